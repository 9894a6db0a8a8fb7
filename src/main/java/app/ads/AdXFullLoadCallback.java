/*
 * Receives the result of a load started by AdManager.showAdXFull. A failure clears axFullAd, drops
 * the loading guard and marks a retry. A success stores the ad and attaches AdXFullShowCallback,
 * which keeps adXFullLoading true until the ad reaches the screen.
 */
package app.ads;

import android.content.Context;

import adsdk.LoadError;

import interstitial.FullScreenAd;
import interstitial.FullScreenAdLoadCallback;

class AdXFullLoadCallback extends FullScreenAdLoadCallback {
    final AdManager manager;
    final Context context;

    AdXFullLoadCallback(
            AdManager manager,
            Context context
    ) {
        this.manager = manager;

        this.context = context;
    }

    public void onAdFailedToLoad(LoadError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        manager.axFullAd = null;
        manager.adXFullLoading = false;
        manager.adXFullRetry = true;


    }

    @Override
    public void onAdLoaded(FullScreenAd adLoad) {
        super.onAdLoaded(adLoad);
        AdManager.axFullAd = adLoad;
        AdManager.axFullAd.setFullScreenCallback(new AdXFullShowCallback(this));


    }
}
