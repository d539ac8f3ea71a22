/*
 * An Android editing screen that shows CommonUtilities.mainbitmap in a GPUImageView and lays
 * stickers, frames and a movable text bubble over it, inside squares sized to the display width.
 * Every toolbar tap goes through onClick, which hides the other tool panels and shows the chosen
 * one. The adjust and effect tools build GPU filter groups in setFilter, and the seek bars then
 * push their progress into those filters through FilterAdjuster objects. Saving copies RL_main's
 * drawing cache on the UI thread; SaveImage then merges that copy over gpuimage.capture() in the
 * background and writes a JPEG to external storage. It registers the file with the media store,
 * opens FinalImageActivity and finishes this screen.
 */
package com.dranetra.photoeditor.Activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dranetra.photoeditor.Adaptor.Abc_Adapter;
import com.dranetra.photoeditor.Adaptor.Adapter;
import com.dranetra.photoeditor.Adaptor.Sticker_Adapter;
import com.dranetra.photoeditor.Adaptor.color_Adapter;
import com.dranetra.photoeditor.Adaptor.frame_Adapter;
import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.GPUImageFilterTools;
import com.dranetra.photoeditor.MaltiToach.MultiTouchListener;
import com.dranetra.photoeditor.R;
import com.dranetra.photoeditor.StickerView.StickerView;
import com.dranetra.photoeditor.courveFilters.EffectService;
import com.dranetra.photoeditor.courveFilters.FilterAdapter;
import com.dranetra.photoeditor.courveFilters.FilterEffect;
import com.dranetra.photoeditor.font.BubbleInputDialog;
import com.dranetra.photoeditor.font.ClgTextFontsAdapter;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Handles its own toolbar clicks and receives the text typed into BubbleInputDialog through
 * onComplete. Many fields are public static, so they outlive an instance and can be read by other
 * classes.
 */
public class galary extends AppCompatActivity implements View.OnClickListener, BubbleInputDialog.CompleteCallBack {

    /**
     * Assigned in bindID and first given mainbitmap there. Its filter is replaced by setFilter and
     * by curve-list taps. The save path reads it back with capture().
     */
    public static GPUImageView gpuimage;
    RecyclerView recyclerView_fonts;
    Display display;
    /**
     * The display width in pixels, read in onCreate. It is used for both sides of RL_main,
     * Sticker, textarea and gpuframe, so each of them is a square.
     */
    int DisplayWidth;
    ImageView ic_filter, ic_abc, ic_sticker, ic_effect, ic_frame, ic_save, ic_adjust, ic_rotate, ic_text, ic_color;
    ImageView ic_brith, ic_contrast, ic_sturation, ic_vignatte, frameimage;
    RecyclerView rcv_filter, rcv_sticker, rcv_abc, rcv_color, rcv_frame;
    LinearLayout toolbar_area, adjustbar, textarea;
    FrameLayout gpuframe, FrameLayoutText;
    RelativeLayout RL_main, Rl_mastr;
    /**
     * Static so other classes can reach the sticker layer. bindID reassigns it to the view of the
     * newest instance.
     */
    public static StickerView Sticker;
    /**
     * The text layer's label. onComplete sets its text, and the ColorSeekBar listener sets its
     * colour.
     */
    public static TextView textbubble;
    BubbleInputDialog bubbleInputDialog;
    ProgressDialog dia;
    /** RL_main's drawing, copied on the UI thread when a save starts; mergeAndSave draws it. */
    Bitmap overlaycache;
    /**
     * Set in onCreate after bindID and before initCurveFilterToolBar, which passes it to
     * FilterAdapter.
     */
    public static Context mContext;
    static AppCompatActivity activity;
    ColorSeekBar colorSlider;
    /**
     * Starts as an immutable ARGB_8888 copy of mainbitmap. Each rotate tap replaces it with a new
     * bitmap turned 180 degrees, so two taps give back the starting orientation.
     */
    Bitmap rotatebitmap;
    SeekBar seek_brithness, seek_contrast, seek_saturation, seek_vignatte;
    public static HListView curveList;
    /**
     * Curve presets from EffectService. setFilter loads entry 0 as the default curve and the curve
     * list loads entry position on a tap, so the list must not be empty.
     */
    public List<FilterEffect> filters;
    /**
     * The default adjust group, used while adjustflag is null. setFilter rebuilds it on each call
     * in that state.
     */
    public static GPUImageFilterGroup filterGroup1 = new GPUImageFilterGroup();
    /**
     * colorGroup and curveGroup are swapped in whole by setFilter, and curveGroup also by
     * curve-list taps. A group is never edited in place, so a new group must be passed to
     * gpuimage.setFilter before it takes effect.
     */
    public static GPUImageFilterGroup colorGroup = new GPUImageFilterGroup();
    public static GPUImageFilterGroup curveGroup = new GPUImageFilterGroup();

