/*
 * Lists the files of the MCamera460 folder on external storage, sorted, in a three-column grid,
 * and decodes each cell at a quarter of its width and height. A tap decodes the full file into
 * CommonUtilities.finalbitmap, the shared field that FinalImageActivity reads, and opens that
 * screen with the file path as "FinalURI". The file array is read once in onCreate, so images
 * saved later appear only when this screen is created again.
 */
package com.dranetra.photoeditor.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.R;

import java.io.File;
import java.util.Arrays;

/**
 * My Work: a grid of the images the editor saved in <external storage>/MCamera460. A tap opens the
 * image in FinalImageActivity.
 */
public class GalleryView extends AppCompatActivity {
    /**
     * Folder listing taken at creation; after onCreate it is never null, and it is empty when the
     * folder is missing or has no files.
     */
    File[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);
        // The folder is missing until the first save.
        images = new File(Environment.getExternalStorageDirectory(), "MCamera460").listFiles();
        if (images == null) {
            images = new File[0];
        }
        // File.compareTo orders by abstract pathname, so within this one folder the grid follows
        // the file names.
        Arrays.sort(images);
        RecyclerView gallery_grid = findViewById(R.id.gallery_grid);
        gallery_grid.setLayoutManager(new GridLayoutManager(this, 3));
        gallery_grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_single, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ImageView image = holder.itemView.findViewById(R.id.grid_single_img);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decodes one pixel per 4x4 block: a 1200x1600 image comes back as 300x400, which
                // keeps the thumbnails small.
                opts.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(images[position].getPath(), opts));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full image, not the thumbnail, is stored before the start, so
                        // FinalImageActivity finds it when it is created.
                        CommonUtilities.finalbitmap = BitmapFactory.decodeFile(images[position].getPath());
                        Intent i = new Intent(GalleryView.this, FinalImageActivity.class);
                        i.putExtra("FinalURI", images[position].getPath());
                        startActivity(i);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return images.length;
            }
        });
    }

    /** The home screen finished itself when it opened My Work, so Back starts it again. */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
