/*
 * Tracks an AdX ad while it is on screen. Showing it clears AdFlags.adEnabled, and dismissal or a
 * show failure restores it.
 */
package app.ads;

import adsdk.FullScreenCallback;
import adsdk.ShowError;

class AdXFullShowCallback extends FullScreenCallback {
    final AdXFullLoadCallback loadCallback;

    AdXFullShowCallback(AdXFullLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissed() {
        super.onAdDismissed();
        loadCallback.manager.adXFullLoading = false;
        loadCallback.manager.adXFullRetry = false;

        AdFlags.adEnabled = true;


        // With adXFullLoading cleared above, showAdXFull passes its guard and loads the next ad
        // after each dismissal.
        loadCallback.manager.showAdXFull(loadCallback.context);

    }

    @Override
    public void onAdFailedToShow(ShowError adError) {
        super.onAdFailedToShow(adError);
        loadCallback.manager.adXFullLoading = false;
        AdFlags.adEnabled = true;

    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
        loadCallback.manager.adXFullLoading = false;
        AdFlags.adEnabled = false;

    }
}
