/*
 * Shows each MyDataClass as a single image drawn from its drawable id, with no caption. The item
 * layout depends on the device's smallest screen width. The adapter keeps the caller's list
 * reference, so later changes to that list appear once the adapter is notified.
 */
package com.cynodor.emojistickers;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class EmojiRecyclerviewAdapter extends RecyclerView.Adapter<EmojiRecyclerviewAdapter.MyViewHolder> {


    List<MyDataClass> lstItem;





    public EmojiRecyclerviewAdapter(List<MyDataClass> lstItem ) {
        this.lstItem = lstItem;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;


        Configuration config = parent.getResources().getConfiguration();

        // There are three size buckets by smallestScreenWidthDp: up to 480 uses the 480 layout,
        // 481 to 768 the 768 layout, and anything larger the tablet layout. For example, 600 dp
        // picks the 768 layout.
        if (config.smallestScreenWidthDp <= 480 ) {

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_emojistickers_480, parent, false);

        }
        else if (config.smallestScreenWidthDp <= 768 ) {

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_emojistickers_768, parent, false);

        }

        else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_emojistickers_tablet, parent, false);
        }

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        MyDataClass myDC = lstItem.get(position);
        // getImgPath holds a drawable resource id, so it is passed to setImageResource.
        holder.imgView.setImageResource(myDC.getImgPath());

    }

    @Override
    public int getItemCount() {

        return lstItem.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgView;


        public MyViewHolder(View itemView){

            super(itemView);

            imgView = itemView.findViewById(R.id.imageID);

        }
    }
}
