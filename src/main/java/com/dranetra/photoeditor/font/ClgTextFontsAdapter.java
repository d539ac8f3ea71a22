/*
 * Adapter for a strip of font samples: each row is a TextView showing "Abc" in the typeface loaded
 * from assets at fonts/ plus the name at that list position. Tapping a sample sets that typeface
 * on the static galary.textbubble, so the editor must have set that field before any tap.
 */
package com.dranetra.photoeditor.font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.photoeditor.Activity.galary;

import java.util.ArrayList;

/**
 * Font strip: one sample per font file name (assets fonts/<name>). A tap sets that typeface on the
 * editor's text bubble.
 */
public class ClgTextFontsAdapter extends RecyclerView.Adapter<ClgTextFontsAdapter.MyViewHolder> {
    ArrayList<String> fonts;
    Context context;

    public ClgTextFontsAdapter(ArrayList<String> fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView sample = new TextView(parent.getContext());
        sample.setText("Abc");
        sample.setTextSize(22);
        // 8 dp of padding converted to pixels; for example, a density of 2.0 gives 16 px on each
        // side.
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        sample.setPadding(pad, pad, pad, pad);
        return new MyViewHolder(sample);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The typeface is loaded from assets on every bind, so scrolling a row back into view
        // loads it again.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts.get(position));
        holder.sample.setTypeface(typeface);
        holder.sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galary.textbubble.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sample;

        public MyViewHolder(View view) {
            super(view);
            // The holder's view is always the TextView built in onCreateViewHolder, so the cast
            // holds.
            sample = (TextView) view;
        }
    }
}
