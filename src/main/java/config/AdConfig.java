package config;

import adsdk.BannerSize;
import u2.d_2;

/**
 * Ad settings shared by the screens.
 */
public class AdConfig {
    /**
     * The banner size the preview screen asks for.
     */
    public static BannerSize bannerConfig = d_2.i;
}
