// Stand-in for the ad SDK's AdListener: every event is optional.
package adsdk;

public abstract class AdEventListener {
    public void onAdFailedToLoad(LoadError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
