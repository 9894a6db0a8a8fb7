// Stand-in for the ad SDK's banner AdView: a blank view of the banner's size; loadAd reports
// through the listener on the main looper (an empty ad unit id fails). No network.
package adsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInLoader;

public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerSize adSize;
    private AdEventListener adListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    /**
     * An unset unit id fails via the listener here; the SDK's AdView throws IllegalStateException
     * instead.
     */
    public void loadAd(AdRequest request) {
        StandInLoader.load(adUnitId, new StandInLoader.Result() {
            @Override
            public void loaded() {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (adSize.getWidth() * density));
                setMinimumHeight((int) (adSize.getHeight() * density));
                if (adListener != null) {
                    adListener.onAdLoaded();
                    adListener.onAdImpression();
                }
            }

            @Override
            public void failed(LoadError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }
}
