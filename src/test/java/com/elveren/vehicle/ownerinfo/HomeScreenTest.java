/*
 * Drives the home screen: tiles and drawer items, the drawer closing on home and back, the
 * interstitial ad path, offline search, and remote config data. Each check builds a fresh
 * MainActivity. click and drawerItem trigger an action and return the next started intent, or null
 * when nothing started. The ad check swaps App's session ad for one that is always loaded. The
 * config check points FirebaseRemoteConfig at a registration site through a system property, and
 * clears that property and the shared RTO data afterwards.
 */
package com.elveren.vehicle.ownerinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elveren.vehicle.ownerinfo.ui.activity.MainActivity;
import com.elveren.vehicle.ownerinfo.ui.activity.NumberGenratorActivity;
import com.elveren.vehicle.ownerinfo.ui.activity.RtoOfficeActivity;
import com.elveren.vehicle.ownerinfo.ui.activity.SearchActivity;
import com.elveren.vehicle.ownerinfo.ui.activity.SearchHistoryActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import registrationsite.RegistrationSite;
import unnamed.AdTimingState;
import unnamed.VehicleBaseActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private MainActivity activity;
    private App app;

    /** An interstitial that is loaded, and closes as soon as it is shown. */
    static class LoadedAd extends InterstitialAd {
        LoadedAd(Context context) {
            super(context);
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            // Closes at once, so the ad listener's close path runs inside show without any looper
            // step.
            getAdListener().onAdClosed();
        }
    }

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = (App) activity.getApplication();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Idling lets any navigation the click posted run before the next started intent is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent drawerItem(int id) {
        NavigationView navView = activity.findViewById(R.id.navView);
        // Runs the item's action straight from the menu, so the drawer need not be open; nothing
        // is idled here.
        navView.getMenu().performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void tilesAndDrawerOpenTheirScreensAndIntents() {
        assertEquals(SearchActivity.class.getName(), click(R.id.search).getComponent().getClassName());
        // The search tile also writes an Analytics log starting with "Search".
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("Search")));
        assertEquals(NumberGenratorActivity.class.getName(), click(R.id.numbergenrator).getComponent().getClassName());
        assertEquals(SearchHistoryActivity.class.getName(), click(R.id.recentSearch).getComponent().getClassName());
        assertEquals(RtoOfficeActivity.class.getName(), click(R.id.rtooffice).getComponent().getClassName());
        // Rate and more-apps open ACTION_VIEW intents: the store page for this package and the
        // more_apps_link string.
        Intent rate = click(R.id.rateapp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elveren.vehicle.ownerinfo", rate.getDataString());
        assertEquals(activity.getString(R.string.more_apps_link), click(R.id.moreApp).getDataString());

        assertEquals(SearchHistoryActivity.class.getName(), drawerItem(R.id.nav_recent_search).getComponent().getClassName());
        Intent share = drawerItem(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share_app_prefix string, one space, then the same store page
        // link.
        assertEquals(activity.getString(R.string.share_app_prefix) + " https://play.google.com/store/apps/details?id=com.elveren.vehicle.ownerinfo",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(rate.getDataString(), drawerItem(R.id.nav_rate_app).getDataString());
        assertEquals(activity.getString(R.string.more_apps_link), drawerItem(R.id.nav_more_app).getDataString());

        // The ads tile starts no screen; after it, some TextView under mainlayout reads "Ads
        // Display".
        activity.findViewById(R.id.ads).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(showsText(activity.findViewById(R.id.mainlayout), "Ads Display"));
    }

    /** Lets the drawer's slide run to its end. */
    private DrawerLayout settled(DrawerLayout drawer) {
        // The clock moves a second so the slide can complete, and computeScroll is called directly
        // to step the drawer to its end position.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        return drawer;
    }

    @Test
    public void homeAndBackCloseAnOpenDrawerBeforeLeaving() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        // Home starts no screen; it only closes the drawer.
        assertNull(drawerItem(R.id.nav_home));
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));

        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back closes it and the activity stays. Only the next back, with
        // the drawer closed, finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadedInterstitialIsShownAndTheScreenOpensWhenItCloses() {
        // The session ad is replaced by one that is always loaded, so the next tile goes through
        // the ad.
        app.sessionController.session = new LoadedAd(app);
        int shown = AdTimingState.Companion.getInstance().getShownCount();
        assertEquals(NumberGenratorActivity.class.getName(), click(R.id.numbergenrator).getComponent().getClassName());
        // Showing the ad adds one to the shared AdTimingState count. App's listener is set on the
        // ad again afterwards.
        assertEquals(shown + 1, AdTimingState.Companion.getInstance().getShownCount());
        assertSame(app.listener, app.sessionController.session.getAdListener());

        // RTO Office opens 150 ms after the ad closes, through App's handler.
        assertNull(click(R.id.rtooffice));
        assertSame(app.listener, app.sessionController.session.getAdListener());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(RtoOfficeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.finish();
        // Destroying a home screen resets the shown count to 0, checked here on a second instance.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(0, AdTimingState.Companion.getInstance().getShownCount());
    }

    @Test
    public void searchOfflineOnlyShowsTheMessage() {
        // A null active network is treated as offline: search starts nothing and only shows the
        // toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(click(R.id.search));
        assertEquals("No internet connection.Please connect to internet and try again.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs 500 ms of looper time, then polls up to 100 times with 20 ms real sleeps, about 2 s in
     * all. Each round idles the looper, and polling stops once rtoData is set.
     */
    private void fetchOnResume() throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int i = 0; i < 100 && VehicleBaseActivity.Companion.getRtoData() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void remoteConfigRtoDataReachesTheSearchAddresses() throws Exception {
        // rtoData lives in VehicleBaseActivity's companion and outlives activities, so it is
        // cleared first.
        VehicleBaseActivity.Companion.setRtoData(null);
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        fetchOnResume();
        // Without a config address no data arrives, and the form address stays at its default.
        assertNull(VehicleBaseActivity.Companion.getRtoData());
        assertEquals("https://parivahan.gov.in/rcdlstatus/?pur_cd=102", activity.getFireBaseData().getFormUrl());

        RegistrationSite site = new RegistrationSite(0);
        // The property points remote config at the site's config path. A new MainActivity is built
        // so that its fetch on resume uses it.
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, site.address() + RegistrationSite.CONFIG_PATH);
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            fetchOnResume();
            assertNotNull(VehicleBaseActivity.Companion.getRtoData());
            // The fetched data moves both the form and submit addresses onto the site's address.
            assertEquals(site.address() + "/rcdlstatus/?pur_cd=102", activity.getFireBaseData().getFormUrl());
            assertEquals(site.address() + RegistrationSite.SUBMIT_PATH, activity.getFireBaseData().getSubmitUrl());
        } finally {
            // Cleared whatever happens, so later checks see no config address and no RTO data.
            System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
            VehicleBaseActivity.Companion.setRtoData(null);
            site.stop();
        }
    }
}
