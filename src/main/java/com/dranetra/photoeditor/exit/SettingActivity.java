/*
 * Shows a banner pager and two app lists filled from Common1's static lists when a connection is
 * present, or a warning dialog when it is not. Confirming that dialog closes the screen and starts
 * SettingService. When the intent extra "Exit Dialog" equals "Exit", an exit menu is shown: Yes
 * only closes the screen, while No closes it and opens MainActivity with a slide animation. Back
 * does the same as No unless the exit extra is set. The delayed setup and the banner timer both
 * stop in onDestroy.
 */
package com.dranetra.photoeditor.exit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dranetra.photoeditor.Activity.MainActivity;
import com.dranetra.photoeditor.R;
import com.dranetra.photoeditor.exit.adapter.AllAppsAdapter;
import com.dranetra.photoeditor.exit.adapter.WithBannerPagerAdapter;
import com.dranetra.photoeditor.exit.adapter.WithoutBannerAdapter;
import com.dranetra.photoeditor.exit.services.Common1;
import com.dranetra.photoeditor.exit.services.ConnectionDetector;
import com.dranetra.photoeditor.exit.services.SettingService;

import java.util.EmptyStackException;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the next banner index carries over between instances of this screen.
     */
    private static int currentPage = 0;
    private static ViewPager mPager;
    public static int displayWidth;
    public static Display display;
    ConnectionDetector cd;     // Internet detector
    WithoutBannerAdapter horizontalAdapter;
    RecyclerView horizontal_recycler_view, AllApps_recycler_view;
    LinearLayout ExitMenu;
    TextView btnYes, btnNo;
    FrameLayout indicator1;
    /** Holds the delayed setup until onDestroy removes it. */
    Handler handler;
    /** The banner timer, cancelled in onDestroy. */
    Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        display = getWindowManager().getDefaultDisplay();
        // Saved for init, which sizes the pager from this width.
        displayWidth = display.getWidth();
        cd = new ConnectionDetector(this);

        // With a connection, the banner and list setup runs 1000 ms after onCreate rather than at
        // once, so the Common1 lists are read only then; leaving before that cancels it. Without
        // one, confirming the dialog closes this screen and starts SettingService, and none of the
        // lists are set up.
        if (cd.isConnectingToInternet()) {

            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                    AllAppWithoutBanner();
                    AllAppsData();
                    // Runs only after the three setup calls, and closes the activity held in
                    // MainActivity.activity.
                    MainActivity.activity.finish();
                }
            }, 1000);


        } else {

            new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Network / Internet Problem !")
                    .setContentText("Themes might not work properly!")
                    .setConfirmText("Continue!")
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The dialog is dismissed first, then this screen finishes, then the
                            // service starts.
                            sDialog.cancel();
                            finish();
                            startService(new Intent(SettingActivity.this, SettingService.class));
                        }
                    })
                    .show();

        }
        // The delayed setup runs 1000 ms later, so these view lookups and listeners are in place
        // before it.
        ExitMenu = findViewById(R.id.ExitMenu);

        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);

        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);


        try {
            // If the extra is absent, getStringExtra gives null and equals throws; the catch keeps
            // the menu at its layout visibility.
            if (getIntent().getStringExtra("Exit Dialog").equals("Exit")) {
                ExitMenu.setVisibility(View.VISIBLE);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }


    }

    /**
     * Fills a one-column grid from Common1.allAppsArrayList; an empty list hides its whole
     * container.
     */
    private void AllAppsData() {

        AllApps_recycler_view = findViewById(R.id.AllApps_recycler_view);


        RelativeLayout RL_AllApps_recycler_view = findViewById(R.id.RL_AllApps_recycler_view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        AllApps_recycler_view.setLayoutManager(gridLayoutManager);
        if (Common1.allAppsArrayList.size() > 0) {
            final AllAppsAdapter doubleAdapter = new AllAppsAdapter(Common1.allAppsArrayList, this);
            AllApps_recycler_view.setAdapter(doubleAdapter);

        } else
            RL_AllApps_recycler_view.setVisibility(View.GONE);
    }

    /**
     * Fills a horizontal list from Common1.commonAllAppsArrayList; when that list is empty, its
     * container is hidden instead.
     */
    private void AllAppWithoutBanner() {

        RelativeLayout RL_horizontal_recycler_view = findViewById(R.id.RL_horizontal_recycler_view);

        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        Log.e("With Banner", "" + Common1.commonAllAppsArrayList.size());
        if (Common1.commonAllAppsArrayList.size() > 0) {

            horizontalAdapter = new WithoutBannerAdapter(Common1.commonAllAppsArrayList, this);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false);
            horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
            horizontal_recycler_view.setAdapter(horizontalAdapter);
        } else
            RL_horizontal_recycler_view.setVisibility(View.GONE);


    }

    private void init() {
        mPager = findViewById(R.id.pager);
        indicator1 = findViewById(R.id.indicator1);

        // The height is 45% of the screen width, with the multiply done before the divide to keep
        // integer precision: a width of 1080 gives 1080 * 45 / 100 = 486.
        mPager.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, displayWidth * 45 / 100));


        if (Common1.withBannersArrayList.size() > 0) {
            mPager.setAdapter(new WithBannerPagerAdapter(SettingActivity.this, Common1.withBannersArrayList));
            CircleIndicator indicator = findViewById(R.id.indicator);
            indicator.setViewPager(mPager);

            // This local Handler shadows the field, so onDestroy's removeCallbacksAndMessages does
            // not reach it; cancelling swipeTimer stops new posts to it.
            final Handler handler = new Handler();

            // Advances the banner pager, wrapping back to the first page
            final Runnable Update = new Runnable() {
                public void run() {
                    try {
                        // With 3 banners the pages go 0, 1, 2; then currentPage equals 3 and
                        // resets, so page 0 follows.
                        if (currentPage == Common1.withBannersArrayList.size()) {
                            currentPage = 0;
                        }
                        // Post-increment shows the current page, then moves the index on for the
                        // next tick.
                        mPager.setCurrentItem(currentPage++, true);

                    } catch (EmptyStackException e) {
                        e.printStackTrace();
                    }

                }
            };

            // The TimerTask runs on the timer's own thread, first after 2500 ms and then every
            // 2500 ms. It posts Update through the handler, so setCurrentItem runs on the thread
            // that created the handler. It runs until this screen is destroyed.
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 2500, 2500);


        } else {
            // With no banners, no timer is created and the indicator frame is hidden.
            indicator1.setVisibility(View.GONE);
        }


    }

    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.btnYes: {

                finish();
                break;
            }
            case R.id.btnNo: {
                finish();
                // startActivity comes before overridePendingTransition so that the slide animation
                // applies to this switch.
                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // Putting the constant first makes a missing extra (null) fall to the else branch
            // without throwing.
            if ("Exit".equals(getIntent().getStringExtra("Exit Dialog"))) {
                ExitMenu.setVisibility(View.VISIBLE);
                finish();

            } else {
                finish();
                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        } catch (Exception E) {
            E.printStackTrace();
        }


    }

    /**
     * Both are null-checked: the offline path makes neither, and swipeTimer is also null when
     * there are no banners or the delayed setup has not run. Passing null to
     * removeCallbacksAndMessages removes every pending callback and message of the handler field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }


}
