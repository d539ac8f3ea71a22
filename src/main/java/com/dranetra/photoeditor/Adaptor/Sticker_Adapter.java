package com.dranetra.photoeditor.Adaptor;

import android.content.Context;
import android.graphics.Bitmap;

import com.dranetra.photoeditor.Activity.galary;
import com.dranetra.photoeditor.Encription.CommonUtilities;

/**
 * Sticker strip over CommonUtilities.stikerlist. A tap adds that sticker to the editor's
 * StickerView. The string names the screen as in Adapter; only the editor ("G") has this strip.
 */
public class Sticker_Adapter extends AssetStrip_Adapter {

    public Sticker_Adapter(Context context, String s) {
        super(context);
    }

    @Override
    String assetPath(int position) {
        return CommonUtilities.stikerlist.get(position).getDirName() + "/" + CommonUtilities.stikerlist.get(position).getStiker();
    }

    @Override
    void onPick(Bitmap bitmap) {
        galary.Sticker.addSticker(bitmap);
    }

    @Override
    public int getItemCount() {
        return CommonUtilities.stikerlist.size();
    }
}
