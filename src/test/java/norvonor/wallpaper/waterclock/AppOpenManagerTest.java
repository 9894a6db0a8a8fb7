/*
 * Checks the app-open ad through AppController.appOpenManager. A process start loads an ad, and a
 * later return to the foreground shows the held one. showAdThen calls its listener whether the ad
 * closes, fails or is switched off. The tracked current activity survives the destruction of
 * another activity. Static flags are reset before each test because they outlive a single test.
 */
package norvonor.wallpaper.waterclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AdFlags;
import norvonor.wallpaper.waterclock.activity.PrivacyPolicyActivity;
import norvonor.wallpaper.waterclock.utils.AppController;

/** The app-open ad on process start and through showAdThen. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), Context.MODE_PRIVATE);
    private final AtomicInteger closed = new AtomicInteger();

    @Before
    public void reset() {
        AppOpenManager.isShowingAd = false;
        AdFlags.adEnabled = true;
        AdFlags.adDisplayed = false;
    }

    @Test
    public void processStartLoadsAnAdThenShowsTheHeldOne() {
        // AppController hands its request configuration to the ad SDK before the manager exists
        assertEquals("PG", MobileAds.getRequestConfiguration().getMaxAdContentRating());
        // Starting the androidx.startup provider sets up the process lifecycle, so app-wide start
        // and stop events reach the manager.
        Robolectric.setupContentProvider(InitializationProvider.class);
        prefs.edit().putBoolean("isShowAppOpen", true).commit();
        AppOpenManager manager = AppController.appOpenManager;
        ActivityController<PrivacyPolicyActivity> controller = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isAdAvailable());
        // The first launch only loads an ad; it is held, not shown.
        assertFalse(AppOpenManager.isShowingAd);

        AdFlags.adDisplayed = true;
        controller.pause().stop();
        // ProcessLifecycleOwner reports the app as stopped only after a short delay, so the clock
        // is advanced a second before the return.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.start();
        assertTrue(AppOpenManager.isShowingAd);
        // Draining the looper closes the ad, and an ad is available again afterwards.
        ShadowLooper.idleMainLooper();
        assertFalse(AppOpenManager.isShowingAd);
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void showAdThenCallsTheListenerWhenTheAdClosesFailsOrIsOff() {
        AppOpenManager manager = AppController.appOpenManager;
        Activity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        AppController.OnAdClosedListener listener = closed::incrementAndGet;

        manager.showAdThen(activity, listener);
        // With isShowAppOpen unset, the listener runs at once, inside the call.
        assertEquals(1, closed.get());

        prefs.edit().putBoolean("isShowAppOpen", true).commit();
        manager.showAdThen(activity, listener);
        shadowOf(activity.getMainLooper()).runOneTask();
        // The listener waits until the shown ad closes; opening the ad does not call it.
        assertTrue(AppOpenManager.isShowingAd);
        assertEquals(1, closed.get());
        ShadowLooper.idleMainLooper();
        assertEquals(2, closed.get());

        // With no held ad and an empty unit id the load fails, and the listener must still be
        // called.
        manager.appOpenAd = null;
        prefs.edit().putString("AppOpenId", "").commit();
        manager.showAdThen(activity, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(3, closed.get());
    }

    @Test
    public void anActivityDestroyedBehindAnotherLeavesTheOneInFrontTracked() {
        ActivityController<PrivacyPolicyActivity> behind = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        behind.pause().stop();
        Activity front = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        behind.destroy();
        // Destroying the background activity must not clear the reference to the one in front.
        assertSame(front, AppController.appOpenManager.currentActivity);
    }
}
