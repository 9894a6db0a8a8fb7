/*
 * Lists the asset folder digit and stores a pick as digit/name, a plain asset path that DrawView
 * opens directly.
 */
package adapter;

import norvonor.wallpaper.waterclock.activity.PreviewActivity;
import norvonor.wallpaper.waterclock.utils.WallpaperSettings;

/**
 * The digit faces of assets/digit.
 */
public class DigitAdapter extends AssetAdapter {
    public DigitAdapter(PreviewActivity activity) {
        super(activity, "digit");
    }

    @Override
    void store(String name) {
        WallpaperSettings.setDigitPath("digit/" + name);
    }
}
