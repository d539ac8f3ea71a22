/*
 * Robolectric tests, with native graphics, of the editor's drawing tools and exit paths. They
 * cover stickers and letters, frames, the text bubble with its font strip, colour bar and
 * gestures, rotation, saving with the merge step, and the Back dialog. Most tests drive the real
 * views by clicks, strip taps and hand-built MotionEvents, then check rendered pixels against
 * decoded asset images. The two tests that press save call LegacyMediaStore.install() before
 * opening the editor. They then read the file written under external storage, the started intent
 * and the media store row.
 */
package com.dranetra.photoeditor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.photoeditor.Activity.FinalImageActivity;
import com.dranetra.photoeditor.Activity.MainActivity;
import com.dranetra.photoeditor.Activity.galary;
import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.host.Host;
import com.dranetra.photoeditor.host.LegacyMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    /**
     * Draws the view into a bitmap the size of its layout and reads one pixel. The view must
     * already be laid out with a nonzero size, or createBitmap throws.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    /**
     * Sends one single-pointer event at (x, y) in the view's coordinates, using the current uptime
     * as both down time and event time; the event is recycled after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Each of red, green and blue may differ by at most 23, and alpha is not compared; JPEG saving
     * and frame drawing do not keep exact colours.
     */
    private static void near(int expected, int actual) {
        assertTrue(Integer.toHexString(actual) + " far from " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    @Test
    public void stickerAndLetterTapsAddImagesThatDragAndATapClosesThePanels() throws Exception {
        galary editor = Editor.open();
        Editor.click(editor, R.id.ic_sticker);
        RecyclerView stickers = editor.findViewById(R.id.rcv_sticker);
        assertEquals(100, stickers.getAdapter().getItemCount());
        // Position 81 shows Stiker/str82.png, and the sticker's pixel at (160,160) is checked
        // against the asset's pixel at (48,48).
        Editor.tap(stickers, 81);
        int purple = Editor.assetPixel(editor, "Stiker/str82.png", 48, 48);
        assertEquals(purple, pixel(galary.Sticker, 160, 160));

        // A drag of 60 px to the right moves the sticker: its colour now shows at x 250, and x
        // 130, formerly inside it, is fully transparent.
        touch(galary.Sticker, MotionEvent.ACTION_DOWN, 160, 160);
        touch(galary.Sticker, MotionEvent.ACTION_MOVE, 220, 160);
        touch(galary.Sticker, MotionEvent.ACTION_UP, 220, 160);
        assertEquals(purple, pixel(galary.Sticker, 250, 160));
        assertEquals(0, pixel(galary.Sticker, 130, 160));

        Editor.click(editor, R.id.ic_abc);
        RecyclerView letters = editor.findViewById(R.id.rcv_abc);
        assertEquals(50, letters.getAdapter().getItemCount());
        Editor.tap(letters, 0);
        assertEquals(Editor.assetPixel(editor, "Abc/abc1.png", 48, 48), pixel(galary.Sticker, 160, 160));

        // A tap at (10,10), away from the letter, closes the letters strip once the main looper
        // has been idled.
        touch(galary.Sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(galary.Sticker, MotionEvent.ACTION_UP, 10, 10);
        Editor.idle();
        assertEquals(View.GONE, letters.getVisibility());
    }

    @Test
    public void frameTapShowsThatFrameOverThePhoto() throws Exception {
        galary editor = Editor.open();
        Editor.click(editor, R.id.ic_frame);
        RecyclerView frames = editor.findViewById(R.id.rcv_frame);
        assertEquals(55, frames.getAdapter().getItemCount());
        Editor.tap(frames, 20);
        ImageView frame = editor.findViewById(R.id.frameimage);
        // Frame position 20 is frame/fr34.png; its edge pixel shows over the photo while the
        // middle of the frame view stays transparent.
        near(Editor.assetPixel(editor, "frame/fr34.png", 5, 100), pixel(frame, 5, 100));
        assertEquals(0, Color.alpha(pixel(frame, 160, 160)));
    }

    @Test
    public void textDialogFontColourMoveScaleAndClose() {
        galary editor = Editor.open();
        Editor.click(editor, R.id.ic_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_bubble_input);
        // The dialog opens with the bubble's default text; done must close it and copy the typed
        // text to galary.textbubble.
        assertEquals("Hello World", input.getText().toString());
        input.setText("Summer");
        dialog.findViewById(R.id.tv_action_done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Summer", galary.textbubble.getText().toString());
        View frame = editor.findViewById(R.id.FrameLayoutText);
        assertEquals(View.VISIBLE, frame.getVisibility());

        RecyclerView fonts = editor.findViewById(R.id.recyclerView_fonts);
        assertEquals(3, fonts.getAdapter().getItemCount());
        android.graphics.Typeface before = galary.textbubble.getTypeface();
        Editor.tap(fonts, 2);
        // Tapping font 2 must put a different Typeface object on the bubble.
        assertNotSame(before, galary.textbubble.getTypeface());

        View bar = editor.findViewById(R.id.colorSlider);
        touch(bar, MotionEvent.ACTION_DOWN, 0, 5);
        // Touching the colour bar at its left end (x 0) gives black text.
        assertEquals(Color.BLACK, galary.textbubble.getCurrentTextColor());

        touch(frame, MotionEvent.ACTION_DOWN, 10, 10);
        touch(frame, MotionEvent.ACTION_MOVE, 40, 30);
        // Moving from (10,10) to (40,30) translates the text frame by the difference, 30 across
        // and 20 down.
        assertEquals(30f, frame.getTranslationX(), 0.01);
        assertEquals(20f, frame.getTranslationY(), 0.01);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = 10;
        long now = SystemClock.uptimeMillis();
        // A second pointer (id 1) goes down at x 10 while pointer 0 stays at (0,0), then moves to
        // x 20. The gap doubles from 10 to 20, so the frame's scale becomes 2.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = 20;
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2f, frame.getScaleX(), 0.01);

        editor.findViewById(R.id.imgTextClose).performClick();
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void rotateTurnsTheImageAndTwiceRestoresIt() {
        galary editor = Editor.open();
        Editor.click(editor, R.id.ic_rotate);
        // The bitmap GPUImage currently holds is read by reflection. After one press the top left
        // shows yellow and the bottom right red, the photo's opposite corners, as a half turn
        // gives. Two presses give back mainbitmap pixel for pixel.
        Bitmap once = ReflectionHelpers.getField(galary.gpuimage.getGPUImage(), "mCurrentBitmap");
        assertEquals(Color.YELLOW, once.getPixel(10, 10));
        assertEquals(Color.RED, once.getPixel(390, 390));
        Editor.click(editor, R.id.ic_rotate);
        Bitmap twice = ReflectionHelpers.getField(galary.gpuimage.getGPUImage(), "mCurrentBitmap");
        assertTrue(twice.sameAs(CommonUtilities.mainbitmap));
    }

    @Test
    public void saveWritesTheMergedJpegAndOpensTheResult() throws Exception {
        LegacyMediaStore.install();
        galary editor = Editor.open();
        Editor.click(editor, R.id.ic_frame);
        Editor.tap((RecyclerView) editor.findViewById(R.id.rcv_frame), 20);
        Editor.click(editor, R.id.ic_sticker);
        Editor.tap((RecyclerView) editor.findViewById(R.id.rcv_sticker), 81);
        Editor.click(editor, R.id.ic_save);
        // Saving writes into MCamera460 under external storage and finishes the editor; idleUntil
        // waits for that finish.
        File folder = new File(Environment.getExternalStorageDirectory(), "MCamera460");
        assertTrue(Host.idleUntil(() -> editor.isFinishing()));

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // Exactly one file is written, named photox_ plus seven digits plus .jpg.
        assertTrue(saved[0].getName().matches("photox_\\d{7}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG holds the photo with the frame and the sticker merged on top, each within
        // near's tolerance.
        near(Editor.assetPixel(editor, "frame/fr34.png", 5, 100), jpeg.getPixel(5, 100));
        near(Editor.assetPixel(editor, "Stiker/str82.png", 48, 48), jpeg.getPixel(160, 160));
        near(Color.GREEN, jpeg.getPixel(250, 60));
        near(Color.BLUE, jpeg.getPixel(60, 250));

        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(saved[0].getPath(), result.getStringExtra("FinalURI"));
        // After saving, the editor has started FinalImageActivity with the file path as FinalURI,
        // emptied the sticker list and added a media store row whose _data is that path. The
        // result screen then shows that path and CommonUtilities.finalbitmap.
        assertTrue(CommonUtilities.stikerlist.isEmpty());
        Cursor row = editor.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(saved[0].getAbsolutePath(), row.getString(0));
        row.close();
        FinalImageActivity shown = org.robolectric.Robolectric.buildActivity(FinalImageActivity.class, result).setup().get();
        assertEquals(saved[0].getPath(), ((TextView) shown.findViewById(R.id.final_path)).getText().toString());
        assertSame(CommonUtilities.finalbitmap, ((android.graphics.drawable.BitmapDrawable) ((ImageView) shown.findViewById(R.id.final_image)).getDrawable()).getBitmap());
    }

    @Test
    public void saveOfAPhotoSmallerThanTheScreenKeepsAStickerNearItsEdge() throws Exception {
        LegacyMediaStore.install();
        // A 200x200 photo with the sticker dragged 100 px to the right; the saved file must show
        // the sticker's colour at (280,160).
        galary editor = Editor.open(Bitmap.createScaledBitmap(Editor.photo(), 200, 200, true));
        Editor.click(editor, R.id.ic_sticker);
        Editor.tap((RecyclerView) editor.findViewById(R.id.rcv_sticker), 81);
        touch(galary.Sticker, MotionEvent.ACTION_DOWN, 160, 160);
        touch(galary.Sticker, MotionEvent.ACTION_MOVE, 260, 160);
        touch(galary.Sticker, MotionEvent.ACTION_UP, 260, 160);
        Editor.click(editor, R.id.ic_save);
        assertTrue(Host.idleUntil(() -> editor.isFinishing()));
        File saved = new File(Environment.getExternalStorageDirectory(), "MCamera460").listFiles()[0];
        near(Editor.assetPixel(editor, "Stiker/str82.png", 48, 48), BitmapFactory.decodeFile(saved.getPath()).getPixel(280, 160));
    }

    @Test
    public void mergeKeepsTheBackSizeAndClipsTheTop() {
        Bitmap top = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        top.setPixel(1, 1, Color.RED);
        top.setPixel(15, 15, Color.RED);
        Bitmap back = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        back.eraseColor(Color.BLUE);
        // merge keeps back's 10x10 size. Top's pixel at (15,15) falls outside and is dropped,
        // top's red at (1,1) covers the blue, and top's transparent parts leave the blue showing.
        Bitmap merged = galary.merge(top, back);
        assertEquals(10, merged.getWidth());
        assertEquals(10, merged.getHeight());
        assertEquals(Color.RED, merged.getPixel(1, 1));
        assertEquals(Color.BLUE, merged.getPixel(2, 2));
    }

    @Test
    public void saveIntoAnUnwritableFolderReturnsEmpty() throws Exception {
        galary editor = Editor.open();
        File notADir = File.createTempFile("storage", ".txt");
        // External storage is pointed at a plain file, so no folder can be made under it.
        // saveImageToSD then returns an empty string and the editor keeps running.
        ShadowEnvironment.setExternalStorageDirectory(notADir.toPath());
        assertEquals("", editor.saveImageToSD(CommonUtilities.mainbitmap, "photox_1.jpg", Bitmap.CompressFormat.JPEG));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backAsksAndYesReturnsHomeWhileNoStays() {
        galary editor = Editor.open();
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No dismisses the dialog and keeps the editor open. Yes finishes the editor, starts
        // MainActivity and leaves CommonUtilities.framelist empty.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Editor.idle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Editor.idle();
        assertTrue(editor.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CommonUtilities.framelist.isEmpty());
    }
}
