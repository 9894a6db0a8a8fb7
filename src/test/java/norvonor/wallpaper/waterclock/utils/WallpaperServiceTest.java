/*
 * Runs the wallpaper engine under Robolectric against a fake surface and checks what its frames
 * draw, when drawing stops and resumes, and how the settings screen changes WallpaperSettings.
 * Setup replaces the engine's surface with one whose lockCanvas counts frames and hands out a
 * fresh ClockCanvas, so the canvas field holds the latest frame. Tests draw through frame(), which
 * calls ClockCanvas.fixTime(10, 10, 30) and idles the main looper, then compare the recorded
 * angles and bitmaps. WallpaperSettings is set through static calls, so each test sets what it
 * relies on before drawing.
 */
package norvonor.wallpaper.waterclock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.android.internal.view.BaseSurfaceHolder;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import norvonor.wallpaper.waterclock.ClockCanvas;
import norvonor.wallpaper.waterclock.R;
import norvonor.wallpaper.waterclock.activity.WallPaperSettingActivity;

/** The wallpaper engine's frames, and its settings screen. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    private TimeZone zone;
    private MyWallpaperService service;
    private WallpaperService.Engine engine;
    private ClockCanvas canvas;
    /**
     * Counts lockCanvas calls, so a test can tell whether any frame was drawn while the engine was
     * hidden or its surface destroyed.
     */
    private int frames;

    @Before
    public void startEngine() {
        zone = TimeZone.getDefault();
        WallpaperSettings.setSecondAnimation(false);
        service = Robolectric.setupService(MyWallpaperService.class);
        engine = service.onCreateEngine();
        BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
        holder.mSurface = new Surface() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                frames++;
                canvas = new ClockCanvas();
                return canvas;
            }

            @Override
            public void unlockCanvasAndPost(Canvas drawn) {
            }
        };
        // The engine's holder refuses lockCanvas while mDrawingAllowed is false, and nothing here
        // attaches the engine to set it, so it is set by reflection.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        // The reported 320 × 470 size is what the background bitmap follows;
        // handsStandAtTheTimesAngles checks its width of 320.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
    }

    @After
    public void restoreZone() {
        // Puts back the zone saved in setup, so a zone changed during a test does not carry into
        // the next one.
        TimeZone.setDefault(zone);
    }

    private ClockCanvas frame() {
        ClockCanvas.fixTime(10, 10, 30);
        // Idling 10 ms runs the drawing the engine posted on the main looper; if nothing is locked
        // in that time, the previous frame's canvas comes back.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        return canvas;
    }

    @Test
    public void handsStandAtTheTimesAngles() {
        ClockCanvas drawn = frame();
        // Angles for 10:10:30: hour 10 × 30 + 10 × 0.5 = 305, minute 10 × 6 + 30 × 0.1 = 63,
        // second 30 × 6 = 180; the background, dial and digit layers are not rotated.
        assertEquals(Arrays.asList(0f, 0f, 0f, 305f, 63f, 180f), drawn.angles);
        assertEquals(Arrays.asList(service.background, service.dial, service.digit, service.hourHand, service.minuteHand, service.secondHand), drawn.bitmaps);
        assertEquals(320, service.background.getWidth());
    }

    @Test
    public void secondHandFollowsItsSettings() {
        WallpaperSettings.setSecondAnimation(true);
        float sweep = frame().angles.get(5);
        // With animation the second hand sits a fraction of a second past 30 s, so its angle lies
        // between 180 and 186 (one second is 6°) and is not whole.
        assertTrue(sweep > 180 && sweep < 186 && sweep != Math.round(sweep));

        WallpaperSettings.setShowSecond(false);
        assertEquals(Arrays.asList(0f, 0f, 0f, 305f, 63f), frame().angles);
    }

    @Test
    public void aChangeIsDrawnOnTheFrameAfterSetSettingsEnabled() {
        int dial = frame().bitmaps.get(1).getWidth();
        WallpaperSettings.setClockSize(60);
        // A size change alone is not drawn; the next frame after setSettingsEnabled(true) picks it
        // up and sets the flag back to false.
        assertEquals(dial, frame().bitmaps.get(1).getWidth());
        WallpaperSettings.setSettingsEnabled(true);
        assertTrue(frame().bitmaps.get(1).getWidth() > dial);
        assertFalse(WallpaperSettings.isSettingsEnabled());

        // a background that can't be read fails that frame; the next ones go on with the old bitmaps
        WallpaperSettings.setBackgroundPath("android_asset/bg/gone.jpg");
        WallpaperSettings.setSettingsEnabled(true);
        assertTrue(frame().bitmaps.isEmpty());
        assertEquals(6, frame().bitmaps.size());
    }

    @Test
    public void stopsWhenHiddenOrDestroyedAndStartsWhenVisible() {
        frame();
        engine.onVisibilityChanged(false);
        int hidden = frames;
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(hidden, frames);

        engine.onVisibilityChanged(true);
        frame();
        assertTrue(frames > hidden);

        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        int destroyed = frames;
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(destroyed, frames);
    }

    private static int icon(ImageView view) {
        // Icons are compared by the drawable resource id that Robolectric's shadow records.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsScreenRowsFlipTheirSettingsAndIcons() {
        // Hidden so that no frame runs while the activity's looper work is idled; a frame would
        // set isSettingsEnabled back to false.
        engine.onVisibilityChanged(false);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("SettingNative", "adx").putBoolean("isShowAxnative", true).commit();
        WallpaperSettings.setShowSecond(true);
        WallpaperSettings.setSettingsEnabled(false);
        WallPaperSettingActivity settings = Robolectric.buildActivity(WallPaperSettingActivity.class).setup().get();
        assertTrue(WallpaperSettings.isSettingsEnabled());
        ImageView second = settings.findViewById(R.id.imgShowSecond);
        ImageView animation = settings.findViewById(R.id.imgSecondAnimation);
        assertEquals(R.drawable.checkbox_checked, icon(second));
        assertEquals(R.drawable.checkbox_unchecked, icon(animation));

        settings.findViewById(R.id.layoutShowSecond).performClick();
        assertFalse(WallpaperSettings.isShowSecond());
        assertEquals(R.drawable.checkbox_unchecked, icon(second));
        settings.findViewById(R.id.layoutSecondAnimation).performClick();
        assertTrue(WallpaperSettings.isSecondAnimation());
        assertEquals(R.drawable.checkbox_checked, icon(animation));

        SeekBar size = settings.findViewById(R.id.seekbar);
        size.setProgress(80);
        // Progress 80 is expected to store a size of 60, so the seekbar value is mapped before it
        // is saved.
        assertEquals(60, WallpaperSettings.getClockSize());

        // Ad loads answer through a post to the main looper, so it is idled before the ad slot is
        // checked.
        ShadowLooper.idleMainLooper();
        RelativeLayout slot = settings.findViewById(R.id.rl_ads);
        assertTrue(slot.getChildAt(0) instanceof NativeAdView);
        // The loaded ad has no body text, so its body view is expected to be hidden.
        assertEquals(View.GONE, ((NativeAdView) slot.getChildAt(0)).getBodyView().getVisibility());
    }
}
