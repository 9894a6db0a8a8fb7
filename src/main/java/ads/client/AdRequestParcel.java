/*
 * Parcelable that carries an ad request: the unit id, a timestamp, a size, an extras bundle, and
 * strings for mediation, SDK version and nonce. writeToParcel writes each value under a fixed
 * field id from 1 to 8, between the c_2.a call and the c_2.b call that receives its start value.
 * AdRequestParcelCreator reads the values back by the same ids, so the ids must stay in step
 * between the two classes.
 */
package ads.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import u3.c_2;

public final class AdRequestParcel extends u3.a_2 {

    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();

    public final String adUnitId;
    /**
     * Not final, unlike most fields, so it can be reassigned after construction; adSize is the
     * other such field.
     */
    public long timestamp;
    public com.google.android.gms.ads.internal.client.h0_2 adSize;
    public final Bundle extras;
    public final String mediationName;
    public final String sdkVersion;
    public final String nonce;
    public final String mediationId;

    /**
     * Parameter order puts mediationId before mediationName; the creator relies on this order.
     */
    public AdRequestParcel(String adUnitId,
            long timestamp, com.google.android.gms.ads.internal.client.h0_2 adSize, Bundle extras,
                                 String mediationId, String mediationName,
                                 String sdkVersion, String nonce) {
        super();
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
        this.adSize = adSize;
        this.extras = extras;
        this.mediationId = mediationId;
        this.mediationName = mediationName;
        this.sdkVersion = sdkVersion;
        this.nonce = nonce;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.m(parcel, 1, this.adUnitId, false);
        c_2.k(parcel, 2, this.timestamp);
        // The size is a nested parcelable, written with the caller's flags.
        c_2.l(parcel, 3, this.adSize, flags, false);
        c_2.d(parcel, 4, this.extras, false);
        c_2.m(parcel, 5, this.mediationId, false);
        c_2.m(parcel, 6, this.mediationName, false);
        c_2.m(parcel, 7, this.sdkVersion, false);
        c_2.m(parcel, 8, this.nonce, false);
        c_2.b(parcel, start);
    }
}
