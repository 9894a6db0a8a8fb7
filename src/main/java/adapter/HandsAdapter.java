/*
 * Lists the asset folder hands and turns one pick into four stored paths: one for the hand set and
 * one for each hand.
 */
package adapter;

import norvonor.wallpaper.waterclock.activity.PreviewActivity;
import norvonor.wallpaper.waterclock.utils.WallpaperSettings;

/**
 * The hand sets of assets/hands; handsN.png goes with hhandsN.png, mhandsN.png and shandsN.png.
 */
public class HandsAdapter extends AssetAdapter {
    public HandsAdapter(PreviewActivity activity) {
        super(activity, "hands");
    }

    @Override
    void store(String name) {
        WallpaperSettings.setHandsPath("hands/" + name);
        // Each hand folder adds its letter to the name, so hands3.png gives hhands/hhands3.png,
        // mhands/mhands3.png and shands/shands3.png.
        WallpaperSettings.setHourHandPath("hhands/h" + name);
        WallpaperSettings.setMinuteHandPath("mhands/m" + name);
        WallpaperSettings.setSecondHandPath("shands/s" + name);
    }
}
