/*
 * Paints a live preview of the wallpaper clock. refresh decodes the background, dial, digits and
 * three hands from WallpaperSettings and sizes them to this view. onDraw draws each layer centred,
 * turns the hands to the current time and schedules its own next frame. setSize must run before
 * refresh, because both scalings use the stored width and height.
 */
package norvonor.wallpaper.waterclock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import common.AspectRatios;
import norvonor.wallpaper.waterclock.utils.WallpaperSettings;

/**
 * The clock preview: draws the background, dial, digits and hands from WallpaperSettings at the
 * current time, as MyWallpaperService draws them on the screen, scaled down to this view's size.
 */
public class DrawView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private int viewWidth, viewHeight;
    private Bitmap background, dial, digit, hourHand, minuteHand, secondHand;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Reloads the bitmaps from WallpaperSettings and redraws.
     */
    public void refresh() {
        String bgPath = WallpaperSettings.getBackgroundPath();
        Bitmap bm = bgPath.contains("android_asset/")
                ? decodeAsset(bgPath.replace("android_asset/", ""))
                : BitmapFactory.decodeFile(bgPath);
        // A background that fails to decode stays null and onDraw leaves it out; the bitmap is
        // stretched to fill the view, not cropped.
        background = bm == null ? null : Bitmap.createScaledBitmap(bm, viewWidth, viewHeight, true);

        // The service's clock edge is size*3+160 dp on the screen; the preview is the screen
        // scaled to this view's width.
        float density = getResources().getDisplayMetrics().density;
        float scale = viewWidth / (float) AspectRatios.getScreenWidth();
        // With clock size 20, density 2.75 and a 360 px view of a 1080 px screen, the edge is 220
        // × 2.75 × 1/3 + 0.5, about 202 px. Math.max keeps the edge at one pixel or more.
        int size = Math.max(1, (int) ((WallpaperSettings.getClockSize() * 3 + 160) * density * scale + 0.5f));

        dial = scaled(WallpaperSettings.getClockDialPath(), size);
        digit = scaled(WallpaperSettings.getDigitPath(), size);
        hourHand = scaled(WallpaperSettings.getHourHandPath(), size);
        minuteHand = scaled(WallpaperSettings.getMinuteHandPath(), size);
        secondHand = scaled(WallpaperSettings.getSecondHandPath(), size);
        invalidate();
    }

    private Bitmap decodeAsset(String path) {
        try (InputStream in = getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap scaled(String assetPath, int size) {
        Bitmap bm = decodeAsset(assetPath);
        return bm == null ? null : WallpaperSettings.scaleBitmap(bm, size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Calendar cal = Calendar.getInstance();
        // HOUR runs from 0 to 11, so noon and midnight put the hour hand at 0 degrees.
        int hours = cal.get(Calendar.HOUR);
        int minutes = cal.get(Calendar.MINUTE);
        int seconds = cal.get(Calendar.SECOND);
        int milliseconds = cal.get(Calendar.MILLISECOND);

        if (background != null) {
            canvas.drawBitmap(background, 0, 0, paint);
        }
        drawCentred(canvas, dial, 0);
        drawCentred(canvas, digit, 0);
        // Integer division: at 3:45 the hour hand sits at 90 + 22 = 112 degrees, and at 45 min 30
        // s the minute hand sits at 270 + 3 = 273.
        drawCentred(canvas, hourHand, (hours * 30) + (minutes / 2));
        drawCentred(canvas, minuteHand, (minutes * 6) + (seconds / 10));
        if (WallpaperSettings.isShowSecond()) {
            // At 12.5 s, smooth mode gives 72 + 3 = 75 degrees and stepped mode gives 72.
            float secondsDeg = WallpaperSettings.isSecondAnimation()
                    ? (seconds * 6) + (milliseconds * 6.0f / 1000)
                    : seconds * 6;
            drawCentred(canvas, secondHand, secondsDeg);
        }
        // Each draw posts the next one: 50 ms gives about 20 frames a second for a smooth second
        // hand, otherwise one frame a second.
        postInvalidateDelayed(WallpaperSettings.isSecondAnimation() ? 50 : 1000);
    }

    private void drawCentred(Canvas canvas, Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return;
        }
        float cx = viewWidth / 2f;
        float cy = viewHeight / 2f;
        canvas.save();
        // The bitmap is centred on the rotation pivot, so each hand image needs its axis at the
        // image centre.
        canvas.rotate(degrees, cx, cy);
        canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2f, cy - bitmap.getHeight() / 2f, paint);
        canvas.restore();
    }
}
