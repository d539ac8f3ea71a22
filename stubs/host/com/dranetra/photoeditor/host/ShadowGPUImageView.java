// Stand-in for the GL renderer (a Robolectric shadow): nothing draws a GLSurfaceView under
// Robolectric, so GPUImageView.capture() would wait forever. This capture() returns the image that
// GPUImage holds, scaled to the view's size, without the GL filters.
package com.dranetra.photoeditor.host;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    GPUImageView real;

    @Implementation
    public Bitmap capture() {
        Bitmap current = ReflectionHelpers.getField(real.getGPUImage(), "mCurrentBitmap");
        return Bitmap.createScaledBitmap(current, real.getMeasuredWidth(), real.getMeasuredHeight(), true);
    }
}
