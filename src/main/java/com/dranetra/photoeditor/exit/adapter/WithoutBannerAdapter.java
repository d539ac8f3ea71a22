/*
 * RecyclerView adapter over CommonAllApp entries. Each bind loads the entry's icon through Picasso
 * from Common1.PreviewURL plus the icon path and sets the app name. It also makes the whole row a
 * click target that passes the package name to Common1.getApp. The holder hides the description
 * and the install label once, when it is created, instead of on every bind.
 */
package com.dranetra.photoeditor.exit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.photoeditor.R;
import com.dranetra.photoeditor.exit.services.Common1;
import com.dranetra.photoeditor.exit.services.CommonAllApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The horizontal list: icon and name of each entry (layout setting_horizontal_image, without the
 * description and the install label). Tapping an entry opens the store page of its package.
 */
public class WithoutBannerAdapter extends RecyclerView.Adapter<WithoutBannerAdapter.MyViewHolder> {
    ArrayList<CommonAllApp> horizontalList;
    Context context;

    public WithoutBannerAdapter(ArrayList<CommonAllApp> horizontalList, Context context) {
        this.horizontalList = horizontalList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setting_horizontal_image, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Picasso cancels any earlier request into the same ImageView, so a recycled row does not
        // later receive the previous entry's icon.
        Picasso.with(context).load(Common1.PreviewURL + horizontalList.get(position).getIcon()).into(holder.imageView);
        holder.text_app_name.setText(horizontalList.get(position).getAppName());
        // Set again on each bind, replacing the listener left from the row's last position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common1.getApp(context, horizontalList.get(position).getPackageName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text_app_name;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            text_app_name = view.findViewById(R.id.text_app_name);
            // Hiding these views in the holder is enough, because no bind makes them visible
            // again.
            view.findViewById(R.id.text_short_desc).setVisibility(View.GONE);
            view.findViewById(R.id.text_horizontal_image).setVisibility(View.GONE);
        }
    }
}
