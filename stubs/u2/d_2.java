// Stand-in for the ad SDK's ad sizes: i is the standard 320 x 50 banner.
package u2;

import adsdk.BannerSize;

public class d_2 {
    public static final BannerSize i = new BannerSize(320, 50);
}
