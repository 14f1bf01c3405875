/*
 * Shows the stored favorite stickers and lets the user share or remove them. onCreate loads the
 * favorites JSON that EmojiActivity saves in shared preferences, falling back to an empty list,
 * and binds it to an EmojiRecyclerviewAdapter in a flow grid. A tap shares the sticker. A long
 * press hands the position, list, RecyclerView and adapter to Supporter.deleteAlert, so that
 * helper receives the very list displayed here.
 */
package com.cynodor.emojistickers;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MyFavorites extends AppCompatActivity {

    Context context;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfavorites);


        context = MyFavorites.this;

        setTitle(getResources().getString(R.string.myFavoritesTitle));

        view = getWindow().getDecorView().getRootView();

        // Banner and interstitial setup need the root view and context assigned above, so they
        // come after those assignments.
        Supporter.initBannerAds(view);
        Supporter.initInterstitialAds(context);
        Supporter.interstitialFull();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Supporter.interstitialFull();
                finish();
            }
        });


        //retrieving favorites from shared preferences
        List<MyDataClass> myFavList;
        String getDataString = Supporter.retreiveFromSharedPreference(context,
                context.getString(R.string.sharedPrefferenceFavImages));

        // EmojiActivity reads the same preference key, so a sticker favorited there appears here
        // the next time this activity is created.
        if (getDataString != null) {

            myFavList = Supporter.fromJson(getDataString);
        }
        else {
            myFavList = new ArrayList<MyDataClass>();
        }


        initRecyclerViewAdapter(myFavList);

    }


    @Override
    public void onBackPressed() {
        Supporter.interstitialFull();
        super.onBackPressed();

    }


    /**
     * One lstData instance backs both the adapter and the listener, so positions from
     * RecyclerItemClickListener index into what is on screen.
     */
    private void initRecyclerViewAdapter(final List<MyDataClass> lstData) {

        RecyclerView recyclerView = findViewById(R.id.myRecyclerview);

        EmojiRecyclerviewAdapter mAdapter = new EmojiRecyclerviewAdapter(lstData);

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The counter-based interstitial call runs before the share, matching the tap
                // handling in EmojiActivity.
                Supporter.interstitialWithCounter();

                Supporter.shareImage(context, lstData.get(position).getImgPath());

            }

            @Override
            public void onItemLongClick(View view, int position) {

                // recyclerView and mAdapter are effectively final locals, which lets the anonymous
                // listener capture them.
                Supporter.deleteAlert(position, context, lstData, recyclerView, mAdapter);
            }
        }));
    }
}
