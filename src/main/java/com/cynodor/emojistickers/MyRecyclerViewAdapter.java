/*
 * Adapter for sticker-group cells: each MyDataClass shows its thumbnail drawable with its name as
 * a caption. The tab fragments use it. The layout is chosen by smallest screen width, with the
 * same three buckets as EmojiRecyclerviewAdapter but using the template layouts.
 */
package com.cynodor.emojistickers;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {


    List<MyDataClass> lstItem;





    public MyRecyclerViewAdapter(List<MyDataClass> lstItem ) {
        this.lstItem = lstItem;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;


        Configuration config = parent.getResources().getConfiguration();

        // Up to 480 dp uses phone_480, 481 to 768 dp uses phone_768, and larger screens use the
        // tablet template; for example, a 360 dp phone gets phone_480.
        if (config.smallestScreenWidthDp <= 480 ) {

                itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_template_phone_480, parent, false);

        }
        else if (config.smallestScreenWidthDp <= 768 ) {

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_template_phone_768, parent, false);

        }

        else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_template_tablet, parent, false);
        }

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        MyDataClass myDC = lstItem.get(position);
        holder.imgView.setImageResource(myDC.getImgPath());
        // Entries built by displayData always carry a group name, which becomes the caption.
        holder.txtView.setText(myDC.getImgName());

    }

    @Override
    public int getItemCount() {

        return lstItem.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgView;
        TextView txtView;

        public MyViewHolder(View itemView){

            super(itemView);

            imgView = itemView.findViewById(R.id.imageID);
            // Every template layout must contain views with the ids imageID and textID, since both
            // are bound for each row.
            txtView = itemView.findViewById(R.id.textID);
        }
    }
}
