// Stand-in for the ad SDK's InterstitialAdLoadCallback.
package interstitial;

import adsdk.LoadError;

public abstract class FullScreenAdLoadCallback {
    public void onAdFailedToLoad(LoadError loadAdError) {
    }

    public void onAdLoaded(FullScreenAd ad) {
    }
}
