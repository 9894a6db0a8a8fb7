/*
 * Lists the asset folder dial and stores a pick as dial/name, an asset path without the
 * android_asset prefix the background uses.
 */
package adapter;

import norvonor.wallpaper.waterclock.activity.PreviewActivity;
import norvonor.wallpaper.waterclock.utils.WallpaperSettings;

/**
 * The dials of assets/dial.
 */
public class ClockAdapter extends AssetAdapter {
    public ClockAdapter(PreviewActivity activity) {
        super(activity, "dial");
    }

    @Override
    void store(String name) {
        WallpaperSettings.setClockDialPath("dial/" + name);
    }
}
