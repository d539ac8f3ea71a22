/*
 * Robolectric tests of the home screen and the screens it opens: the MainFragment menu, a gallery
 * pick through the cropper, the camera with its mask strip, the My Work grid, the privacy page and
 * the store links. Editor.home() builds MainActivity and idles the main looper. Most tests then
 * press menu views and read what the shadow activity recorded as started. Screens pass results
 * through CommonUtilities statics such as mainbitmap and finalbitmap, so the tests read those
 * right after the step that sets them.
 */
package com.dranetra.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.photoeditor.Activity.CameraDemoActivity;
import com.dranetra.photoeditor.Activity.FinalImageActivity;
import com.dranetra.photoeditor.Activity.GalleryView;
import com.dranetra.photoeditor.Activity.MainActivity;
import com.dranetra.photoeditor.Activity.galary;
import com.dranetra.photoeditor.Encription.AddOptimization;
import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.exit.services.SettingService;
import com.dranetra.photoeditor.fragment.MainFragment;
import com.dranetra.photoeditor.fragment.PrivacyPolicyFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.wysaid.nativePort.CGENativeLibrary;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The fragment currently placed in MainContainer, as the fragment manager sees it.
     */
    private static Fragment shown(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    /**
     * Presses a menu view, lets queued main-thread work run, and returns the next activity intent
     * home started, or null if there is none.
     */
    private static Intent clickMenu(MainActivity home, int id) {
        home.findViewById(id).performClick();
        Editor.idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startShowsTheMenuAndStartsServiceAdsAndImageLoader() {
        AddOptimization.AddLoadedFlag = false;
        MainActivity home = Editor.home();
        assertTrue(shown(home) instanceof MainFragment);
        assertNotNull(home.findViewById(R.id.menu_gallery));
        // Start must launch SettingService and register mLoadImageCallback with CGENativeLibrary,
        // and that callback must load a preview asset to a non-null bitmap.
        assertEquals(SettingService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // the interstitial was asked for; the ad stand-in loads none, so the next call keeps waiting
        assertTrue(AddOptimization.AddLoadedFlag);
        AddOptimization.loadAM();
        assertTrue(AddOptimization.AddLoadedFlag);
        // No banner ad view is added to adViewContainer.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.adViewContainer)).getChildCount());
        CGENativeLibrary.LoadImageCallback callback = ReflectionHelpers.getStaticField(CGENativeLibrary.class, "loadImageCallback");
        assertSame(MainActivity.mLoadImageCallback, callback);
        assertNotNull(callback.loadImage("previews/p1.jpg", null));
    }

    @Test
    public void returningHomeDoesNotRepeatTheStrips() {
        Editor.home();
        Editor.home();
        // Two home starts in a row still give 50 masks, 100 stickers and 55 frames, so the lists
        // are not appended to twice.
        assertEquals(50, CommonUtilities.prArrayList.size());
        assertEquals(100, CommonUtilities.stikerlist.size());
        assertEquals(55, CommonUtilities.framelist.size());
    }

    /** Picks an image through the cropper stand-in and hands its answer back to home. */
    private static ShadowActivity.IntentForResult pick(MainActivity home, Intent picked) {
        // Runs the whole round trip. The gallery button starts the cropper for a result, and the
        // cropper starts a GET_CONTENT picker. The picked intent, or a cancel when picked is null,
        // is fed back to the cropper, which must finish. Home then receives the cropper's result
        // code and intent.
        home.findViewById(R.id.menu_gallery).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        ShadowActivity.IntentForResult toPicker = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toPicker.intent.getAction());
        shadowOf(crop).receiveResult(toPicker.intent, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        assertTrue(crop.isFinishing());
        shadowOf(home).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return toCrop;
    }

    @Test
    public void galleryPickIsCroppedSquareAndOpensTheEditor() throws Exception {
        MainActivity home = Editor.home();
        File file = new File(home.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(home, new Intent().setData(Uri.fromFile(file)));
        // A 300x200 pick comes back cropped to a 200x200 square, the size of the shorter side, and
        // opens the editor.
        assertEquals(200, CommonUtilities.mainbitmap.getWidth());
        assertEquals(200, CommonUtilities.mainbitmap.getHeight());
        assertEquals(galary.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPickStaysOnTheMenu() {
        MainActivity home = Editor.home();
        CommonUtilities.mainbitmap = null;
        pick(home, null);
        assertNull(CommonUtilities.mainbitmap);
        // nothing was started after the picker
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(home).getNextStartedActivity().getAction());
        // A cancelled pick leaves home open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void cameraShowsThePreviewWithMasksAndBackReturnsHome() throws Exception {
        MainActivity home = Editor.home();
        Intent intent = clickMenu(home, R.id.menu_camera);
        // The camera menu finishes home, and the camera screen is then built from the started
        // intent.
        assertTrue(home.isFinishing());
        CameraDemoActivity camera = Robolectric.buildActivity(CameraDemoActivity.class, intent).setup().get();
        Editor.idle();
        RecyclerView strip = camera.findViewById(R.id.rcv_camera_filter);
        assertEquals(50, strip.getAdapter().getItemCount());
        Editor.tap(strip, 0);
        // Tapping mask 0 in the camera strip must end with the shared filterGroup on the camera
        // view, as in the editor.
        Editor.afterMask(CameraDemoActivity.gpuimage_camera);
        assertSame(CommonUtilities.filterGroup, CameraDemoActivity.gpuimage_camera.getFilter());

        camera.onBackPressed();
        assertTrue(camera.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myWorkListsSavedImagesAndOpensOne() throws Exception {
        MainActivity home = Editor.home();
        File folder = new File(Environment.getExternalStorageDirectory(), "MCamera460");
        folder.mkdirs();
        // A file named like the editor's saves, in the same folder, so the grid has one item to
        // list.
        File saved = new File(folder, "photox_1234567.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Editor.photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryView grid = Robolectric.buildActivity(GalleryView.class, clickMenu(home, R.id.menu_mywork)).setup().get();
        Editor.idle();
        RecyclerView list = grid.findViewById(R.id.gallery_grid);
        assertEquals(1, list.getAdapter().getItemCount());
        Editor.tap(list, 0);
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the one grid item opens FinalImageActivity with that file's path and sets
        // CommonUtilities.finalbitmap.
        assertEquals(saved.getPath(), open.getStringExtra("FinalURI"));
        assertNotNull(CommonUtilities.finalbitmap);

        grid.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myWorkIsEmptyBeforeAnySave() {
        MainActivity home = Editor.home();
        GalleryView grid = Robolectric.buildActivity(GalleryView.class, clickMenu(home, R.id.menu_mywork)).setup().get();
        assertEquals(0, ((RecyclerView) grid.findViewById(R.id.gallery_grid)).getAdapter().getItemCount());
    }

    @Test
    public void privacyShowsThePolicyAndBackReturnsToTheMenu() {
        MainActivity home = Editor.home();
        Fragment menu = shown(home);
        clickMenu(home, R.id.menu_privacy);
        // The privacy menu replaces the menu fragment with PrivacyPolicyFragment in the same
        // container.
        assertTrue(shown(home) instanceof PrivacyPolicyFragment);
        // the menu's repeating task ends with its view
        assertFalse(ReflectionHelpers.<Handler>getField(menu, "hand").hasCallbacks(ReflectionHelpers.getField(menu, "run")));
        assertEquals(home.getString(R.string.privacy_policy), ((TextView) home.findViewById(R.id.privacy_text)).getText().toString());
        home.onBackPressed();
        Editor.idle();
        // Back pops the privacy page off the back stack, showing MainFragment again without
        // starting any activity.
        assertTrue(shown(home) instanceof MainFragment);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void moreAppsAndEditorOpenTheStore() {
        MainActivity home = Editor.home();
        Intent more = clickMenu(home, R.id.menu_moreapp);
        // More apps opens CommonUtilities.MORE_APPS_URL with ACTION_VIEW; the editor menu opens a
        // store details link.
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(CommonUtilities.MORE_APPS_URL, more.getDataString());
        assertEquals("market://details?id=com.dslr.dslreffectseditor", clickMenu(home, R.id.menu_editor).getDataString());
    }
}