    //adjust
    GPUImageBrightnessFilter brightnessFilter;
    /**
     * Recreated on every setFilter call. Slider changes made before a later setFilter call are
     * lost, because the new filters start from their constructor values.
     */
    GPUImageContrastFilter contrastFilter;
    GPUImageSaturationFilter saturationFilter;
    GPUImageVignetteFilter vignetteFilter;
    GPUImageToneCurveFilter curveFilter;
    /**
     * Each adjuster wraps one filter from the latest setFilter call. Until that first call they
     * are null, and the seek-bar listeners skip the adjust step.
     */
    GPUImageFilterTools.FilterAdjuster mBrightnessAdjuster, mContrastAdjuster,
            mSaturationAdjuster, mVignetteFilterAdjuster;

    /**
     * Chooses which group setFilter builds. null gives filterGroup1, and "gradient", "color" and
     * "curve" give the other three groups. ic_effect and curve-list taps set it to "curve", and
     * nothing here resets it.
     */
    public static String adjustflag = null;
    int PrevCurvePosition = 0;
    /**
     * Hidden by ic_save before the drawing cache is taken, and shown again by ic_text.
     */
    ImageView imgTextClose;

    /**
     * Fills the horizontal font list with the names in R.array.fonts_array. Each name goes to
     * ClgTextFontsAdapter, which also gets this activity.
     */
    private void BindFontsData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView_fonts.setLayoutManager(linearLayoutManager);
        ArrayList<String> stringArrayList = new ArrayList<>();
        // An empty fonts_array gives an empty list, not an error.
        Collections.addAll(stringArrayList, getResources().getStringArray(R.array.fonts_array));
        ClgTextFontsAdapter clgTextFontsAdapter = new ClgTextFontsAdapter(stringArrayList, this);
        recyclerView_fonts.setAdapter(clgTextFontsAdapter);

    }

    /**
     * Looks up every view and wires its click listener, so it must run after setContentView. The
     * seek bars get no listener here; they get one only when their icon is tapped.
     */
    private void bindID() {
        frameimage = findViewById(R.id.frameimage);
        frameimage.setOnClickListener(this);
        FrameLayoutText = findViewById(R.id.FrameLayoutText);
        // Makes the whole text layer draggable by touch, independent of the sticker layer.
        FrameLayoutText.setOnTouchListener(new MultiTouchListener());
        colorSlider = findViewById(R.id.colorSlider);
        ic_save = findViewById(R.id.ic_save);
        ic_save.setOnClickListener(this);
        ic_filter = findViewById(R.id.ic_filter);
        ic_filter.setOnClickListener(this);
        ic_effect = findViewById(R.id.ic_effect);
        ic_effect.setOnClickListener(this);
        ic_sticker = findViewById(R.id.ic_sticker);
        ic_sticker.setOnClickListener(this);
        ic_abc = findViewById(R.id.ic_abc);
        ic_abc.setOnClickListener(this);
        ic_frame = findViewById(R.id.ic_frame);
        ic_frame.setOnClickListener(this);
        ic_adjust = findViewById(R.id.ic_adjust);
        ic_adjust.setOnClickListener(this);
        ic_rotate = findViewById(R.id.ic_rotate);
        ic_rotate.setOnClickListener(this);
        ic_text = findViewById(R.id.ic_text);
        ic_text.setOnClickListener(this);
        ic_color = findViewById(R.id.ic_color);
        ic_color.setOnClickListener(this);
        rcv_filter = findViewById(R.id.rcv_filter);
        rcv_sticker = findViewById(R.id.rcv_sticker);
        rcv_abc = findViewById(R.id.rcv_abc);
        rcv_color = findViewById(R.id.rcv_color);
        rcv_frame = findViewById(R.id.rcv_frame);
        recyclerView_fonts = findViewById(R.id.recyclerView_fonts);
        Sticker = findViewById(R.id.Sticker);
        Sticker.setOnClickListener(this);
        gpuimage = findViewById(R.id.gpuimage);
        // The GPU view starts on the unrotated mainbitmap. Rotation later feeds it rotatebitmap.
        gpuimage.setImage(CommonUtilities.mainbitmap);
        textbubble = findViewById(R.id.textbubble);
        imgTextClose = findViewById(R.id.imgTextClose);

        ic_brith = findViewById(R.id.ic_brith);
        ic_brith.setOnClickListener(this);
        ic_contrast = findViewById(R.id.ic_contrast);
        ic_contrast.setOnClickListener(this);
        ic_sturation = findViewById(R.id.ic_sturation);
        ic_sturation.setOnClickListener(this);
        ic_vignatte = findViewById(R.id.ic_vignatte);
        ic_vignatte.setOnClickListener(this);

        adjustbar = findViewById(R.id.adjustbar);

        gpuframe = findViewById(R.id.gpuframe);
        gpuframe.setOnClickListener(this);
        seek_brithness = findViewById(R.id.seek_brithness);
        seek_contrast = findViewById(R.id.seek_contrast);
        seek_vignatte = findViewById(R.id.seek_vignatte);
        seek_saturation = findViewById(R.id.seek_saturation);
        toolbar_area = findViewById(R.id.toolbar_area);
        textarea = findViewById(R.id.textarea);
        RL_main = findViewById(R.id.RL_main);
        Rl_mastr = findViewById(R.id.Rl_mastr);
        // A tap on the outer layout runs the hide-all branch in onClick, which acts as a way to
        // dismiss panels.
        Rl_mastr.setOnClickListener(this);

        //Filter
        curveList = findViewById(R.id.curve_List);
        // Loaded last, but before setFilter or initCurveFilterToolBar can read it.
        filters = EffectService.getInst().getLocalFilters();


    }

    /**
     * Builds new brightness, contrast, saturation, vignette and tone-curve filters and installs
     * the group that adjustflag selects. Only the "curve" group also holds curveFilter. Other
     * classes can call it since it is public. Any earlier group is dropped along with its slider
     * values.
     */
    public void setFilter() {
        //Adjust
        brightnessFilter = new GPUImageBrightnessFilter(0.0f);
        // GPUImage brightness 0.0 leaves pixels unchanged, so the image starts unbrightened.
        mBrightnessAdjuster = new GPUImageFilterTools.FilterAdjuster(brightnessFilter);

        curveFilter = new GPUImageToneCurveFilter();
        // Opens the raw resource of the first preset. This is the curve shown when ic_effect is
        // tapped before any list item is chosen.
        curveFilter.setFromCurveFileInputStream(getResources().openRawResource(filters.get(0).getFilterfileRaw()));
        // A contrast of 1.0 would leave pixels unchanged, so 1.2 starts the image slightly
        // stronger. Saturation 1.0 leaves colour as it is.
        contrastFilter = new GPUImageContrastFilter(1.2f);
        mContrastAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastFilter);
        saturationFilter = new GPUImageSaturationFilter(1.0f);
        mSaturationAdjuster = new GPUImageFilterTools.FilterAdjuster(saturationFilter);
        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        // Vignette centred at (0.5, 0.5), in black, starting at 0.0 and ending at 1.0 of the
        // distance from the centre.
        vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.0f);
        mVignetteFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetteFilter);
        // Sets the vignette's starting strength to slider value 75. The vignette seek bar sends 75
        // - progress, so a progress of 0 gives this same value.
        mVignetteFilterAdjuster.adjust(75);
        // The null state builds the default chain of brightness, contrast, saturation and
        // vignette.
        if (adjustflag == null) {
            filterGroup1 = new GPUImageFilterGroup();
            filterGroup1.addFilter(brightnessFilter);
            filterGroup1.addFilter(contrastFilter);
            filterGroup1.addFilter(saturationFilter);
            filterGroup1.addFilter(vignetteFilter);
            gpuimage.setFilter(filterGroup1);
        } else {
            // If adjustflag holds any value other than these three, no branch runs and gpuimage
            // keeps whatever filter it already had.
            if (adjustflag == "gradient") {
                CommonUtilities.filterGroup = new GPUImageFilterGroup();
                CommonUtilities.filterGroup.addFilter(brightnessFilter);
                CommonUtilities.filterGroup.addFilter(contrastFilter);
                CommonUtilities.filterGroup.addFilter(saturationFilter);
                CommonUtilities.filterGroup.addFilter(vignetteFilter);
                gpuimage.setFilter(CommonUtilities.filterGroup);
            } else if (adjustflag == "color") {
                colorGroup = new GPUImageFilterGroup();
                colorGroup.addFilter(brightnessFilter);
                colorGroup.addFilter(contrastFilter);
                colorGroup.addFilter(saturationFilter);
                colorGroup.addFilter(vignetteFilter);
                gpuimage.setFilter(colorGroup);
            } else if (adjustflag == "curve") {
                curveGroup = new GPUImageFilterGroup();
                curveGroup.addFilter(brightnessFilter);
                curveGroup.addFilter(contrastFilter);
                curveGroup.addFilter(saturationFilter);
                curveGroup.addFilter(vignetteFilter);
                curveGroup.addFilter(curveFilter);
                gpuimage.setFilter(curveGroup);
            }
        }


    }


    /**
     * Starts this activity with the given Uri as intent data. onCreate takes its image from
     * CommonUtilities.mainbitmap.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, galary.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Asks for confirmation before leaving. The dialog is not cancelable, so the user must choose
     * Yes or No.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder
                .setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Yes opens MainActivity, empties the three shared lists and
                                // finishes. A later editing session then starts with empty lists.
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                CommonUtilities.stikerlist.clear();
                                CommonUtilities.framelist.clear();
                                CommonUtilities.Abclist.clear();
                                finish();
                            }
                        })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Order matters here. bindID must follow setContentView. mContext and filters must be ready
     * before initCurveFilterToolBar, which runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galary);


        bindID();
        BindFontsData();

        mContext = this;
        activity = this;
        display = getWindowManager().getDefaultDisplay();
        // Example: on a 1080-pixel-wide display, RL_main, Sticker, textarea and gpuframe each
        // become 1080 x 1080.
        DisplayWidth = display.getWidth();


        // param suits a RelativeLayout parent and param1 a FrameLayout parent, because each view
        // gets the LayoutParams type of its container.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(DisplayWidth, DisplayWidth);


        RL_main.setLayoutParams(param);

        Sticker.setLayoutParams(param1);
        textarea.setLayoutParams(param1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
        gpuframe.setLayoutParams(params);
        // Copied once here. Rotation then works on this copy, and mainbitmap is never changed.
        rotatebitmap = CommonUtilities.mainbitmap.copy(Bitmap.Config.ARGB_8888, false);
        bubbleInputDialog = new BubbleInputDialog(this);
        // Text confirmed in the dialog comes back through onComplete below.
        bubbleInputDialog.setCompleteCallBack(this);

        final Adapter adapter = new Adapter(this, "G");
        // Each list gets its own LinearLayoutManager, because a RecyclerView layout manager can be
        // attached to only one RecyclerView.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        rcv_filter.setLayoutManager(mLayoutManager);
        rcv_filter.setAdapter(adapter);

        final Sticker_Adapter sticker_adapter = new Sticker_Adapter(this, "G");
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rcv_sticker.setLayoutManager(mLayoutManager1);

        rcv_sticker.setAdapter(sticker_adapter);

        final Abc_Adapter abc_adapter = new Abc_Adapter(this, "G");
        RecyclerView.LayoutManager dLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rcv_abc.setLayoutManager(dLayoutManager);

        rcv_abc.setAdapter(abc_adapter);

        final color_Adapter color_adapter = new color_Adapter(this);
        RecyclerView.LayoutManager dLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rcv_color.setLayoutManager(dLayoutManager1);

        rcv_color.setAdapter(color_adapter);

        final frame_Adapter frame_adapter = new frame_Adapter(this, "G");
        RecyclerView.LayoutManager dLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rcv_frame.setLayoutManager(dLayoutManager2);

        rcv_frame.setAdapter(frame_adapter);

        // Runs last because it uses mContext and filters, both set above.
        initCurveFilterToolBar();
    }

    /**
     * Attaches a new listener each time the brightness icon is tapped, replacing the previous one.
     */
    public void getSeek_brithness() {
        seek_brithness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skipped when setFilter has not run yet. The redraw below still happens.
                if (mBrightnessAdjuster != null) {
                    mBrightnessAdjuster.adjust(progress);


                }
                // The filter values change in place, so the view has to be asked to render again
                // to show them.
                gpuimage.requestRender();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Same pattern as brightness: each move goes through mContrastAdjuster into the current
     * contrastFilter, followed by a redraw.
     */
    public void getSeek_contrast() {
        seek_contrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mContrastAdjuster != null) {
                    mContrastAdjuster.adjust(progress);
                }
                gpuimage.requestRender();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The progress is inverted around 75. Progress 0 sends 75, matching the value setFilter set;
     * progress 30 sends 45; progress 75 sends 0.
     */
    public void getseek_vignatte() {
        seek_vignatte.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mVignetteFilterAdjuster != null) {
                    // A progress above 75 sends a negative value to the adjuster.
                    mVignetteFilterAdjuster.adjust(75 - progress);
                }
                gpuimage.requestRender();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Each move goes through mSaturationAdjuster into the saturationFilter of the latest setFilter
     * call.
     */
    public void getseek_saturation() {
        seek_saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mSaturationAdjuster != null) {
                    mSaturationAdjuster.adjust(progress);

                }
                gpuimage.requestRender();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Fills the curve list with the presets, shown with mainbitmap as the preview image, and
     * installs a tap handler that switches the tone curve.
     */
    private void initCurveFilterToolBar() {

        final FilterAdapter adapter = new FilterAdapter(mContext, filters, CommonUtilities.mainbitmap);

        curveList.setAdapter(adapter);

        curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the preset that is already selected does nothing, so the same curve is
                // not loaded again.
                if (adapter.getSelectFilter() == position) {
                    return;
                }


                // On a new selection the flag becomes "curve" and a new curveGroup is made that
                // holds only curveFilter. Brightness, contrast, saturation and vignette are then
                // gone from the displayed chain until setFilter runs again.
                try {
                    adjustflag = "curve";
                    curveGroup = new GPUImageFilterGroup();
                    // The selection is marked before the curve file is read. If reading throws,
                    // the adapter still shows the new item as selected.
                    adapter.setSelectFilter(position);
                    // Needs curveFilter to exist, so setFilter (through ic_effect or ic_adjust)
                    // must have run first. Any failure is only printed by the catch below.
                    curveFilter.setFromCurveFileInputStream(getResources().openRawResource(filters.get(position).getFilterfileRaw()));

                    curveGroup.addFilter(curveFilter);
                    gpuimage.setFilter(curveGroup);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns a new bitmap of the same size, turned 180 degrees with filtering on. The source
     * bitmap is left as it is.
     */
    public static Bitmap RotateBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(180f);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Shows and configures the colour slider each time the text tool opens. The slider has an
     * alpha bar, so the colour it reports can include transparency.
     */
    private void setFontsColor() {

        colorSlider.setVisibility(View.VISIBLE);
        colorSlider.setMaxPosition(100);
        colorSlider.setColorSeeds(R.array.material_colors);
        colorSlider.setShowAlphaBar(true);
        colorSlider.setBarHeight(5f);
        colorSlider.setThumbHeight(30f);
        colorSlider.setBarMargin(10f);

        colorSlider.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // Applied straight to the static textbubble, so only the current text takes the
                // colour.
                textbubble.setTextColor(color);
            }
        });
    }

    /**
     * Makes the text layer visible and puts the confirmed string on textbubble. The view passed in
     * is not used.
     */
    @Override
    public void onComplete(View bubbleTextView, String str) {
        FrameLayoutText.setVisibility(View.VISIBLE);
        textbubble.setText(str);
    }

    /**
     * Every branch sets panel visibility, so at most one tool panel stays open. Taps on the canvas
     * views (Rl_mastr, gpuframe, frameimage and Sticker) close all panels.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.Rl_mastr:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                break;

            // Panels and the text close icon are hidden first. If any of them sits inside RL_main,
            // it is then left out of the drawing cache taken below.
            case R.id.ic_save:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                imgTextClose.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                // The drawing cache is built and copied here, on the UI thread that draws RL_main,
                // and mergeAndSave works on the copy.
                RL_main.setDrawingCacheEnabled(true);
                Bitmap cache = RL_main.getDrawingCache();
                // If the cache is null, overlaycache stays null. mergeAndSave then throws inside
                // doInBackground, and onPostExecute reports that the image was not saved.
                overlaycache = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
                SaveImage saveImage = new SaveImage();
                // Runs onPreExecute on the UI thread, then the merge and write on a background
                // thread.
                saveImage.execute();
                break;

            case R.id.gpuframe:

                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                break;


            case R.id.frameimage:

                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                break;


            case R.id.Sticker:

                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                break;


            // The four adjust icons each show one seek bar and attach its listener. adjustbar
            // itself is opened by ic_adjust.
            case R.id.ic_brith:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.VISIBLE);
                getSeek_brithness();
                break;

            case R.id.ic_contrast:
                seek_contrast.setVisibility(View.VISIBLE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                getSeek_contrast();
                break;

            case R.id.ic_sturation:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.VISIBLE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                getseek_saturation();
                break;

            case R.id.ic_vignatte:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.VISIBLE);
                seek_brithness.setVisibility(View.GONE);
                getseek_vignatte();
                break;

            // Opens the filter list. The list's own adapter handles item taps.
            case R.id.ic_filter:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.VISIBLE);

                rcv_sticker.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                break;

            case R.id.ic_color:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                rcv_color.setVisibility(View.VISIBLE);

                toolbar_area.setVisibility(View.GONE);

                break;

            // Sets the flag before setFilter, so setFilter builds curveGroup with all four
            // adjustments plus the first preset's curve.
            case R.id.ic_effect:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.VISIBLE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                adjustflag = "curve";
                setFilter();
                break;

            case R.id.ic_sticker:

                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.VISIBLE);
                recyclerView_fonts.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);

                rcv_abc.setVisibility(View.GONE);

                break;
            case R.id.ic_abc:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.VISIBLE);


                break;
            case R.id.ic_frame:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.VISIBLE);
                toolbar_area.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);

                break;

            // adjustflag is left as it is. After ic_effect it is still "curve", so setFilter
            // rebuilds curveGroup, not filterGroup1.
            case R.id.ic_adjust:


                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);
                // adjustbar is hidden above together with the other panels and opened here. It is
                // visible when the branch ends.
                adjustbar.setVisibility(View.VISIBLE);
                setFilter();
                break;

            case R.id.ic_rotate:

                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                colorSlider.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);
                recyclerView_fonts.setVisibility(View.GONE);

                // Rotations add up on rotatebitmap: the first tap shows it upside down, the second
                // shows it upright again.
                rotatebitmap = RotateBitmap(rotatebitmap);
                gpuimage.setImage(rotatebitmap);
                break;

            // Opens the text tool: default text, the input dialog, the colour slider and the font
            // list. colorSlider is not hidden here because setFontsColor shows it.
            case R.id.ic_text:
                seek_contrast.setVisibility(View.GONE);
                seek_saturation.setVisibility(View.GONE);
                seek_vignatte.setVisibility(View.GONE);
                seek_brithness.setVisibility(View.GONE);
                rcv_frame.setVisibility(View.GONE);
                toolbar_area.setVisibility(View.GONE);
                rcv_color.setVisibility(View.GONE);
                adjustbar.setVisibility(View.GONE);
                rcv_sticker.setVisibility(View.GONE);
                rcv_filter.setVisibility(View.GONE);
                rcv_abc.setVisibility(View.GONE);

                imgTextClose.setVisibility(View.VISIBLE);

                bubbleInputDialog.setBubbleTextView(textbubble);
                textbubble.setText("Hello World");
                bubbleInputDialog.show();
                setFontsColor();
                recyclerView_fonts.setVisibility(View.VISIBLE);
                // A new close listener is set on every ic_text tap. It hides the whole text layer,
                // not just the label.
                imgTextClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FrameLayoutText.setVisibility(View.GONE);
                    }
                });


                break;


        }
    }

    /**
     * Makes a canvas the size of bitmapback and draws bitmapback, then bitmapmain at (0, 0) with
     * no scaling. Example: a 1080 x 1080 back and a 1080 x 1080 overlay line up exactly.
     */
    public static Bitmap merge(Bitmap bitmapmain, Bitmap bitmapback) {

        // The result takes bitmapback's size. Any part of bitmapmain that reaches past it is cut
        // off.
        Bitmap bmOverlay = Bitmap.createBitmap(bitmapback.getWidth(), bitmapback.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmapback, new Matrix(), null);
        canvas.drawBitmap(bitmapmain, 0f, 0f, null);
        Log.i("TAG", "Image Created");
        return bmOverlay;
    }

    /**
     * Runs from SaveImage.doInBackground, not on the UI thread, so it reads the overlay copied at
     * ic_save and not RL_main itself. It also triggers saveImageToSD, which starts the result
     * screen and finishes this one.
     */
    public void mergeAndSave() {

        // Sized to the on-screen square that the overlay was drawn in, so stickers and text stay
        // whole whatever mainbitmap's size.
        Bitmap bmOverlay = Bitmap.createBitmap(overlaycache.getWidth(), overlaycache.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the cached copy into a new ARGB_8888 bitmap, so later drawing does not touch
        // overlaycache.
        Canvas canvas = new Canvas(bmOverlay);

        canvas.drawBitmap(overlaycache, 0, 0, null);

        try {
            // overlay the drawn layers on top of the filtered GPU image
            Bitmap gpubitmap = gpuimage.capture();
            // The GPU capture becomes the background and the overlay is drawn on top. If capture
            // is interrupted, bmOverlay stays the overlay alone and that is what gets saved.
            bmOverlay = merge(bmOverlay, gpubitmap);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Example: generateRandomName(1000000, 5000000) might give 3141592, making the file
        // photox_3141592.jpg. A name used before is written again over the old file.
        saveImageToSD(bmOverlay, "photox_" + generateRandomName(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);

        Log.i("TAG", "Image Created");

    }

    /**
     * nextInt(UpperLimit - LowerLimit + 1) gives 0 to 4000000 for these limits. Adding LowerLimit
     * moves that to 1000000 to 5000000, both ends included.
     */
    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random r = new Random();
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    /**
     * Creates a new dialog each time and stores it in dia. saveImageToSD and onPostExecute both
     * dismiss it.
     */
    public void showProgress() {
        dia = new ProgressDialog(this);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        // Neither the back key nor a touch outside closes it, so it stays until code dismisses it.
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * onPreExecute shows the dialog on the UI thread. onPostExecute dismisses it whether or not
     * the save succeeded, and says so when it did not.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        /**
         * Catches every exception so that a failed save still reaches onPostExecute. The result is
         * always null and is not read.
         */
        @Override
        protected String doInBackground(Object... params) {

            try {
                mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed here even if saveImageToSD already dismissed it.
            galary.this.dia.dismiss();
            // A save finishes this screen, so one still open here saved nothing.
            if (!isFinishing()) {
                Toast.makeText(galary.this, "Image not saved", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Compresses bmp into memory, writes it to the folder on external storage and records it in
     * the media store. It then hands off to FinalImageActivity and finishes this screen. It
     * returns the file's path on success and an empty string on any failure it catches.
     */
    public String saveImageToSD(final Bitmap bmp, final String filename, final Bitmap.CompressFormat format) {


        try {

            String path = Environment.getExternalStorageDirectory().toString();
            FileOutputStream fOut = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG at quality 100. The whole encoded image is held in memory before it is written.
            bmp.compress(format, 100, bytes);
            File file1 = new File(path + "/MCamera460/");

            // Creates the folder and any missing parents on the first save.
            if (!file1.exists()) {
                file1.mkdirs();
            }

            File file = new File(file1, filename);

            try {
                // If the file already exists, createNewFile returns false, and the stream below
                // truncates and overwrites it.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // If opening fails, fOut stays null. The write below then throws a
                // NullPointerException, which the outer catch turns into an empty return.
                fOut = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                fOut.write(bytes.toByteArray());
                fOut.close();


                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing usable was written, so the save ends here with its stream closed.
                fOut.close();
                return "";
            }

            // Dismissed only while it is showing, before the next screen starts.
            if (dia.isShowing()) {
                dia.dismiss();
            }

            // The bitmap reaches the next screen through the shared field. The intent extra holds
            // the file's absolute path as a string.
            CommonUtilities.finalbitmap = bmp;
            Intent i = new Intent(getApplicationContext(), FinalImageActivity.class);
            i.putExtra("FinalURI", path + "/MCamera460/" + filename);
            startActivity(i);

            // register the saved file with the media store
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.DESCRIPTION, filename);
            // The media store keeps DATE_ADDED and DATE_MODIFIED in seconds, DATE_TAKEN in ms.
            long now = System.currentTimeMillis();
            // Example: 1,700,000,123,456 ms becomes 1,700,000,123 s for DATE_ADDED and
            // DATE_MODIFIED, while DATE_TAKEN keeps the full millisecond value.
            values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
            values.put(MediaStore.Images.Media.DATE_TAKEN, now);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, now / 1000);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
            // BUCKET_ID is the String.hashCode of the lowercased parent path, and
            // BUCKET_DISPLAY_NAME is the lowercased folder name.
            File parent = file.getParentFile();
            String path1 = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path1.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            // Read after the write, so it is the JPEG's size on disk.
            values.put(MediaStore.Images.Media.SIZE, file.length());
            // "_data" holds the absolute file path, so the media store entry points at the file
            // just written.
            values.put("_data", file.getAbsolutePath());

            getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // The sticker, letter and frame lists are emptied only after a successful save, the
            // same as the exit confirmation does.
            CommonUtilities.stikerlist.clear();
            CommonUtilities.Abclist.clear();
            CommonUtilities.framelist.clear();
            // Finishing here is what onPostExecute checks with isFinishing to tell a save that
            // worked from one that failed.
            finish();
            return file.getPath();

        } catch (final NullPointerException e) {
            Log.e("error", "SAve to disk");
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
