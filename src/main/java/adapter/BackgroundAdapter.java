/*
 * Lists the asset folder bg and stores a pick as android_asset/bg/name, the prefixed form that
 * DrawView.refresh strips before reading assets.
 */
package adapter;

import norvonor.wallpaper.waterclock.activity.PreviewActivity;
import norvonor.wallpaper.waterclock.utils.WallpaperSettings;

/**
 * The backgrounds of assets/bg.
 */
public class BackgroundAdapter extends AssetAdapter {
    public BackgroundAdapter(PreviewActivity activity) {
        super(activity, "bg");
    }

    @Override
    void store(String name) {
        WallpaperSettings.setBackgroundPath("android_asset/bg/" + name);
    }
}
