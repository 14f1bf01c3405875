/*
 * Every touch the RecyclerView sees passes through onInterceptTouchEvent, which feeds the
 * GestureDetector only when the event lands on an item. The detector reports a finished single tap
 * through its return value, and that value triggers the click. A long press instead arrives
 * through its own callback, which looks the item up again. Interception is never claimed, so
 * scrolling and the items' own touch handling go on unchanged.
 */
package com.cynodor.emojistickers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's items into ClickListener calls with the item's
 * view and adapter position; a touch off every item calls neither.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final ClickListener clickListener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ClickListener listener) {
        clickListener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true on the up of a tap is what makes gestureDetector.onTouchEvent
                // return true in onInterceptTouchEvent. The down gives false, and the up after a
                // long press is not treated as a tap, so a long press gives no click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The item is found again from the down event's position, because this callback
                // fires from the detector's timer rather than from an event handed to
                // onInterceptTouchEvent.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    clickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees events that land on an item, so a press that starts off every
        // item gives neither a click nor a long press.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false keeps the RecyclerView from handing the gesture to this listener, so the
        // list still scrolls and onTouchEvent below is not used.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
