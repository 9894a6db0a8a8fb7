/*
 * AdLoaderStub whose loads never fetch an ad: loadAd goes straight to reportLoadFailure. That
 * method logs a message through ff0.d and posts a FailedLoadNotifier through ye0.b, which calls
 * the owner's listener. The getters return null and isAdReady returns false.
 */
package ads.client;

import com.google.android.gms.internal.ads.ff0;
import com.google.android.gms.internal.ads.ye0;

final class LiteSdkFallback extends AdLoaderStub {
    /**
     * Read by FailedLoadNotifier to reach the manager's stored listener.
     */
    final LiteClientManager owner;

    LiteSdkFallback(LiteClientManager owner, AccessMarker unused) {
        super();
        this.owner = owner;
    }

    @Override
    public final void loadAd(AdRequest adRequest) {
        reportLoadFailure(adRequest, 1);
    }

    @Override
    public final String getAdapterVersion() {
        return null;
    }

    @Override
    public final String getAdUnitId() {
        return null;
    }

    @Override
    public final boolean isAdReady() {
        return false;
    }

    @Override
    public final void reportLoadFailure(AdRequest adRequest, int requestId) {
        ff0.d("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        ye0.b.post(new FailedLoadNotifier(this));
    }
}
