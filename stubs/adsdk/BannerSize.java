// Stand-in for the ad SDK's AdSize: a banner's width and height in dp.
package adsdk;

import android.content.Context;

public class BannerSize {
    private final int width;
    private final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored adaptive banner: the given width, with a height of about a seventh of it, 50 dp at least. */
    public static BannerSize forWidth(Context context, int width) {
        // The context is ignored; the SDK reads the screen from it.
        return new BannerSize(width, Math.max(50, width / 7));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
