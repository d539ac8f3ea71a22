/*
 * Builds the app's home screen: it inflates the layout, wires clicks, sizes views from the screen
 * width, refills shared static asset lists in CommonUtilities, and loads a banner ad that is shown
 * only after it loads. onCreateView calls findControls before DesignView because DesignView uses
 * the fields that findControls assigns. An exception from either is caught and printed, and the
 * view is still returned. Every click goes through one onClick switch on the view id. A Handler
 * runnable reposts itself from onCreateView until onDestroyView removes it.
 */
package com.dranetra.photoeditor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranetra.photoeditor.Activity.CameraDemoActivity;
import com.dranetra.photoeditor.Activity.GalleryView;
import com.dranetra.photoeditor.Activity.MainActivity;
import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.Modal.Modal_Abc;
import com.dranetra.photoeditor.Modal.Modal_Stiker;
import com.dranetra.photoeditor.Modal.Modal_pip;
import com.dranetra.photoeditor.Modal.camerapr;
import com.dranetra.photoeditor.Modal.modal_pip_pr;
import com.dranetra.photoeditor.Modal.pr;
import com.dranetra.photoeditor.Modal.themeBeen;
import com.dranetra.photoeditor.R;
import com.dranetra.photoeditor.exit.SettingActivity;
import com.dranetra.photoeditor.exit.services.Common1;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.wysaid.nativePort.CGENativeLibrary;

public class MainFragment extends Fragment implements View.OnClickListener {
    public static Context mContext;
    LinearLayout llmain;
    ImageView menu_logo, ic_camera, ic_ad, ic_ad1;
    ImageView menu_camera, menu_gallery, menu_moreapp, menu_mywork, menu_privacy, menu_editor;
    /**
     * Static, and replaced with a new empty list by findControls each time the view is built, so
     * it outlives this fragment and is reset on each rebuild.
     */
    public static ArrayList<themeBeen> themeBeenArrayList;
    AdView adView;
    RelativeLayout adViewContainer;
    private Bitmap bitmap;
    JSONObject jsonObject;
    /**
     * Screen width in pixels, set by DesignView; it is the base for every size and offset there,
     * vertical positions included.
     */
    int width;
    FrameLayout Fl_Ad;

    public MainFragment() {
    }

    /**
     * Opens the cropper with guidelines shown and a fixed 1:1 ratio. Because start receives the
     * activity, the crop result goes to the hosting activity, not to this fragment.
     */
    public void onSelectImageClick() {
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .start(getActivity());
    }

    /**
     * Refills the static list with the 50 entries "p1.jpg" to "p50.jpg"; it is cleared first, as
     * this runs each time the home view is built.
     */
    private void prArrayList_adddata() {
        CommonUtilities.prArrayList.clear();
        for (int i = 1; i <= 50; i++) {
            CommonUtilities.prArrayList.add(new pr("previews", "p" + i + ".jpg"));
        }
    }

