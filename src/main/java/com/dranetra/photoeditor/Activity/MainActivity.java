package com.dranetra.photoeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dranetra.photoeditor.Encription.AddOptimization;
import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.R;
import com.dranetra.photoeditor.exit.SettingActivity;
import com.dranetra.photoeditor.exit.services.SettingService;
import com.dranetra.photoeditor.fragment.MainFragment;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * The launcher: hosts the home menu (MainFragment), starts the promo-apps service and the
 * interstitial ad, and opens the editor with the image that the crop screen returns.
 */
public class MainActivity extends AppCompatActivity {
    /** The running home screen; SettingActivity finishes it. */
    public static Activity activity;

    /** Loads the named image from assets for the native filter library. */
    public static CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            try (InputStream is = activity.getAssets().open(name)) {
                return BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.MainContainer, new MainFragment()).commit();
        }
        startService(new Intent(this, SettingService.class));
        new AddOptimization(this);
        AddOptimization.loadAM();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            try (InputStream is = getContentResolver().openInputStream(result.getUri())) {
                CommonUtilities.mainbitmap = BitmapFactory.decodeStream(is);
                galary.startWithUri(this, result.getUri());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back leaves the privacy page for the menu; on the menu it opens the exit menu.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("Exit Dialog", "Exit");
        startActivity(intent);
    }
}
