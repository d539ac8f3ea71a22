/*
 * Robolectric tests, with native graphics, of the editor's filter tools: the mask strip, the
 * opacity helper, the mask task run directly, the tone curve list, the adjust sliders and the
 * colour strip. Most tests open the editor over the four-colour photo through Editor.open. They
 * then read their results from shared static state: galary.gpuimage's current filter,
 * CommonUtilities.filterGroup, galary.colorGroup and galary.adjustflag. Filter settings are read
 * from private fields by reflection, so the expected numbers are the values the GPUImage filters
 * hold, not pixels.
 */
package com.dranetra.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.dranetra.photoeditor.Activity.galary;
import com.dranetra.photoeditor.Adaptor.Adapter;
import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.Modal.themeBeen;
import com.dranetra.photoeditor.courveFilters.EffectService;
import com.dranetra.photoeditor.host.Host;

import it.sephiroth.android.library.widget.HListView;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorFilterTest {

    /**
     * Reads a private float field of a GPUImage filter by reflection; the name must match the
     * library's field name exactly or the lookup fails.
     */
    private static float field(GPUImageFilter filter, String name) {
        return ReflectionHelpers.<Float>getField(filter, name);
    }

    @Test
    public void maskTapAppliesGrayscaleAndTheNamedBlendAtItsOpacity() throws Exception {
        galary editor = Editor.open();
        Editor.click(editor, R.id.ic_filter);
        RecyclerView strip = editor.findViewById(R.id.rcv_filter);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(50, strip.getAdapter().getItemCount());

        // def.json entry 3: Color Dodge, Opacity 51, GrayScale ON
        JSONObject mask = new JSONObject(Adapter.readFileAsBase64String("def.json")).getJSONArray("Masks").getJSONObject(3);
        assertEquals("ON", mask.getString("GrayScale"));
        Editor.tap(strip, 3);
        // The mask is applied only by the tap's delayed task, so reading the filter straight after
        // the tap would still show the previous one.
        Editor.afterMask(galary.gpuimage);

        assertSame(CommonUtilities.filterGroup, galary.gpuimage.getFilter());
        assertEquals("gradient", galary.adjustflag);
        List<GPUImageFilter> filters = CommonUtilities.filterGroup.getFilters();
        // GrayScale ON puts a saturation filter with saturation 0 first, then the named blend. The
        // blend bitmap's alpha is Opacity*255/100, here 51*255/100 = 130 by integer division.
        assertEquals(2, filters.size());
        assertEquals(0f, field(filters.get(0), "mSaturation"), 0f);
        assertEquals("GPUImageColorDodgeBlendFilter", filters.get(1).getClass().getSimpleName());
        Bitmap blend = ((GPUImageTwoInputFilter) filters.get(1)).getBitmap();
        assertEquals(mask.getInt("Opacity") * 255 / 100, Color.alpha(blend.getPixel(0, 0)));
    }

    @Test
    public void opacityScalesAlphaAndWrapsPast255() {
        Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // 60 % of 255 is 15300/100 = 153 in integer arithmetic, and the colour channels stay pure
        // red.
        assertEquals(Color.argb(153, 255, 0, 0), Adapter.adjustOpacity(red.copy(Bitmap.Config.ARGB_8888, false), 60 * 255 / 100).getPixel(1, 1));
        // 120 % gives 306, whose low byte is 50
        assertEquals(50, Color.alpha(Adapter.adjustOpacity(red.copy(Bitmap.Config.ARGB_8888, false), 120 * 255 / 100).getPixel(0, 0)));
    }

    /**
     * Puts bean in slot 0 of the shared mask list and runs the mask task for position 0 directly,
     * without the tap's delay. It waits until the task reports FINISHED, then returns the filter
     * the view shows.
     */
    private static GPUImageFilter runMask(themeBeen bean) throws Exception {
        CommonUtilities.arrayList.set(0, bean);
        AsyncTask<Void, Void, Void> task = new Adapter.finalGPUAssignAsyncTask(0).execute();
        Host.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        return galary.gpuimage.getFilter();
    }

    @Test
    public void grayScaleOtherThanOnAddsNoGrayAndUnknownEffectLeavesTheFilter() throws Exception {
        galary editor = Editor.open();
        Editor.click(editor, R.id.ic_filter);
        Adapter.showProgress();

        // A lower-case "on" does not count as ON, so the group holds only the Multiply blend and
        // no saturation filter.
        GPUImageFilter applied = runMask(new themeBeen("Ocean", "Multiply", "40", "on"));
        List<GPUImageFilter> filters = ((GPUImageFilterGroup) applied).getFilters();
        assertEquals(1, filters.size());
        assertEquals("GPUImageMultiplyBlendFilter", filters.get(0).getClass().getSimpleName());

        // An effect name the task does not handle leaves the view's filter object as it was, so
        // the same group comes back.
        assertSame(applied, runMask(new themeBeen("Ocean", "Posterize", "40", "OFF")));

        // a Color mask blends its colour image once
        assertEquals(1, ((GPUImageFilterGroup) runMask(new themeBeen("Ocean", "Color", "40", "OFF"))).getFilters().size());
    }

    /**
     * Builds the tone curve the editor should show for a curve position by loading the same raw
     * curve file from EffectService's local filter list.
     */
    private static GPUImageToneCurveFilter curveOf(galary editor, int position) {
        GPUImageToneCurveFilter expected = new GPUImageToneCurveFilter();
        InputStream raw = editor.getResources().openRawResource(EffectService.getInst().getLocalFilters().get(position).getFilterfileRaw());
        expected.setFromCurveFileInputStream(raw);
        return expected;
    }

    @Test
    public void curveTapLoadsThatCurveAndASecondTapDoesNothing() {
        galary editor = Editor.open();
        Editor.click(editor, R.id.ic_effect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.toolbar_area).getVisibility());
        assertEquals("curve", galary.adjustflag);
        List<GPUImageFilter> group = ((GPUImageFilterGroup) galary.gpuimage.getFilter()).getFilters();
        // Opening the effect tool shows a five-filter group whose last member is a tone curve; the
        // other four filters are not checked here.
        assertEquals(5, group.size());
        assertTrue(group.get(4) instanceof GPUImageToneCurveFilter);

        HListView list = editor.findViewById(R.id.curve_List);
        View row = (View) list.getChildAt(0);
        // The curve list's first row holds 46 item views, and the tap goes to item 7.
        assertEquals(46, ((android.view.ViewGroup) row).getChildCount());
        ((android.view.ViewGroup) row).getChildAt(7).performClick();
        GPUImageFilter shown = galary.gpuimage.getFilter();
        List<GPUImageFilter> curve = ((GPUImageFilterGroup) shown).getFilters();
        // After a tap the view shows a group holding only the chosen tone curve. Its composite
        // points must equal curve 7's and differ from curve 8's, so picking a neighbouring curve
        // would fail.
        assertEquals(1, curve.size());
        Object points = ReflectionHelpers.getField(curve.get(0), "mRgbCompositeControlPoints");
        assertArrayEquals((Object[]) ReflectionHelpers.getField(curveOf(editor, 7), "mRgbCompositeControlPoints"), (Object[]) points);
        assertFalse(java.util.Arrays.equals((Object[]) ReflectionHelpers.getField(curveOf(editor, 8), "mRgbCompositeControlPoints"), (Object[]) points));

        ((android.view.ViewGroup) row).getChildAt(7).performClick();
        // Tapping the item already chosen leaves the very same filter object in place.
        assertSame(shown, galary.gpuimage.getFilter());
    }

    @Test
    public void adjustSlidersMapPercentOntoEachFilterRange() {
        galary editor = Editor.open();
        Editor.click(editor, R.id.ic_adjust);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adjustbar).getVisibility());
        List<GPUImageFilter> group = ((GPUImageFilterGroup) galary.gpuimage.getFilter()).getFilters();
        // Vignette start is 0.75 before any slider moves.
        assertEquals(0.75f, field(group.get(3), "mVignetteStart"), 1e-6);

        int[][] cases = {{R.id.ic_brith, R.id.seek_brithness, 75}, {R.id.ic_contrast, R.id.seek_contrast, 25},
                {R.id.ic_sturation, R.id.seek_saturation, 80}, {R.id.ic_vignatte, R.id.seek_vignatte, 25}};
        // Each case is a button, its seek bar and a progress value; the button must make its bar
        // visible before the progress is set.
        for (int[] c : cases) {
            Editor.click(editor, c[0]);
            SeekBar seek = editor.findViewById(c[1]);
            assertEquals(View.VISIBLE, seek.getVisibility());
            seek.setProgress(c[2]);
        }
        // The expected results of the progress values set above: brightness 75 gives 0.5, contrast
        // 25 gives 0.5, saturation 80 gives 1.6, and vignette 25 gives a vignette start of 0.5.
        assertEquals(0.5f, field(group.get(0), "mBrightness"), 1e-6);
        assertEquals(0.5f, field(group.get(1), "mContrast"), 1e-6);
        assertEquals(1.6f, field(group.get(2), "mSaturation"), 1e-6);
        assertEquals(0.5f, field(group.get(3), "mVignetteStart"), 1e-6);
    }

    @Test
    public void colourTapBlendsThatColourImage() throws Exception {
        galary editor = Editor.open();
        Editor.click(editor, R.id.ic_color);
        RecyclerView strip = editor.findViewById(R.id.rcv_color);
        assertEquals(10, strip.getAdapter().getItemCount());
        Editor.tap(strip, 2);

        assertEquals("color", galary.adjustflag);
        assertSame(galary.colorGroup, galary.gpuimage.getFilter());
        GPUImageColorBlendFilter blend = (GPUImageColorBlendFilter) galary.colorGroup.getFilters().get(0);
        // Strip position 2 must blend color/016.png; comparing one pixel with the decoded asset
        // shows which image was used.
        assertEquals(Editor.assetPixel(editor, "color/016.png", 5, 5), blend.getBitmap().getPixel(5, 5));
    }
}
