/*
 * Tab fragment listing the fast-talk sticker groups. onCreateView reads the group names from a
 * string array and all the groups' drawable names from one string resource. It builds one
 * MyDataClass per group through displayData and shows them with name captions in a flow grid.
 * Tapping a group opens EmojiActivity with that group's raw name list and its title; a long press
 * does nothing.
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

public class FastTalkStickers_Fragment extends Fragment {


    Context context;
    View view;
    RecyclerView recyclerView;

    /**
     * Replaced in onCreateView. The click listener reads this field at tap time, so a position
     * indexes the same list the adapter shows.
     */
    List<MyDataClass> lstData = new ArrayList<MyDataClass>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fasttalkstickers, container, false);

        // The context comes from the container, so the fragment must be inflated into a parent
        // view.
        context = container.getContext();

        String[] arrayFastTalkStickers = context.getResources().getStringArray(R.array.arrayFastTalkStickersNames);


        String fileName = context.getResources().getString(R.string.fastTalkStickers);

        // displayData picks a random thumbnail per group, so thumbnails can differ each time this
        // view is created.
        lstData = MyDataClass.displayData(context,fileName,arrayFastTalkStickers);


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

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                    Intent intent = new Intent(context, EmojiActivity.class);
                    intent.putExtra("emojiList",lstData.get(position).getTempImages());
                    intent.putExtra("emojiTitle",lstData.get(position).getImgName());
                    startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

    }
}
