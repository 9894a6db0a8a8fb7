/*
 * Tracks an ad loaded through AFullLoadCallback while it is on screen. Showing it clears
 * AdFlags.adEnabled, and dismissal or a show failure sets it back.
 */
package app.ads;

import adsdk.FullScreenCallback;
import adsdk.ShowError;

class AFullShowCallback extends FullScreenCallback {
    final AFullLoadCallback loadCallback;

    AFullShowCallback(AFullLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissed() {
        super.onAdDismissed();
        loadCallback.manager.aFullLoading = false;
        loadCallback.manager.aFullRetry = false;

        AdFlags.adEnabled = true;


        // Dismissal starts the next load, and because aFullLoading is false the guard in showAFull
        // lets it through.
        loadCallback.manager.showAFull(loadCallback.context);

    }

    @Override
    public void onAdFailedToShow(ShowError adError) {
        super.onAdFailedToShow(adError);
        loadCallback.manager.aFullLoading = false;
        AdFlags.adEnabled = true;

    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
        loadCallback.manager.aFullLoading = false;
        AdFlags.adEnabled = false;

    }
}
