package com.dranetra.photoeditor.Adaptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.R;

/**
 * Frame strip over CommonUtilities.framelist. A tap shows that frame in the editor's frameimage,
 * which lies over the photo inside RL_main, so a save keeps it.
 */
public class frame_Adapter extends AssetStrip_Adapter {

    public frame_Adapter(Context context, String s) {
        super(context);
    }

    @Override
    String assetPath(int position) {
        return CommonUtilities.framelist.get(position).getDirName() + "/" + CommonUtilities.framelist.get(position).getStiker();
    }

    @Override
    void onPick(Bitmap bitmap) {
        ImageView frameimage = ((Activity) mContext).findViewById(R.id.frameimage);
        frameimage.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        return CommonUtilities.framelist.size();
    }
}
