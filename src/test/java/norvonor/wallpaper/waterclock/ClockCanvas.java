/*
 * Test canvas over a 400 by 700 bitmap that keeps a running rotation total across save and
 * restore, and logs each drawBitmap call's bitmap with the angle it was drawn at. It also has a
 * helper that pins the local clock time by replacing the default time zone.
 */
package norvonor.wallpaper.waterclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** A canvas that records each drawn bitmap with the rotation it was drawn at. */
public class ClockCanvas extends Canvas {
    public final List<Bitmap> bitmaps = new ArrayList<>();
    public final List<Float> angles = new ArrayList<>();
    /**
     * Holds the angle in force at each save(), so that restore() can return angle to it in step
     * with the canvas matrix.
     */
    private final Deque<Float> saved = new ArrayDeque<>();
    private float angle;

    public ClockCanvas() {
        super(Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void rotate(float degrees) {
        angle += degrees;
        super.rotate(degrees);
    }

    @Override
    public int save() {
        saved.push(angle);
        return super.save();
    }

    @Override
    public void restore() {
        angle = saved.pop();
        super.restore();
    }

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        bitmaps.add(bitmap);
        // Keeps the logged angle in [0, 360). For example, -55 % 360 gives -55, adding 360 gives
        // 305, and the final % 360 pulls sums of 360 or more back into range.
        angles.add(((angle % 360) + 360) % 360);
        super.drawBitmap(bitmap, left, top, paint);
    }

    /** Sets the default time zone so that the local time is now h:m:s and 200 ms. */
    public static void fixTime(int h, int m, int s) {
        long day = 24L * 3600 * 1000;
        long target = ((h * 60L + m) * 60 + s) * 1000 + 200;
        // The offset is target minus the current UTC millis into the day, so UTC time plus the
        // offset lands on h:m:s.200. The offset may be negative.
        TimeZone.setDefault(new SimpleTimeZone((int) (target - System.currentTimeMillis() % day), "fixed"));
    }
}
