/*
 * Declares the calls an ad client exposes, and because it extends IInterface, the calls can be
 * carried over Binder. Setters install callbacks and options. Lifecycle calls load, show, pause,
 * resume and destroy the ad, and record an impression. Getters report state such as response info,
 * error info, ad metadata and the video controller. Several values come as setter and getter
 * pairs, such as the wrapped view, error info and ad info.
 */
package ads.client;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.internal.ads.is;
import com.google.android.gms.internal.ads.ka0;
import com.google.android.gms.internal.ads.ml;
import com.google.android.gms.internal.ads.p70;
import com.google.android.gms.internal.ads.t70;

public interface AdClientInterface extends IInterface {
    String getAdapterClassName();

    boolean isLoading();

    void setAdCallback(AdShowListener callback);

    void setRewardedListener(p70 rewarded);

    void pause();

    void setAdMetadataListener(AdMetadataListener metadata);

    /**
     * Takes the request together with its own RequestListener, separate from the longer-lived
     * listeners installed through the setters.
     */
    void loadAd(AdRequest request, RequestListener callback);

    void setUserId(String userId);

    boolean isReady();

    void setPaidEventListener(ka0 paidEvent);

    void setAdOptions(AdOptions adOptions);

    /**
     * Accepts the same AdRequest type that loadAd takes, but answers with a boolean instead of
     * starting a load.
     */
    boolean isAdRequestValid(AdRequest request);

    void setAdLoadedListener(ml adLoaded);

    void setInitListener(is initCallback);

    void destroy();

    void setAdListener(AdCallback adListener);

    void setContentListener(ContentListener contentListener);

    ErrorInfo getAdErrorInfo();

    Bundle getAdMetadata();

    AdCallback getAdListener();

    void setAdUnitId(String adUnitId);

    AdInfo getAdInfo();

    void resume();

    VideoController getVideoController();

    void initialize(t70 listener, String value);

    void setAdSize(AdSizeParcel adSize);

    void setImmersiveMode(boolean immersive);

    ResponseInfo getResponseInfo();

    z3.a_2 getWrappedView();

    void setManualImpressions(boolean manual);

    void setAppListener(AppListener appListener);

    void setWrappedView(z3.a_2 newWrappedView);

    void setAdErrorInfo(ErrorInfo errorInfo);

    String getAdUnitName();

    String getCreativeId();

    void setAdLoadListener(AdLoadListener adLoadListener);

    void setVersionInfo(VersionParcel versionInfo);

    void showAd();

    void setAdInfo(AdInfo adInfo);

    void recordImpression();
}
