/*
 * Robolectric tests of the preview activity. They cover drawing its clock into a ClockCanvas at a
 * pinned time, the four asset menus and the paths a tap stores, the clock-size bar, back handling,
 * how often the interstitial shows, gallery pick and crop through uCrop, and the wallpaper and
 * settings intents. Setup saves the default zone, turns the second animation off and sets
 * AdFlags.adEnabled; teardown puts the zone back after fixTime has changed it. interstitialShows
 * takes adEnabled turning false as its sign that an interstitial was on screen, so it steps the
 * looper one task at a time.
 */
package norvonor.wallpaper.waterclock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.TimeZone;

import adsdk.BannerAdView;
import app.ads.AdFlags;
import app.ads.AdManager;
import norvonor.wallpaper.waterclock.ClockCanvas;
import norvonor.wallpaper.waterclock.R;
import norvonor.wallpaper.waterclock.utils.MyWallpaperService;
import norvonor.wallpaper.waterclock.utils.WallpaperSettings;
import norvonor.wallpaper.waterclock.view.DrawView;

/**
 * The tests share the app's preferences file through prefs and keep the last built activity in
 * preview. The helpers below act on preview, so open() must run before any of them.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    private TimeZone zone;
    private PreviewActivity preview;

    @Before
    public void start() {
        zone = TimeZone.getDefault();
        // These are class-level settings reached through static calls, so they are reset before
        // every test.
        WallpaperSettings.setSecondAnimation(false);
        // interstitialShows reads this flag, so it has to start true in every test.
        AdFlags.adEnabled = true;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private PreviewActivity open() {
        preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        return preview;
    }

    private ClockCanvas drawPreview() {
        ClockCanvas canvas = new ClockCanvas();
        // Pins the local time to 10:10:30.200 so the drawn angles are fixed numbers. The clock is
        // set after the canvas is made but before draw().
        ClockCanvas.fixTime(10, 10, 30);
        ((DrawView) preview.findViewById(R.id.drawview)).draw(canvas);
        return canvas;
    }

    private void click(int id) {
        preview.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return preview.findViewById(id).getVisibility();
    }

    /** Runs the main looper's tasks one by one; true when an interstitial was on screen meanwhile. */
    private static boolean interstitialShows() {
        // Stops at 50 tasks or as soon as adEnabled turns false, whichever comes first. Idling
        // afterwards drains whatever is left, so later steps start from an empty queue.
        for (int i = 0; i < 50 && AdFlags.adEnabled; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        boolean shown = !AdFlags.adEnabled;
        ShadowLooper.idleMainLooper();
        return shown;
    }

    @Test
    public void previewDrawsTheClockAtTheCurrentTimeFittedToItsSize() {
        open();
        ClockCanvas canvas = drawPreview();
        // The last three angles equal the hand positions for 10:10:30. The hour hand is 10 × 30 +
        // 10 × 0.5 = 305, the minute hand is 10.5 minutes × 6 = 63, and the second hand is 30 s ×
        // 6 = 180.
        assertEquals(Arrays.asList(0f, 0f, 0f, 305f, 63f, 180f), canvas.angles);
        int width = preview.getResources().getDisplayMetrics().widthPixels;
        // Integer division: on a display 480 pixels wide, width * 2 / 3 is 320.
        assertEquals(width * 2 / 3, canvas.bitmaps.get(0).getWidth());
        assertEquals(width, canvas.bitmaps.get(0).getHeight());
        assertTrue(canvas.bitmaps.get(1).getWidth() < width * 2 / 3);
    }

    @Test
    public void eachMenuListsItsFolderAndATapStoresTheChoice() {
        open();
        int[] buttons = {R.id.ivbtn_bg, R.id.ivbtn_clock, R.id.ivbtn_digit, R.id.ivbtn_hands};
        String[] titles = {"Background", "Clock", "Digit", "Hands"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            RecyclerView list = preview.findViewById(R.id.recyclerview);
            assertEquals(titles[i], ((TextView) preview.findViewById(R.id.tv_header)).getText().toString());
            assertEquals(View.GONE, visibility(R.id.ivbtn_settings));
            // Every menu lists two items. Position 1, the second, is tapped below, which is why
            // each stored path ends in 2.
            assertEquals(2, list.getAdapter().getItemCount());
            // The flag is cleared first so that the check after the tap shows the tap is what set
            // it.
            WallpaperSettings.setSettingsEnabled(false);
            // Measuring and laying out at 320 by 320 creates view holders.
            // findViewHolderForAdapterPosition returns null for positions that have none.
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 320);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue(WallpaperSettings.isSettingsEnabled());
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, visibility(R.id.ivbtn_settings));
            assertEquals(app.getString(R.string.title_preview), ((TextView) preview.findViewById(R.id.tv_header)).getText().toString());
        }
        // Four taps leave seven stored paths. Only the background path starts with android_asset;
        // the rest are relative to the assets folder.
        assertEquals("android_asset/bg/bg2.jpg", WallpaperSettings.getBackgroundPath());
        assertEquals("dial/dial2.png", WallpaperSettings.getClockDialPath());
        assertEquals("digit/digit2.png", WallpaperSettings.getDigitPath());
        assertEquals("hands/hands2.png", WallpaperSettings.getHandsPath());
        assertEquals("hhands/hhands2.png", WallpaperSettings.getHourHandPath());
        assertEquals("mhands/mhands2.png", WallpaperSettings.getMinuteHandPath());
        assertEquals("shands/shands2.png", WallpaperSettings.getSecondHandPath());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void clockSizeIsStoredWhileMovingAndDrawnOnRelease() {
        open();
        click(R.id.ivbtn_clocksize);
        assertEquals(View.VISIBLE, visibility(R.id.layoutSize));
        assertEquals("Clock Size", ((TextView) preview.findViewById(R.id.tv_header)).getText().toString());
        int before = drawPreview().bitmaps.get(1).getWidth();
        SeekBar seekBar = preview.findViewById(R.id.seekbar);
        // The bar runs from 0 to 60, and progress 60 is stored unchanged as the clock size.
        assertEquals(60, seekBar.getMax());
        seekBar.setProgress(60);
        assertEquals(60, WallpaperSettings.getClockSize());
        // Moving the bar stores the size at once, but the drawn clock keeps its old width until
        // the touch ends.
        assertEquals(before, drawPreview().bitmaps.get(1).getWidth());
        // setProgress starts and stops no touch, so the stop callback is called by hand to make
        // the new size reach the drawing.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertTrue(drawPreview().bitmaps.get(1).getWidth() > before);
    }

    @Test
    public void backClosesTheMenuThenTheSizePanelThenLeavesWithTheInterstitial() {
        // The stored flags choose the interstitial route, and showAFull with its queued looper
        // work runs before the activity opens, as in the next test.
        prefs.edit().putBoolean("onBackPressFull", true).putString("ThemeApplyFull", "admob").putBoolean("isAFullShow", true).commit();
        new AdManager(app).showAFull(app);
        ShadowLooper.idleMainLooper();
        open();
        click(R.id.ivbtn_hands);
        // The first back press only closes the hands list and does not leave.
        preview.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.recyclerview));
        assertFalse(preview.isFinishing());
        click(R.id.ivbtn_clocksize);
        // The size panel and the overlay menu close through the on-screen back button, so the next
        // back press finds nothing open and leaves.
        click(R.id.ivbtn_back);
        assertEquals(View.GONE, visibility(R.id.layoutSize));
        assertEquals(View.GONE, visibility(R.id.rl_overlay_menu));
        assertFalse(preview.isFinishing());
        ShadowLooper.idleMainLooper();
        preview.onBackPressed();
        // The activity is finishing only after the interstitial has shown, so leaving goes through
        // the ad.
        assertTrue(interstitialShows());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void everyClickCountthCountedTapShowsTheInterstitial() {
        // With ClickCount 2 and a total of 0, gallery and set-wallpaper leave the total at 0.
        // Settings makes it 1 and shows the ad, the bg menu makes it 2 and does not, and the back
        // press that closes that menu adds nothing. Clock then makes 3 and shows, so the ad comes
        // on the first counted tap and on every second one after it.
        prefs.edit().putInt("ClickCount", 2).putString("ThemeApplyFull", "admob").putBoolean("isAFullShow", true).commit();
        new AdManager(app).showAFull(app);
        ShadowLooper.idleMainLooper();
        open();
        click(R.id.ivbtn_gallery);
        click(R.id.ivbtn_setwallpaper);
        assertEquals(0, prefs.getInt("TotalClickCount", 0));
        click(R.id.ivbtn_settings);
        assertTrue(interstitialShows());
        click(R.id.ivbtn_bg);
        assertFalse(interstitialShows());
        preview.onBackPressed();
        click(R.id.ivbtn_clock);
        assertTrue(interstitialShows());
        assertEquals(3, prefs.getInt("TotalClickCount", -1));
    }

    @Test
    public void galleryPickIsCroppedToTheScreenAndBecomesTheBackground() throws Exception {
        open();
        click(R.id.ivbtn_gallery);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Each stage's failure path is tried against the same request. A pick result with no data
        // only raises a toast.
        shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());

        shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // A content URI starts the uCrop activity, with the screen width in pixels as the x aspect
        // value.
        assertEquals(preview.getResources().getDisplayMetrics().widthPixels, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

        // The crop result is tried three ways: as an error carrying a throwable, whose message is
        // toasted; as an error with no throwable; and as success with no output URI.
        shadowOf(preview).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("crop failed")));
        assertEquals("crop failed", ShadowToast.getTextOfLatestToast());
        shadowOf(preview).receiveResult(crop, UCrop.RESULT_ERROR, new Intent());
        assertEquals(app.getString(R.string.toast_unexpected_error), ShadowToast.getTextOfLatestToast());
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());

        // The crop activity is only recorded and never run, so the bundled bg2.jpg is copied to
        // the output path the activity chose. That gives the success result a real image to point
        // at.
        try (InputStream in = app.getAssets().open("bg/bg2.jpg")) {
            Files.copy(in, new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals(output.getPath(), WallpaperSettings.getBackgroundPath());
        // A cropped file as background leaves the clock angles unchanged.
        assertEquals(Arrays.asList(0f, 0f, 0f, 305f, 63f, 180f), drawPreview().angles);
    }

    @Test
    public void setWallpaperOpensThePickerSettingsOpenTheSettingsAndTheBannerFollowsStickerBanner() throws Exception {
        // The "adx" banner value with its show flag puts a banner using the Axbanner unit id into
        // the slot.
        prefs.edit().putString("StickerBanner", "adx").putBoolean("isShowAxbanner", true).commit();
        open();
        ShadowLooper.idleMainLooper();
        RelativeLayout slot = preview.findViewById(R.id.rl_ads);
        assertEquals(app.getString(R.string.Axbanner), ((BannerAdView) slot.getChildAt(0)).getAdUnitId());

        click(R.id.ivbtn_setwallpaper);
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(app, MyWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        click(R.id.ivbtn_settings);
        assertEquals(WallPaperSettingActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // The banner slot stays shown after the settings screen is started.
        assertNotEquals(View.GONE, slot.getVisibility());

        // a device with no live-wallpaper preview opens the live-wallpaper chooser instead
        shadowOf(app).checkActivities(true);
        ComponentName chooser = new ComponentName("chooser", "chooser.Pick");
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        // With activity checks on and only a chooser registered, the change-live-wallpaper intent
        // no longer resolves, so the activity starts the chooser action instead.
        click(R.id.ivbtn_setwallpaper);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(preview).getNextStartedActivity().getAction());
    }
}
