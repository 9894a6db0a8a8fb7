/*
 * AdLoaderBuilderStub that keeps only the AdCallback given to setAdListener; every other setter
 * has an empty body and drops its arguments. createAdLoader and createLiteLoader each return a new
 * LiteSdkFallback bound to this manager. Every load on that loader ends by posting a
 * FailedLoadNotifier, which reads this manager's callback when it runs. So a callback set after a
 * loader was created is still used for later failures.
 */
package ads.client;

import com.google.android.gms.internal.ads.bw;
import com.google.android.gms.internal.ads.ew;
import com.google.android.gms.internal.ads.f00;
import com.google.android.gms.internal.ads.fu;
import com.google.android.gms.internal.ads.o00;
import com.google.android.gms.internal.ads.ov;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.uv;
import com.google.android.gms.internal.ads.xv;

public final class LiteClientManager extends AdLoaderBuilderStub {
    /**
     * Null until setAdListener runs; FailedLoadNotifier checks for null before using it.
     */
    private AdCallback adListener;

    @Override
    public final void setAdViewListener(x2.a_2 adViewListener) {
    }

    @Override
    public final void setAdClickListener(ov adClickListener) {
    }

    @Override
    public final void setVideoAdListener(f00 videoAdListener) {
    }

    @Override
    public final void setAdImpressionListener(fu adImpressionListener) {
    }

    @Override
    public final void setAdFailedListener(bw adFailedListener, ErrorInfo errorInfo) {
    }

    @Override
    public final void setAdListener(AdCallback adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void setAdSize(AdSizeParcel adSize) {
    }

    @Override
    public final AdLoader createAdLoader() {
        return new LiteSdkFallback(this, null);
    }

    @Override
    public final void setRewardListener(o00 rewardListener) {
    }

    @Override
    public final void setNativeAdListeners(String callback, xv nativeListener, uv safeBubbleListener) {
    }

    @Override
    public final void setOnAdManagerListener(x2.g_2 onAdManagerListener) {
    }

    @Override
    public final void setNativeAdListener(rv nativeAdListener) {
    }

    @Override
    public final void setAdManagerListener(ew adManagerListener) {
    }

    /**
     * Builds the same kind of loader as createAdLoader, with a new instance on each call.
     */
    public final AdLoader createLiteLoader() {
        return new LiteSdkFallback(this, null);
    }

    /**
     * Static accessor that lets FailedLoadNotifier, in the same package, read the private field
     * through the loader's owner reference.
     */
    static AdCallback getAdListener(LiteClientManager liteClientManager) {
        return liteClientManager.adListener;
    }
}
