/*
 * Shows the bitmap in CommonUtilities.finalbitmap and the path string from the "FinalURI" extra.
 * The image arrives through the shared static field, not the intent, so the caller must set it
 * before starting this screen.
 */
package com.dranetra.photoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.R;

/**
 * Shows a saved image (CommonUtilities.finalbitmap) and its path (extra "FinalURI").
 */
public class FinalImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);
        ((ImageView) findViewById(R.id.final_image)).setImageBitmap(CommonUtilities.finalbitmap);
        ((TextView) findViewById(R.id.final_path)).setText(getIntent().getStringExtra("FinalURI"));
    }

    /**
     * Back opens the home screen and closes this one, rather than only returning to the caller.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
