package com.dranetra.photoeditor.Adaptor;

import android.content.Context;
import android.graphics.Bitmap;

import com.dranetra.photoeditor.Activity.galary;
import com.dranetra.photoeditor.Encription.CommonUtilities;

/**
 * Letter strip over CommonUtilities.Abclist. A tap adds that letter to the editor's
 * StickerView. The string names the screen as in Adapter; only the editor ("G") has this strip.
 */
public class Abc_Adapter extends AssetStrip_Adapter {

    public Abc_Adapter(Context context, String s) {
        super(context);
    }

    @Override
    String assetPath(int position) {
        return CommonUtilities.Abclist.get(position).getDirName() + "/" + CommonUtilities.Abclist.get(position).getStiker();
    }

    @Override
    void onPick(Bitmap bitmap) {
        galary.Sticker.addSticker(bitmap);
    }

    @Override
    public int getItemCount() {
        return CommonUtilities.Abclist.size();
    }
}
