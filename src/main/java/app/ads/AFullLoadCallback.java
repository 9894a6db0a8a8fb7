/*
 * Receives the result of a full-screen load started by AdManager.showAFull and writes it into
 * AdManager's shared static fields. A failure clears the ad and marks a retry. A success stores
 * the ad and attaches AFullShowCallback.
 */
package app.ads;

import android.content.Context;

import adsdk.LoadError;

import interstitial.FullScreenAd;
import interstitial.FullScreenAdLoadCallback;

class AFullLoadCallback extends FullScreenAdLoadCallback {
    final AdManager manager;
    final Context context;

    AFullLoadCallback(
            AdManager manager,
            Context context
    ) {
        this.manager = manager;

        this.context = context;
    }

    public void onAdFailedToLoad(LoadError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        manager.aFullAd = null;
        manager.aFullLoading = false;
        manager.aFullRetry = true;


    }

    @Override
    public void onAdLoaded(FullScreenAd adLoad) {
        super.onAdLoaded(adLoad);
        AdManager.aFullAd = adLoad;
        AdManager.aFullAd.setFullScreenCallback(new AFullShowCallback(this));


    }
}
