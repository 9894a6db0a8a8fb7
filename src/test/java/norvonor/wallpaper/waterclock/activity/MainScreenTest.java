/*
 * Robolectric tests of the main activity: the intents its buttons start, the choice between a
 * market URI and a web URL for rating, how the ad slot follows stored preference flags, the
 * back-pressed exit dialog, and the privacy policy page online and offline. Flags are written to
 * the app's own shared-preferences file before an activity is built. Most tests build a fresh
 * activity through main(). Dialog buttons and labels are found with a depth-first walk of the
 * dialog's view tree.
 */
package norvonor.wallpaper.waterclock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import adsdk.BannerAdView;
import norvonor.wallpaper.waterclock.R;

/** The main screen's buttons and ad slot, its exit dialog, and the privacy policy page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Pre-order depth-first search that returns the first view of the given type whose text equals
     * text, or the first of that type at all when text is null. It returns null when nothing
     * matches. With a non-null text, the type must be a TextView or a subclass, because the
     * matching view is cast to TextView before its text is read.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches the dialog window's decor view, so buttons from the dialog's own layout are found
     * by their label.
     */
    private static Button dialogButton(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), Button.class, text);
    }

    @Test
    public void buttonsStartPreviewShareRateAndPrivacy() {
        MainActivity main = main();
        main.findViewById(R.id.ivbtn_setwallpaper).performClick();
        assertEquals(PreviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.ivbtn_shareapp).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(app.getString(R.string.app_name)));
        // The shared text must hold the app name and a store details link built from this package
        // name.
        assertTrue(text.contains("details?id=" + app.getPackageName()));

        main.findViewById(R.id.ivbtn_privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers a viewer activity in the shadow package manager that accepts VIEW intents for the
     * given scheme in the default category. With activity checking on, a startActivity call for
     * that scheme then resolves instead of throwing.
     */
    private void addViewer(String scheme) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName viewer = new ComponentName("viewer." + scheme, "viewer.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheWebPage() throws Exception {
        // With checking on, an intent that no activity handles throws. First, only an http viewer
        // exists, so the rate button must pick the web page. Once a market viewer is added, the
        // same button opens the market URI.
        shadowOf(app).checkActivities(true);
        addViewer("http");
        MainActivity main = main();
        main.findViewById(R.id.ivbtn_rateus).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());

        addViewer("market");
        main.findViewById(R.id.ivbtn_rateus).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void adSlotFollowsEnableNative() {
        // commit() writes synchronously, so the flags are in place before main() builds the
        // activity that reads them.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("EnableNative", "admob").putBoolean("isABannerShow", true).commit();
        RelativeLayout slot = main().findViewById(R.id.rl_ads);
        // Runs any tasks queued while the activity was set up before the slot's first child is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(slot.getChildAt(0) instanceof BannerAdView);

        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("EnableNative", "none").commit();
        // The "none" value is checked on a second activity built after the change; its slot is
        // hidden rather than filled.
        assertEquals(View.GONE, main().findViewById(R.id.rl_ads).getVisibility());
    }

    @Test
    public void backShowsTheExitDialogAndItsButtons() {
        // This flag is set before launch so that the exit dialog built during setup carries the
        // native ad view checked below.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isANativeShow", true).commit();
        MainActivity main = main();
        ShadowLooper.idleMainLooper();
        // nothing covers the main screen at launch
        assertNull(ShadowDialog.getLatestDialog());

        // back shows the dialog built at launch, its header holding the "BackNative" (admob) ad
        main.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertTrue(find(first.getWindow().getDecorView(), TextView.class, "Are You Want to Exit?") != null);
        ViewGroup header = first.getWindow().getDecorView().findViewById(R.id.ad_container);
        assertTrue(header.getChildAt(0) instanceof NativeAdView);

        // No: closed, the main screen stays, and back shows a freshly built dialog
        dialogButton(first, "No").performClick();
        assertFalse(first.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Dialog second = ShadowDialog.getLatestDialog();
        // assertNotSame shows that each dismissal leads to a newly built dialog rather than the
        // same one shown again.
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        // Rate Us: closed, the store page, and back shows a fresh dialog again
        dialogButton(second, "Rate Us").performClick();
        assertFalse(second.isShowing());
        // Rate Us from the dialog opens the same store details link as the main screen's rate
        // button.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("details?id=" + app.getPackageName()));
        main.onBackPressed();
        Dialog last = ShadowDialog.getLatestDialog();
        assertNotSame(second, last);
        assertTrue(last.isShowing());

        // Yes: closed, then the task goes after 500 ms
        dialogButton(last, "Yes").performClick();
        assertFalse(last.isShowing());
        // Covers both sides of the exit delay: the activity is not finishing after 400 ms of
        // looper time, and is finishing once 100 ms more have passed.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(main.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsOnlineOrTheBundledPage() {
        PrivacyPolicyActivity online = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The online case checks only that an http or https URL was loaded, not which one.
        String url = shadowOf((WebView) online.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(url.startsWith("http"));
        online.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(online.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline. It then loads the
        // bundled asset page and shows the connect toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        PrivacyPolicyActivity offline = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("file:///android_asset/Privacypolicy.html",
                shadowOf((WebView) offline.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }
}
