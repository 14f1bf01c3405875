/*
 * A test helper that drives the app's screens under Robolectric. start builds an activity through
 * its whole setup and then runs the main looper's queued tasks. Each touch is a real down and up
 * MotionEvent pair dispatched to a RecyclerView, with the clock advanced between them for a long
 * press. openCategory and openSticker chain these steps: launch, choose a tab, tap a category,
 * start the activity that tap requested, and tap a sticker.
 */
package com.cynodor.emojistickers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Drives the app's screens the way a user does: start, tabs, taps and long presses. */
final class Ui {

    static void idle() {
        // Runs the tasks already due on the main looper, such as posted layout passes, click
        // handlers and dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and becoming
        // visible, so its views are laid out before use.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static MainActivity launch() {
        return start(MainActivity.class, null);
    }

    /** Selects the launcher's tab and gives that page's category list. */
    static RecyclerView tab(MainActivity launcher, int position) {
        ((TabLayout) launcher.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // Robolectric draws no frames: draw them here so the pager's scroll runs to its end.
        View screen = launcher.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames 16 ms apart advance about 960 ms, drawing each frame so the pager's scroll
        // reaches the new page.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.draw(canvas);
        }
        ViewPager pager = launcher.findViewById(R.id.viewPager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return page.getView().findViewById(R.id.myRecyclerview);
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.myRecyclerview);
    }

    /** From the launcher, opens a tab's category as a tap does. */
    static EmojiActivity openCategory(int tab, int category) {
        MainActivity launcher = launch();
        // The tap only asks the launcher to start EmojiActivity. The requested intent is taken
        // from the shadow and started here, because Robolectric records it without starting it.
        touch(tab(launcher, tab), category, false);
        return start(EmojiActivity.class, shadowOf(launcher).getNextStartedActivity());
    }

    static Dialog openSticker(EmojiActivity screen, int index) {
        touch(list(screen), index, false);
        // Gives the last dialog shown, so callers rely on the tap having opened one.
        return ShadowDialog.getLatestDialog();
    }

    static void tapNavigationIcon(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child of the toolbar is clicked, and the navigation icon is one of
            // them.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** A tap, or with hold a long press, on the list's item at index. */
    static void touch(RecyclerView list, int index, boolean hold) {
        // index counts the list's laid-out children, not adapter positions.
        View item = list.getChildAt(index);
        // An item that is not visible fails here instead of receiving a touch at a point the user
        // could not reach.
        assertTrue("item shows on screen", item.getGlobalVisibleRect(new Rect()));
        // Touches the item's centre; getLeft and getTop are relative to the list, matching the
        // coordinates the list expects.
        touchAt(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, hold);
    }

    static void touchAt(RecyclerView list, float x, float y, boolean hold) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // Twice the long-press timeout lets the detector's long-press message fire while the
            // finger is still down.
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        }
        // The up keeps the down's start time, so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch queued, such as showing a dialog or recording a started activity.
        idle();
    }
}
