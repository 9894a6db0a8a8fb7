/*
 * Live wallpaper service that draws an analog clock over a background image. onCreateEngine loads
 * and scales the background and the dial, digit and hand images from the paths in
 * WallpaperSettings. The engine then redraws about every 10 ms on a Handler while it is visible.
 * Whenever the settings flag in preferences is set, the next frame clears it and reloads all
 * images, so setting that flag is how a settings change takes effect. The surface size is kept in
 * static fields that onSurfaceChanged writes and every frame reads for centring and rotation.
 */
package norvonor.wallpaper.waterclock.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

import common.AspectRatios;

public class MyWallpaperService extends WallpaperService {
    /**
     * Static, so it holds the service most recently asked for an engine; all asset loading,
     * including the engine's, goes through it.
     */
    static Context appContext;
    /**
     * Static and shared by all engines; both stay zero until onSurfaceChanged first runs, and
     * every frame centres bitmaps on their halves.
     */
    static int screenHeight, screenWidth;
    /**
     * The images live on the service rather than the engine, so a reload inside drawFrame replaces
     * the ones that the following frames draw.
     */
    Bitmap background;
    WallpaperEngine engine;
    Bitmap dial, digit, hourHand, minuteHand, secondHand;

    @Override
    public Engine onCreateEngine() {
        appContext = this;
        engine = new WallpaperEngine();
        try {
            String bgPath = WallpaperSettings.getBackgroundPath();
            // Paths containing "android_asset/" are opened from the APK assets once that prefix is
            // dropped, so the default "android_asset/bg/bg1.jpg" becomes "bg/bg1.jpg"; any other
            // path is read as a file.
            if (bgPath.contains("android_asset/")) {
                String pa = bgPath.replace("android_asset/", "");
                Bitmap bm = BitmapFactory.decodeStream(appContext.getAssets().open(pa));
                background = Bitmap.createScaledBitmap(bm, AspectRatios.getScreenWidth(), AspectRatios.getScreenHeight(), true);
            } else
                background = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(WallpaperSettings.getBackgroundPath()), AspectRatios.getScreenWidth(), AspectRatios.getScreenHeight(), true);

            // The clock side grows by 3 dp per size step from a base of 160 dp, so the default
            // size 30 gives 250 dp.
            int size = dpToPx(WallpaperSettings.getClockSize() * 3 + 160);

            dial = WallpaperSettings.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(WallpaperSettings.getClockDialPath())), size, size);
            digit = WallpaperSettings.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(WallpaperSettings.getDigitPath())), size, size);

            hourHand = WallpaperSettings.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(WallpaperSettings.getHourHandPath())), size, size);
            minuteHand = WallpaperSettings.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(WallpaperSettings.getMinuteHandPath())), size, size);
            secondHand = WallpaperSettings.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(WallpaperSettings.getSecondHandPath())), size, size);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return engine;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 250 dp at density 2.0 gives
     * 500.5, so 500 px.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private class WallpaperEngine extends Engine {
        /**
         * Created without a Looper, so it posts to the looper of the thread that builds the
         * engine, and every frame runs there.
         */
        private final Handler handler = new Handler();
        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        private Paint paint;
        /**
         * Starts true so that the loop started in the constructor keeps rescheduling before any
         * visibility callback arrives.
         */
        private boolean visible = true;

        public WallpaperEngine() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // Drawing starts at once; a frame that runs before a canvas is available draws nothing
            // and is still rescheduled.
            handler.post(drawRunnable);
        }

        private void drawFrame() {
            // Lấy SurfaceHolder từ engine
            final SurfaceHolder holder;
            try {
                holder = getSurfaceHolder();
            } catch (Exception ex) {
                return;
            }
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {

                    // Clearing the flag first means each request triggers one reload, even if
                    // decoding below throws.
                    if (WallpaperSettings.isSettingsEnabled()) {
                        WallpaperSettings.setSettingsEnabled(false);

                        String bgPath = WallpaperSettings.getBackgroundPath();
                        if (bgPath.contains("android_asset/")) {
                            String pa = bgPath.replace("android_asset/", "");
                            Bitmap bm = BitmapFactory.decodeStream(appContext.getAssets().open(pa));
                            // Uses the surface size, not the display size used in onCreateEngine.
                            background = Bitmap.createScaledBitmap(bm, screenWidth, screenHeight, true);
                        } else
                            background = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(WallpaperSettings.getBackgroundPath()), screenWidth, screenHeight, true);

                        // Decode images
                        int size = dpToPx(WallpaperSettings.getClockSize() * 3 + 160);

                        dial = WallpaperSettings.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(WallpaperSettings.getClockDialPath())), size, size);
                        digit = WallpaperSettings.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(WallpaperSettings.getDigitPath())), size, size);

                        hourHand = WallpaperSettings.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(WallpaperSettings.getHourHandPath())), size, size);
                        minuteHand = WallpaperSettings.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(WallpaperSettings.getMinuteHandPath())), size, size);
                        secondHand = WallpaperSettings.scaleBitmap(BitmapFactory.decodeStream(appContext.getAssets().open(WallpaperSettings.getSecondHandPath())), size, size);
                    }

                    Calendar cal = Calendar.getInstance();
                    // Lấy giờ, phút, giây, milliseconds
                    int hours = cal.get(Calendar.HOUR);
                    int minutes = cal.get(Calendar.MINUTE);
                    int seconds = cal.get(Calendar.SECOND);
                    int milliseconds = cal.get(Calendar.MILLISECOND);

                    // Vẽ hình nền và đồng hồ
                    canvas.drawBitmap(background, 0, 0, paint);
                    canvas.drawBitmap(dial, (screenWidth / 2) - (dial.getWidth() / 2), (screenHeight / 2) - (dial.getHeight() / 2), paint);

                    canvas.drawBitmap(digit, (screenWidth / 2) - (digit.getWidth() / 2), (screenHeight / 2) - (digit.getHeight() / 2), paint);

                    // Xoay bàn (giờ, phút, giây) theo thời gian
                    int hours_deg = (hours * 30) + (minutes / 2);
                    canvas.rotate(hours_deg, screenWidth / 2, screenHeight / 2);
                    canvas.drawBitmap(hourHand, (screenWidth / 2) - (hourHand.getWidth() / 2), (screenHeight / 2) - (hourHand.getHeight() / 2), paint);

                    // Rotations add up on the canvas, so the hour angle is subtracted to reach the
                    // minute hand's own angle. At 3:30:20 this is 180 + 2 - 105 = 77, giving 182
                    // degrees in total, and the hand moves one degree per 10 seconds.
                    int minutes_deg = (minutes * 6) + (seconds / 10) - hours_deg;
                    canvas.rotate(minutes_deg, screenWidth / 2, screenHeight / 2);
                    canvas.drawBitmap(minuteHand, (screenWidth / 2) - (minuteHand.getWidth() / 2), (screenHeight / 2) - (minuteHand.getHeight() / 2), paint);

                    // The canvas is now turned to the minute hand's absolute angle, so that angle
                    // is subtracted to leave the second hand at its own.
                    if (WallpaperSettings.isShowSecond()) {
                        if (WallpaperSettings.isSecondAnimation()) {
                            // Adds 0.006 degrees per millisecond for a sweeping hand: at
                            // 3:30:20.500 this is 120 + 3 - 182 = -59, leaving the hand at 123
                            // degrees.
                            float secondsWithMilliseconds = (seconds * 6) + (milliseconds * 6.0f / 1000) - (minutes_deg + hours_deg);
                            canvas.rotate(secondsWithMilliseconds, screenWidth / 2, screenHeight / 2);
                            canvas.drawBitmap(secondHand, (screenWidth / 2) - (secondHand.getWidth() / 2), (screenHeight / 2) - (secondHand.getHeight() / 2), paint);
                        } else {
                            // Ticks in 6-degree steps: at 20 seconds, 120 - 182 = -62, giving an
                            // absolute 120.
                            int seconds_deg = (seconds * 6) - (minutes_deg + hours_deg);
                            canvas.rotate(seconds_deg, screenWidth / 2, screenHeight / 2);
                            canvas.drawBitmap(secondHand, (screenWidth / 2) - (secondHand.getWidth() / 2), (screenHeight / 2) - (secondHand.getHeight() / 2), paint);
                        }
                    }
                }
                if (canvas != null) {
                    try {
                        // Posting hands the canvas back to the surface; an
                        // IllegalArgumentException here is swallowed so that the loop still
                        // reschedules.
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException ignored) {}
                }
            } catch (Throwable ex) {
                // A failed frame is rescheduled like any other, below; the bitmaps it did not
                // replace are drawn again.
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception ignored) {}
                }
            }

            // Clearing pending posts first keeps at most one frame queued, even if
            // onVisibilityChanged posted another in the meantime.
            handler.removeCallbacks(drawRunnable);

            // Đặt lại callback sau 10ms để vẽ lại khung hình tiếp theo
            if (visible) {
                // Gives about 100 frames a second while visible; when hidden the loop stops, and
                // onVisibilityChanged restarts it.
                handler.postDelayed(drawRunnable, 10);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            screenWidth = width;
            screenHeight = height;
            // Scale các ảnh nền theo chiều rộng và chiều cao mới
            if (background != null) {
                // Rescales the already scaled bitmap, so each size change resamples the previous
                // result.
                background = Bitmap.createScaledBitmap(background, width, height, true);
            }

            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing the flag stops a frame that is already running from rescheduling itself,
            // and removeCallbacks drops one that is queued.
            visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Posts one immediate frame, which then keeps the loop going.
                handler.post(drawRunnable);
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }
    }
}
