// Stand-in for the ad SDK's InterstitialAd: a blank ad; show reports "shown" at once and
// "dismissed" on the main looper, as when the user closes it. No network.
package interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInLoader;

import adsdk.FullScreenCallback;
import adsdk.LoadError;

public class FullScreenAd {
    private final String adUnitId;
    private FullScreenCallback callback;

    FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, FullScreenAdLoadCallback loadCallback) {
        StandInLoader.load(adUnitId, new StandInLoader.Result() {
            @Override
            public void loaded() {
                loadCallback.onAdLoaded(new FullScreenAd(adUnitId));
            }

            @Override
            public void failed(LoadError error) {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenCallback shown = callback;
        // With no callback set, this stub shows nothing; the real interstitial still shows.
        if (shown != null) {
            shown.onAdShowed();
            StandInLoader.post(shown::onAdDismissed);
        }
    }
}
