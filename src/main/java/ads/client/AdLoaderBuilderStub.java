/*
 * Declares a builder for ad loaders: a subclass takes the listeners and the AdSizeParcel through
 * the setters and produces an AdLoader from createAdLoader. Every member is abstract, so the
 * subclass decides the order of calls, whether a setter may repeat and what createAdLoader does
 * with listeners that were never set.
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

/**
 * Collects the listeners and the size of an ad, then creates the AdLoader that loads it.
 */
public abstract class AdLoaderBuilderStub {
    public abstract void setAdViewListener(x2.a_2 adViewListener);

    public abstract void setAdClickListener(ov adClickListener);

    public abstract void setVideoAdListener(f00 videoAdListener);

    public abstract void setAdImpressionListener(fu adImpressionListener);

    /**
     * The failure listener is the only one set together with an ErrorInfo, so both must be
     * supplied in the same call.
     */
    public abstract void setAdFailedListener(bw adFailedListener, ErrorInfo errorInfo);

    public abstract void setAdListener(AdCallback adListener);

    public abstract void setAdSize(AdSizeParcel adSize);

    public abstract AdLoader createAdLoader();

    public abstract void setRewardListener(o00 rewardListener);

    public abstract void setNativeAdListeners(String callback, xv nativeListener, uv safeBubbleListener);

    public abstract void setOnAdManagerListener(x2.g_2 onAdManagerListener);

    public abstract void setNativeAdListener(rv nativeAdListener);

    public abstract void setAdManagerListener(ew adManagerListener);
}
