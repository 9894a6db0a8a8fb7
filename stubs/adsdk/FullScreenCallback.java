// Stand-in for the ad SDK's FullScreenContentCallback.
package adsdk;

public abstract class FullScreenCallback {
    public void onAdDismissed() {
    }

    public void onAdFailedToShow(ShowError adError) {
    }

    public void onAdShowed() {
    }
}
