package com.dranetra.photoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranetra.photoeditor.Activity.MainActivity;
import com.dranetra.photoeditor.Activity.galary;
import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.host.Host;

import org.robolectric.Robolectric;

import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the home screen (which fills the asset lists) and the editor over a test photo. */
class Editor {

    /** 400x400: red, green, blue and yellow quarters (top left, top right, bottom left, bottom right). */
    static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            Paint p = new Paint();
            p.setColor(colours[i]);
            c.drawRect(i % 2 * 200, i / 2 * 200, i % 2 * 200 + 200, i / 2 * 200 + 200, p);
        }
        return b;
    }

    static MainActivity home() {
        Host.pretendGles2();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    /** Opens the editor as the home screen does after a pick. */
    static galary open() {
        return open(photo());
    }

    static galary open(Bitmap picked) {
        home();
        CommonUtilities.mainbitmap = picked;
        galary.adjustflag = null;
        galary editor = Robolectric.buildActivity(galary.class).setup().get();
        idle();
        return editor;
    }

    static int assetPixel(galary editor, String path, int x, int y) throws Exception {
        return BitmapFactory.decodeStream(editor.getAssets().open(path)).getPixel(x, y);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(galary editor, int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /** Taps the item at position of a strip that is on screen. */
    static void tap(RecyclerView strip, int position) {
        strip.scrollToPosition(position);
        idle();
        View item = strip.findViewHolderForAdapterPosition(position).itemView;
        View target = item.findViewById(R.id.grid_single_img);
        (target != null ? target : item).performClick();
        idle();
    }

    /** Runs the mask tap's delayed task (1 s) until the view's filter has changed. */
    static void afterMask(GPUImageView view) throws Exception {
        GPUImageFilter before = view.getFilter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Host.idleUntil(() -> view.getFilter() != before);
    }
}
