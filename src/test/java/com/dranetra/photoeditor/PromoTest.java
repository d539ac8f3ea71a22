/*
 * Robolectric tests for the promo feature: a local PromoServer answers the app's request with a
 * JSON payload file, SettingService decodes it into the static lists of Common1, and
 * SettingActivity shows those lists as a banner pager, a horizontal row and an all-apps list, or
 * as an exit menu. Each test starts from empty lists and a fresh server, because serve() runs
 * before it, and stop() destroys the recorded promo screens and stops the server afterwards. Tests
 * that need loaded apps call fetch() first, so that the lists are filled before a screen is
 * opened.
 */
package com.dranetra.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.dranetra.photoeditor.Activity.MainActivity;
import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.exit.SettingActivity;
import com.dranetra.photoeditor.exit.services.AllApp;
import com.dranetra.photoeditor.exit.services.Common1;
import com.dranetra.photoeditor.exit.services.SettingService;
import com.dranetra.photoeditor.host.Host;
import com.dranetra.photoeditor.host.PromoServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    /**
     * Started in serve() over the payload file and the stubs/promo folder; the URL its start()
     * returns is stored in Common1.PreviewURL, which is where the code under test reads its base
     * address.
     */
    private PromoServer server;
    /**
     * Temporary file that the server answers with; a test may rewrite it before the request is
     * made, as payloadWithoutAnArrayStoresNothing does, to change the answer.
     */
    private File payload;
    /** Promo screens a test opened; each is destroyed after it, which ends its banner timer. */
    private final List<ActivityController<SettingActivity>> screens = new ArrayList<>();

    /**
     * Builds one app object: for id 2 the package is com.example.app2 and the name is "App 2"; the
     * PromoBanner key is added only when banner is true.
     */
    private static String app(int id, boolean banner) {
        return "{\"Id\":\"" + id + "\",\"AcName\":\"Ac\",\"AppName\":\"App " + id + "\",\"PackageName\":\"com.example.app" + id
                + "\",\"ShortDiscription\":\"About " + id + "\",\"Logo\":\"/uploads/icon1.png\",\"Icon\":\"/uploads/icon1.png\""
                + (banner ? ",\"PromoBanner\":\"/uploads/banner1.png\"" : "") + ",\"Views\":\"1\",\"Downloads\":\"2\"}";
    }

    @Before
    public void serve() throws Exception {
        // The lists are static, so without this clear the apps decoded by an earlier test would
        // still be in them.
        Common1.allAppsArrayList.clear();
        Common1.withBannersArrayList.clear();
        Common1.withoutBannersArrayList.clear();
        Common1.commonAllAppsArrayList.clear();
        payload = File.createTempFile("payload", ".json");
        // Default answer: AllApp holds apps 1 and 2, WithBanner holds apps 1 and 2, and
        // WithoutBanner holds app 3.
        Files.writeString(payload.toPath(), "{\"payload\":{\"AllApp\":[" + app(1, true) + "," + app(2, true) + "],\"WithBanner\":["
                + app(1, true) + "," + app(2, true) + "],\"WithoutBanner\":[" + app(3, false) + "]}}");
        server = new PromoServer(payload.toPath(), Paths.get("stubs/promo"));
        Common1.PreviewURL = server.start();
    }

    @After
    public void stop() {
        for (ActivityController<SettingActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** Home starts the service; the host creates it and runs it until its request was answered. */
    private static SettingService answered() throws Exception {
        Editor.home();
        SettingService service = Host.startRequestedService();
        // The request is a private field and is read by reflection, because only the request
        // object can tell when its response has been delivered.
        Request<?> request = ReflectionHelpers.getField(service, "jsonObjRequest");
        assertTrue(Host.idleUntil(request::hasHadResponseDelivered));
        Editor.idle();
        return service;
    }

    /** As answered, then until the three decoding steps have run and the service stopped. */
    private static SettingService fetch() throws Exception {
        SettingService service = answered();
        // Waiting for stopSelf marks the end of decoding; the payload test shows that the service
        // does not stop when an array is missing.
        assertTrue(Host.idleUntil(() -> shadowOf(service).isStoppedBySelf()));
        return service;
    }

    @Test
    public void serviceStoresThePayloadReversedAndStops() throws Exception {
        fetch();
        // AllApp [1, 2] comes out reversed, so app2 is first, while WithBanner keeps its order [1,
        // 2], so app1 is first.
        assertEquals("com.example.app2", Common1.allAppsArrayList.get(0).getPackageName());
        assertEquals(2, Common1.withBannersArrayList.size());
        assertEquals("com.example.app1", Common1.withBannersArrayList.get(0).getPackageName());
        assertEquals(1, Common1.withoutBannersArrayList.size());
        String[] common = new String[3];
        for (int i = 0; i < 3; i++) {
            common[i] = Common1.commonAllAppsArrayList.get(i).getAppName();
        }
        // The combined list starts with App 3, the only WithoutBanner entry, followed by App 2 and
        // App 1.
        assertArrayEquals(new String[]{"App 3", "App 2", "App 1"}, common);
    }

    @Test
    public void payloadWithoutAnArrayStoresNothing() throws Exception {
        // WithoutBanner is left out, so nothing is stored (not even the AllApp entry that is
        // present) and the service keeps running.
        Files.writeString(payload.toPath(), "{\"payload\":{\"AllApp\":[" + app(1, true) + "],\"WithBanner\":[]}}");
        SettingService service = answered();
        assertTrue(Common1.allAppsArrayList.isEmpty());
        assertTrue(Common1.commonAllAppsArrayList.isEmpty());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void adButtonOpensTheStoreUntilAppsAreLoadedThenThePromoScreen() throws Exception {
        MainActivity home = Editor.home();
        // The lists are still empty here, so the ad button opens the store URL rather than the
        // promo screen.
        home.findViewById(R.id.Fl_Ad).performClick();
        assertEquals(CommonUtilities.MORE_APPS_URL, shadowOf(home).getNextStartedActivity().getDataString());

        fetch();
        // fetch() calls Editor.home() again, so the static MainActivity.activity holds the newer
        // home screen and the earlier reference is no longer the one that counts.
        home = (MainActivity) MainActivity.activity;
        home.findViewById(R.id.Fl_Ad).performClick();
        Intent promo = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), promo.getComponent().getClassName());
        // "onClick" marks an open from the ad button; a back press on home sends "Exit" instead.
        assertEquals("onClick", promo.getStringExtra("Exit Dialog"));
    }

    private SettingActivity promoScreen(String extra) {
        // setup() creates, starts and resumes the screen; the controller is recorded so that
        // stop() can destroy it.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("Exit Dialog", extra)).setup();
        screens.add(screen);
        // Advances the main looper by one second so that the screen's delayed setup runs; after
        // that, the home screen is expected to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return screen.get();
    }

    @Test
    public void promoScreenShowsBannersAppsAndOpensTheirStorePages() throws Exception {
        fetch();
        SettingActivity screen = promoScreen("onClick");
        assertTrue(MainActivity.activity.isFinishing());
        ViewPager pager = screen.findViewById(R.id.pager);
        // Two pages match the two WithBanner entries.
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView horizontal = screen.findViewById(R.id.horizontal_recycler_view);
        // Three items match the combined list; the two in the all-apps list match allApps.
        assertEquals(3, horizontal.getAdapter().getItemCount());
        RecyclerView all = screen.findViewById(R.id.AllApps_recycler_view);
        assertEquals(2, all.getAdapter().getItemCount());

        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        assertEquals("market://details?id=com.example.app2", shadowOf(screen).getNextStartedActivity().getDataString());
        horizontal.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 of the horizontal row is App 3, the first entry of the combined list.
        assertEquals("market://details?id=com.example.app3", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerPagerAdvancesAndWrapsToTheFirst() throws Exception {
        fetch();
        SettingActivity screen = promoScreen("onClick");
        ViewPager pager = screen.findViewById(R.id.pager);
        // A one-element array is used because the lambda cannot assign to a local variable; the
        // wait ends only once page 1 has been seen and page 0 has come back, which proves the
        // wrap.
        boolean[] seenLast = {false};
        assertTrue(Host.idleUntil(() -> {
            seenLast[0] |= pager.getCurrentItem() == 1;
            return seenLast[0] && pager.getCurrentItem() == 0;
        }));
    }

    @Test
    public void leavingThePromoScreenStopsItsPendingSetupAndTheBannerTimer() throws Exception {
        Editor.home();
        Intent intent = new Intent().putExtra("Exit Dialog", "onClick");
        // The screen is destroyed before its delayed setup is due; idling for a second afterwards
        // then shows that the setup did not run, because home is not finishing.
        Robolectric.buildActivity(SettingActivity.class, intent).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(MainActivity.activity.isFinishing());

        fetch();
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        screen.pause().stop().destroy();
        // Records the static page index after destroy; an unchanged value after the sleep shows
        // that no timer tick moved the pager.
        int page = ReflectionHelpers.getStaticField(SettingActivity.class, "currentPage");
        // the timer's first tick (2.5 s) would post the next banner
        Thread.sleep(3000);
        Editor.idle();
        assertEquals(page, (int) ReflectionHelpers.getStaticField(SettingActivity.class, "currentPage"));
    }

    @Test
    public void anEmptyListHidesItsSection() {
        // No fetch is done: one app is put straight into allApps, so the banner list and the
        // combined list stay empty and only their sections are expected to be hidden.
        Common1.allAppsArrayList.add(new AllApp("1", "App 1", "com.example.app1", "About", "", "/uploads/icon1.png", "", "1", "2"));
        Editor.home();
        SettingActivity screen = promoScreen("onClick");
        assertEquals(View.GONE, screen.findViewById(R.id.indicator1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.RL_horizontal_recycler_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.RL_AllApps_recycler_view).getVisibility());
    }

    @Test
    public void offlineWarnsAndContinueClosesAndRetriesTheService() {
        Editor.home();
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, which makes the screen show the
        // warning dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        SettingActivity screen = promoScreen("onClick");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirm is expected both to finish the screen and to start SettingService again for a
        // retry.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(SettingService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void backOnHomeOpensTheExitMenuWhereYesClosesAndNoReturns() {
        MainActivity home = Editor.home();
        // Back on home opens SettingActivity with "Exit" as the extra.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals("Exit", exit.getStringExtra("Exit Dialog"));
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, exit).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ExitMenu).getVisibility());
        screen.findViewById(R.id.btnYes).performClick();
        assertTrue(screen.isFinishing());
        // Yes only finishes the screen and starts nothing, whereas No finishes it and starts
        // MainActivity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen = Robolectric.buildActivity(SettingActivity.class, exit).setup().get();
        screen.findViewById(R.id.btnNo).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // opened without the extra, back returns home as No does
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