    /**
     * Also refills static lists, each cleared first: 100 stickers, 50 letters, 10 colors, 55
     * frames, 105 camera previews and 89 of each pip list.
     */
    private void stikerlist_adddata() {
        int i;
        CommonUtilities.stikerlist.clear();
        CommonUtilities.Abclist.clear();
        CommonUtilities.colorlist.clear();
        CommonUtilities.framelist.clear();
        CommonUtilities.prcamerafilterlist.clear();
        CommonUtilities.pip_pr_List.clear();
        CommonUtilities.pip_mask_List.clear();
        for (i = 1; i <= 100; i++) {
            CommonUtilities.stikerlist.add(new Modal_Stiker("Stiker", "str" + i + ".png"));
        }
        for (i = 1; i <= 50; i++) {
            CommonUtilities.Abclist.add(new Modal_Abc("Abc", "abc" + i + ".png"));
        }
        // The literal "0" prefix turns 14..23 into "014.png" through "023.png", which gives ten
        // entries.
        for (i = 14; i <= 23; i++) {
            CommonUtilities.colorlist.add(new Modal_Stiker("color", "0" + i + ".png"));
        }
        for (i = 14; i <= 68; i++) {
            CommonUtilities.framelist.add(new Modal_Stiker("frame", "fr" + i + ".png"));
        }
        for (i = 1; i <= 105; i++) {
            CommonUtilities.prcamerafilterlist.add(new camerapr("cf", "preview" + i + ".jpg"));
        }
        for (i = 1; i <= 89; i++) {
            // The number comes before the suffix, e.g. "1pip.jpg" and "1.txt". Both pip lists run
            // 1..89, so index k in each refers to number k+1.
            CommonUtilities.pip_pr_List.add(new modal_pip_pr("pip_pr", i + "pip.jpg"));
        }
        for (i = 1; i <= 89; i++) {
            CommonUtilities.pip_mask_List.add(new Modal_pip("pip_mask", i + ".txt"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        try {
            findControls(rootView);
            DesignView();
            // Registers MainActivity's loader as the image-load callback of the native filter
            // library; this runs again on every view creation.
            CGENativeLibrary.setLoadImageCallback(MainActivity.mLoadImageCallback, null);
            // Starts the one-second repeating runnable; onDestroyView cancels it.
            hand.postDelayed(run, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /*Design all the views that are on this fragment*/
    private void DesignView() {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        /*ic_ad1*/
        FrameLayout.LayoutParams p1 = new FrameLayout.LayoutParams(width * 9 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        p1.setMargins(0, width * 3 / 100, width * 12 / 100, 0);
        ic_ad1.setLayoutParams(p1);

    /*ic_ad*/
        FrameLayout.LayoutParams p11 = new FrameLayout.LayoutParams(width * 9 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        p11.setMargins(0, width * 3 / 100, width * 12 / 100, 0);
        ic_ad.setLayoutParams(p11);

    /*ic_camera*/
        RelativeLayout.LayoutParams p12 = new RelativeLayout.LayoutParams(width * 7 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        p12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p12.setMargins(0, width * 3 / 100, width * 3 / 100, 0);
        ic_camera.setLayoutParams(p12);

    /*llmain*/
        RelativeLayout.LayoutParams p13 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llmain.setLayoutParams(p13);
        // The vertical offset is scaled from the width, not the height: at 1080 the menu sits 756
        // px down, whatever the screen height is.
        llmain.setY(width * 70 / 100);

    /*menu_logo*/
        RelativeLayout.LayoutParams p14 = new RelativeLayout.LayoutParams(width * 75 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        p14.addRule(RelativeLayout.CENTER_HORIZONTAL);
        menu_logo.setLayoutParams(p14);
        // At 1080 the logo is 810 px wide, centered, and placed 270 px from the top, above the
        // menu at 756.
        menu_logo.setY(width * 25 / 100);

    }


    /*Initialize all the controls from the layout that is in this fragment*/
    private void findControls(View rootview) {
        Fl_Ad = rootview.findViewById(R.id.Fl_Ad);
        Fl_Ad.setOnClickListener(this);

        menu_logo = rootview.findViewById(R.id.menu_logo);
        llmain = rootview.findViewById(R.id.llmain);
        ic_ad1 = rootview.findViewById(R.id.ic_ad1);
        ic_camera = rootview.findViewById(R.id.ic_camera);
        ic_ad = rootview.findViewById(R.id.ic_ad);

        menu_camera = rootview.findViewById(R.id.menu_camera);
        menu_camera.setOnClickListener(this);
        menu_gallery = rootview.findViewById(R.id.menu_gallery);
        menu_gallery.setOnClickListener(this);

        menu_mywork = rootview.findViewById(R.id.menu_mywork);
        menu_mywork.setOnClickListener(this);
        menu_moreapp = rootview.findViewById(R.id.menu_moreapp);
        menu_moreapp.setOnClickListener(this);
        menu_privacy = rootview.findViewById(R.id.menu_privacy);
        menu_privacy.setOnClickListener(this);
        menu_editor = rootview.findViewById(R.id.menu_editor);
        menu_editor.setOnClickListener(this);


        // A fresh list on each call, so entries from an earlier view are dropped.
        themeBeenArrayList = new ArrayList<themeBeen>();

        prArrayList_adddata();
        stikerlist_adddata();

        adViewContainer = rootview.findViewById(R.id.adViewContainer);
        // The ad view is built in code and is not added to the layout here; onAdLoaded attaches
        // it, so the container keeps its inflated contents until an ad arrives.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Clearing first keeps a repeat onAdLoaded from adding adView while it already
                    // has this container as parent, which addView rejects.
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Only the privacy case uses the manager.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        switch (view.getId()) {

            case R.id.menu_camera:
                Intent intent = new Intent(getActivity(), CameraDemoActivity.class);
                startActivity(intent);
                // Finishing the host means back does not return to this screen from the camera.
                getActivity().finish();

                break;
            case R.id.Fl_Ad:
                // Only when all four Common1 lists are empty does it fall back to moreApps. If any
                // of them has entries, SettingActivity opens with the "Exit Dialog" extra set to
                // "onClick".
                if (Common1.allAppsArrayList.size() == 0 && Common1.withBannersArrayList.size() == 0 && Common1.commonAllAppsArrayList.size() == 0 && Common1.withoutBannersArrayList.size() == 0) {
                    CommonUtilities.moreApps(getActivity());
                } else {
                    Intent intent1 = new Intent(getActivity(), SettingActivity.class);
                    intent1.putExtra("Exit Dialog", "onClick");
                    startActivity(intent1);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
            case R.id.menu_gallery:
                onSelectImageClick();

                break;
            case R.id.menu_mywork:
                // finish only marks the activity to close, so the startActivity and transition
                // that follow still run on it.
                getActivity().finish();
                startActivity(new Intent(getActivity(), GalleryView.class));
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.menu_privacy:
                PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
                // addToBackStack lets back pop the privacy page and restore this fragment. That
                // rebuilds the view, which refills the lists and restarts the handler loop.
                fragmentManager.beginTransaction().replace(R.id.MainContainer, privacyPolicyFragment).addToBackStack(null).commit();
                break;
            case R.id.menu_moreapp:
                CommonUtilities.moreApps(getActivity());
                break;
            case R.id.menu_editor:
                // Opens another app's store page through the market: scheme; it needs an installed
                // app that handles that scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dslr.dslreffectseditor")));
                break;

        }
    }

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it.
     */
    Handler hand = new Handler();
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // Its only work is updateTime, which reposts this same runnable.
            updateTime();
        }
    };

    /**
     * Each run posts itself again, so once started from onCreateView the runnable repeats every
     * 1000 ms until onDestroyView removes it.
     */
    public void updateTime() {
        hand.postDelayed(run, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending post so the loop stops when the view is gone; without it the
        // runnable would keep reposting itself and holding this fragment.
        hand.removeCallbacks(run);
    }
}
