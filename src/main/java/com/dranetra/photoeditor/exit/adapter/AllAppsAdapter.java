/*
 * Binds the shared list of promoted apps into a RecyclerView, one row per app. Each row shows an
 * icon that Picasso loads from a path prefixed with Common1.PreviewURL, along with the app name
 * and short description. Tapping the icon, or one separate text view, opens that app's store page
 * through Common1.getApp. The screen width is read once in the constructor and sets every icon to
 * a square 18 percent of that width. The list is kept by reference, so its size and contents at
 * bind time decide what appears.
 */
package com.dranetra.photoeditor.exit.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.photoeditor.R;
import com.dranetra.photoeditor.exit.services.AllApp;
import com.dranetra.photoeditor.exit.services.Common1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.MyviewHolder> {

    Context context;
    ArrayList<AllApp> doubleDataList;
    Activity activity;
    int displayWidth;
    /**
     * The context must be an Activity because it is cast to one to reach the window manager; any
     * other Context throws ClassCastException here. The width is in pixels.
     */
    public AllAppsAdapter(ArrayList<AllApp> doubleDataList, Context context) {
        this.doubleDataList=doubleDataList;
        this.context=context;
        activity = (Activity) this.context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setting_horizontal_image, parent, false);
        return new MyviewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        // If anything in binding throws, the stack trace is printed and the row keeps whatever
        // content and listeners it held before.
        try {
            Picasso.with(context).load(Common1.PreviewURL+doubleDataList.get(position).getIcon()).into(holder.imageView);
            holder.text_app_name.setText(doubleDataList.get(position).getAppName());
            holder.text_short_desc.setText(doubleDataList.get(position).getShortDiscription());

            // Integer arithmetic, so on a 1080-pixel-wide display each side is 1080*18/100 = 194
            // pixels.
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth*18/100, displayWidth*18/100));

            // The listener looks up the package at the position captured when this row was bound.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common1.getApp(context, doubleDataList.get(position).getPackageName());
                }
            });

            // textView is the view with id text_horizontal_image, not the name or description
            // view, so only it and the icon respond to taps.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common1.getApp(context, doubleDataList.get(position).getPackageName());
                }
            });

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return doubleDataList.size();
    }


    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView textView,text_short_desc,text_app_name;
        ImageView imageView;

        public MyviewHolder(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.image);
            text_app_name=itemView.findViewById(R.id.text_app_name);
            textView=itemView.findViewById(R.id.text_horizontal_image);
            text_short_desc=itemView.findViewById(R.id.text_short_desc);
        }
    }
}
