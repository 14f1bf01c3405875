/*
 * Shows the soft-toned sticker sets in a wrapping flow layout and launches EmojiActivity with the
 * chosen set. The view is inflated first because initRecyclerViewAdapter looks up the RecyclerView
 * inside it. The data comes from MyDataClass.displayData, given the name array and file-name
 * string resources. RecyclerItemClickListener resolves each tap to a position that indexes
 * lstData, the same list handed to the adapter.
 */
package com.cynodor.emojistickers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SoftTonedStickers_Fragment extends Fragment {


    View view;
    Context context;
    RecyclerView recyclerView;
    List<MyDataClass> lstData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_softtonedstickers, container, false);

        context = container.getContext();
        String[] arraySoftTonedStickers = context.getResources().getStringArray(R.array.arraySoftTonedStickersName);
        String fileName = context.getResources().getString(R.string.softTonedStickers);
        // Replaces the field's empty initial list; the adapter and the click handler both use
        // whatever is assigned here.
        lstData = MyDataClass.displayData(context, fileName, arraySoftTonedStickers);
        initRecyclerViewAdapter();
        return view;
    }

    private void initRecyclerViewAdapter() {
        recyclerView = view.findViewById(R.id.myRecyclerview);
        MyRecyclerViewAdapter mAdapter = new MyRecyclerViewAdapter(lstData);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // The listener is attached to the RecyclerView as a whole, so the handler gets a list
        // position rather than working from its own item view.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, EmojiActivity.class);
                intent.putExtra("emojiList", lstData.get(position).getTempImages());
                // EmojiActivity receives the chosen set under the two keys "emojiList" and
                // "emojiTitle".
                intent.putExtra("emojiTitle", lstData.get(position).getImgName());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }
}
