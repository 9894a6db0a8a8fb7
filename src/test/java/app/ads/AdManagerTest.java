/*
 * Drives AdManager's banner, native and interstitial paths on a real activity under Robolectric.
 * Each test switches features on by writing flags and unit ids into the package-named preferences,
 * then calls the manager. It then drains the main looper so that posted load results and callbacks
 * run before the views and static fields are checked. As the assertions on R.string values show,
 * unit ids missing from the preferences come from string resources.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import adsdk.BannerAdView;
import norvonor.wallpaper.waterclock.R;
import norvonor.wallpaper.waterclock.activity.MainActivity;
import norvonor.wallpaper.waterclock.activity.PrivacyPolicyActivity;
import u2.d_2;

/** AdManager's banner, native and interstitial rules against the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    private SharedPreferences prefs;
    private AdManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        manager = new AdManager(activity);
        // AdManager keeps its interstitials and its loading and retry flags in static fields,
        // which outlive a single test. Each test therefore starts with no ad held and no load
        // pending. adEnabled is reset because showing an interstitial switches it off.
        AdManager.aFullAd = null;
        AdManager.axFullAd = null;
        AdManager.aFullLoading = AdManager.aFullRetry = AdManager.adXFullLoading = AdManager.adXFullRetry = false;
        AdFlags.adEnabled = true;
    }

    private RelativeLayout container() {
        // The ad_container of exit_header is a RelativeLayout, so its children get
        // RelativeLayout.LayoutParams, which rule reads.
        return (RelativeLayout) View.inflate(activity, R.layout.exit_header, null).findViewById(R.id.ad_container);
    }

    private static int rule(View view, int verb) {
        // getRules is indexed by verb, and a nonzero entry means that rule is set on the view.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[verb];
    }

    @Test
    public void bannerGoesAtTopOrBottomAndOffOfflineOrFailedHidesTheSlot() {
        prefs.edit().putBoolean("isABannerShow", true).putBoolean("isShowAxbanner", true).commit();
        RelativeLayout top = container();
        // The last argument picks the edge: true puts the banner at the parent's top, false at the
        // bottom.
        manager.showAdmobBanner(activity, top, d_2.i, true);
        RelativeLayout bottom = container();
        manager.showAxBanner(activity, bottom, d_2.i, false);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.Ad_banner), ((BannerAdView) top.getChildAt(0)).getAdUnitId());
        assertTrue(rule(top.getChildAt(0), RelativeLayout.ALIGN_PARENT_TOP) != 0);
        assertEquals(activity.getString(R.string.Axbanner), ((BannerAdView) bottom.getChildAt(0)).getAdUnitId());
        assertTrue(rule(bottom.getChildAt(0), RelativeLayout.ALIGN_PARENT_BOTTOM) != 0);

        // An empty ABanner unit fails to load, which must hide the slot and remove the banner;
        // switching isShowAxbanner off hides the other slot.
        prefs.edit().putString("ABanner", "").putBoolean("isShowAxbanner", false).commit();
        manager.showAdmobBanner(activity, top, d_2.i, true);
        manager.showAxBanner(activity, bottom, d_2.i, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(0, top.getChildCount());
        assertEquals(View.GONE, bottom.getVisibility());

        prefs.edit().putString("ABanner", "unit").commit();
        // With no active network the slot is hidden at once, because no looper work runs before
        // the assertion.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RelativeLayout offline = container();
        manager.showAdmobBanner(activity, offline, d_2.i, true);
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void nativeAdFillsItsLayoutAndAFailedLoadKeepsTheSlotHidden() {
        prefs.edit().putBoolean("isANativeShow", true).putBoolean("isShowAxnative", true).commit();
        RelativeLayout full = container();
        // The false flag gives a layout with a media view; true gives the banner-style layout,
        // which has none.
        manager.showAdmobNative(activity, full, false);
        RelativeLayout banner = container();
        manager.showAxNative(activity, banner, true);
        ShadowLooper.idleMainLooper();
        NativeAdView fullAd = (NativeAdView) full.getChildAt(0);
        assertNotNull(fullAd.getMediaView());
        assertEquals(activity.getString(R.string.Ad_native), ((TextView) fullAd.getHeadlineView()).getText().toString());
        // The headline must carry the resource unit string, while body, call to action and icon
        // must be GONE after this load.
        assertEquals(View.GONE, fullAd.getBodyView().getVisibility());
        assertEquals(View.GONE, fullAd.getCallToActionView().getVisibility());
        assertEquals(View.GONE, fullAd.getIconView().getVisibility());
        NativeAdView bannerAd = (NativeAdView) banner.getChildAt(0);
        assertNull(bannerAd.getMediaView());
        assertNull(bannerAd.findViewById(R.id.ad_media));

        prefs.edit().putString("ANative", "").commit();
        RelativeLayout failed = container();
        manager.showAdmobNative(activity, failed, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, failed.getVisibility());
        // A good unit on a slot that already failed must still leave the slot hidden and empty, so
        // a later call does not undo one failure.
        prefs.edit().putString("ANative", "unit").commit();
        manager.showAdmobNative(activity, failed, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(0, failed.getChildCount());
    }

    @Test
    public void interstitialLoadsOnceRetriesAfterAFailureAndShowsOnTheUiThread() {
        prefs.edit().putBoolean("isAFullShow", true).putString("AFull", "first").commit();
        manager.showAFull(activity);
        prefs.edit().putString("AFull", "second").commit();
        // The second call finds a load in progress and does nothing, so the held ad keeps the unit
        // first.
        manager.showAFull(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("first", AdManager.aFullAd.getAdUnitId());

        // Clearing the loading flag by hand lets the empty unit start a new load. That load fails,
        // leaves no ad and sets aFullRetry.
        AdManager.aFullLoading = false;
        prefs.edit().putString("AFull", "").commit();
        manager.showAFull(activity);
        ShadowLooper.idleMainLooper();
        assertNull(AdManager.aFullAd);
        assertTrue(AdManager.aFullRetry);

        // the next preload starts a new load; the delayed run shows it, and dismissal loads the next
        prefs.edit().putString("AFull", "third").commit();
        manager.preloadAdmob(activity, activity);
        ShadowLooper.idleMainLooper();
        interstitial.FullScreenAd held = AdManager.aFullAd;
        assertEquals("third", held.getAdUnitId());
        manager.runAdmobPreloadDelayed();
        // runOneTask runs only the posted show and leaves the ad on screen, which is when
        // adEnabled reads false; draining the looper then dismisses the ad.
        shadowOf(activity.getMainLooper()).runOneTask();
        assertFalse(AdFlags.adEnabled);
        ShadowLooper.idleMainLooper();
        assertTrue(AdFlags.adEnabled);
        assertNotSame(held, AdManager.aFullAd);
    }

    @Test
    public void adxInterstitialPairShowsTheHeldAdAndLoadsTheNext() {
        prefs.edit().putBoolean("isShowAdXfull", true).commit();
        manager.showAdXFull(activity);
        ShadowLooper.idleMainLooper();
        interstitial.FullScreenAd held = AdManager.axFullAd;
        // With no preference set, the AdX unit comes from R.string.AdXfull.
        assertEquals(activity.getString(R.string.AdXfull), held.getAdUnitId());
        manager.preloadAdXFull(activity, activity);
        manager.runAxPreloadDelayed();
        shadowOf(activity.getMainLooper()).runOneTask();
        assertFalse(AdFlags.adEnabled);
        ShadowLooper.idleMainLooper();
        assertTrue(AdFlags.adEnabled);
        assertNotSame(held, AdManager.axFullAd);
    }

    @Test
    public void adAdxAlternatesTheNetworksOnEachCall() {
        prefs.edit().putString("EnableNative", "ad-adx").putBoolean("isABannerShow", true).putBoolean("isShowAxbanner", true).commit();
        // Each new MainActivity draws from one alternation that persists across activities, so
        // three launches give Ad_banner, Axbanner and Ad_banner units.
        String[] expected = {activity.getString(R.string.Ad_banner), activity.getString(R.string.Axbanner), activity.getString(R.string.Ad_banner)};
        for (String unit : expected) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            RelativeLayout slot = main.findViewById(R.id.rl_ads);
            assertEquals(unit, ((BannerAdView) slot.getChildAt(0)).getAdUnitId());
        }
    }
}
