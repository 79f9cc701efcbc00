/*
 * Robolectric tests for the launch screen. They check its buttons and ads and its storage request
 * with code 1. They check that rate opens the store link, or the web page when only a browser can
 * take it, and shows a toast when offline. They check that back leads to MainActivity with an ad
 * when online and to Exit_Activity when offline, and that My creations opens its screen only once
 * read access is granted. Each test starts a new screen in start and idles the main looper before
 * checking.
 */
package com.selraren.joker.mask.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;

import com.selraren.joker.mask.R;
import com.selraren.joker.mask.activity.MyCreationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity splash;

    @Before
    public void start() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs work the screen posted during setup, such as filling the ad containers,
        // before any assert.
        ShadowLooper.idleMainLooper();
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how these tests put the screen offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void launchShowsButtonsAdsAndAsksForStorage() {
        for (int id : new int[]{R.id.btnPV, R.id.btnMC, R.id.btnRate}) {
            assertTrue(splash.findViewById(id).isShown());
        }
        // Each ad container must hold exactly one child view after start.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.native_ad_container)).getChildCount());
        ViewGroup banner = (ViewGroup) ((ViewGroup) splash.findViewById(R.id.adView_container)).getChildAt(0);
        assertEquals(1, banner.getChildCount());
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        // Read and write storage are requested together at launch with request code 1.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void rateOpensTheStoreOrItsWebPage() {
        shadowOf(splash).clearNextStartedActivities();
        splash.findViewById(R.id.btnRate).performClick();
        // By default Robolectric starts intents without resolving them, so the market link is
        // started as is.
        assertEquals("market://details?id=com.selraren.joker.mask",
                shadowOf(splash).getNextStartedActivity().getDataString());

        // With no store app, only a browser takes the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.selraren.joker.mask"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(web, browser);
        splash.findViewById(R.id.btnRate).performClick();
        assertEquals(web.getData(), shadowOf(splash).getNextStartedActivity().getData());
    }

    @Test
    public void rateOfflineShowsToast() {
        goOffline();
        shadowOf(splash).clearNextStartedActivities();
        splash.findViewById(R.id.btnRate).performClick();
        // Offline, rate starts nothing and shows the toast instead.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnlineAsksWithAdAndYesClosesTheApp() {
        shadowOf(splash).clearNextStartedActivities();
        // Online, back opens MainActivity, which must get its native ad after the looper idles.
        splash.onBackPressed();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity exit = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.native_ad_container)).getChildCount());
        exit.findViewById(R.id.btnYes).performClick();
        // Yes finishes the exit screen.
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backOfflineAsksAndNoReturns() {
        goOffline();
        shadowOf(splash).clearNextStartedActivities();
        splash.onBackPressed();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Exit_Activity.class.getName(), intent.getComponent().getClassName());
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class, intent).setup().get();
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        // No finishes only the exit screen; the launch screen stays open.
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void myCreationsOpensWhenAllowedElseAsks() {
        splash.findViewById(R.id.btnMC).performClick();
        // Without read permission the button asks for it with request code 112 instead of opening
        // the screen.
        assertEquals(112, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Cleared so the next started activity is the one from the second click.
        shadowOf(splash).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        splash.findViewById(R.id.btnMC).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
