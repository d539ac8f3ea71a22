package com.dranetra.photoeditor.Activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dranetra.photoeditor.Adaptor.Adapter;
import com.dranetra.photoeditor.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Live camera preview through GPUImage, with the mask strip under it: a tap on a mask filters the
 * preview (Adapter in camera mode, "C").
 */
public class CameraDemoActivity extends AppCompatActivity {
    public static GPUImageView gpuimage_camera;
    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        gpuimage_camera = findViewById(R.id.gpuimage_camera);
        RecyclerView rcv_camera_filter = findViewById(R.id.rcv_camera_filter);
        rcv_camera_filter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcv_camera_filter.setAdapter(new Adapter(this, "C"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera = Camera.open(0);
        // The back camera's sensor lies turned by 90 degrees against the portrait screen.
        gpuimage_camera.getGPUImage().setUpCamera(mCamera, 90, false, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCamera.setPreviewCallback(null);
        mCamera.release();
        mCamera = null;
    }

    /** The home screen finished itself when it opened the camera, so Back starts it again. */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
