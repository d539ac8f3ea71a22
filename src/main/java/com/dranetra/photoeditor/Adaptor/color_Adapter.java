package com.dranetra.photoeditor.Adaptor;

import android.content.Context;
import android.graphics.Bitmap;

import com.dranetra.photoeditor.Activity.galary;
import com.dranetra.photoeditor.Encription.CommonUtilities;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Colour strip over CommonUtilities.colorlist. A tap blends the photo with that colour image
 * (colour blend) in a new galary.colorGroup and shows it.
 */
public class color_Adapter extends AssetStrip_Adapter {

    public color_Adapter(Context context) {
        super(context);
    }

    @Override
    String assetPath(int position) {
        return CommonUtilities.colorlist.get(position).getDirName() + "/" + CommonUtilities.colorlist.get(position).getStiker();
    }

    @Override
    void onPick(Bitmap bitmap) {
        // The flag makes a later setFilter (ic_adjust) rebuild the colour group.
        galary.adjustflag = "color";
        galary.colorGroup = new GPUImageFilterGroup();
        GPUImageColorBlendFilter colorBlendFilter = new GPUImageColorBlendFilter();
        colorBlendFilter.setBitmap(bitmap);
        galary.colorGroup.addFilter(colorBlendFilter);
        galary.gpuimage.setFilter(galary.colorGroup);
    }

    @Override
    public int getItemCount() {
        return CommonUtilities.colorlist.size();
    }
}
