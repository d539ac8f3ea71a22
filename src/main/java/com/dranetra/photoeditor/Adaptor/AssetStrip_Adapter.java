/*
 * Base for the asset strips: subclasses give each row's asset path, the row count and what a tap
 * does. Binding a row decodes that asset, shows it in grid_single's image, and wires the click to
 * pass that same decoded bitmap to onPick. A pick therefore reuses the thumbnail's bitmap rather
 * than decoding the asset again.
 */
package com.dranetra.photoeditor.Adaptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranetra.photoeditor.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * A strip of images from assets (layout grid_single). A tap hands the tapped image to onPick.
 */
abstract class AssetStrip_Adapter extends RecyclerView.Adapter<AssetStrip_Adapter.MyViewHolder> {
    Context mContext;

    AssetStrip_Adapter(Context context) {
        mContext = context;
    }

    /** The image of the row, relative to the assets root. */
    abstract String assetPath(int position);

    abstract void onPick(Bitmap bitmap);

    /**
     * try-with-resources closes the stream either way. A missing or unreadable asset logs the
     * stack trace and yields null.
     */
    Bitmap getBitmapFromAssets(int position) {
        try (InputStream istr = mContext.getAssets().open(assetPath(position))) {
            return BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_single, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Bitmap bitmap = getBitmapFromAssets(position);
        holder.Sicon.setImageBitmap(bitmap);
        holder.Sicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPick(bitmap);
            }
        });
    }

    /**
     * Holds the single ImageView, grid_single_img, that each row binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Sicon;

        public MyViewHolder(View view) {
            super(view);
            Sicon = view.findViewById(R.id.grid_single_img);
        }
    }
}
