/*
 * Rebuilds an AdRequestParcel from the format that its writeToParcel produces. The loop runs from
 * the current position to the end value returned by b_2.u, reads one field header at a time, and
 * switches on the id from b_2.l. Ids 1 to 8 fill the matching local, and any other id is passed to
 * b_2.t. A field missing from the parcel keeps its default: null for objects and 0 for the
 * timestamp. After the loop, b_2.k receives the end value before the object is built.
 */
package ads.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import u3.b_2;

public final class AdRequestParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.u(parcel);
        com.google.android.gms.ads.internal.client.h0_2 adSize = null;
        Bundle extras = null;
        String mediationId = null;
        String mediationName = null;
        String nonce = null;
        String sdkVersion = null;
        long timestamp = 0;
        String adUnitId = null;
        // Example: a parcel that holds only fields 1 and 2 gives an object with the unit id and
        // timestamp set, and with the size, the extras and the other four strings null.
        while (parcel.dataPosition() < end) {
            int header = b_2.o(parcel);
            switch (b_2.l(header)) {
                case 1:
                    adUnitId = b_2.f(parcel, header);
                    continue;
                case 2:
                    timestamp = b_2.r(parcel, header);
                    continue;
                case 3:
                    adSize = b_2.e(parcel, header, com.google.android.gms.ads.internal.client.h0_2.CREATOR);
                    continue;
                case 4:
                    extras = b_2.a(parcel, header);
                    continue;
                case 5:
                    mediationId = b_2.f(parcel, header);
                    continue;
                case 6:
                    mediationName = b_2.f(parcel, header);
                    continue;
                case 7:
                    sdkVersion = b_2.f(parcel, header);
                    continue;
                case 8:
                    nonce = b_2.f(parcel, header);
                    continue;
                default:
                    b_2.t(parcel, header);
                    continue;
            }
        }
        b_2.k(parcel, end);
        // Arguments follow the constructor order, with mediationId before mediationName; swapping
        // them would silently exchange the two values.
        return new AdRequestParcel(adUnitId, timestamp, adSize, extras, mediationId, mediationName, sdkVersion, nonce);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdRequestParcel[size];
    }
}
