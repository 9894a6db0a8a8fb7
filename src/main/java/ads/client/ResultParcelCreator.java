/*
 * Rebuilds an o0_2 from a parcel by walking field headers up to the end value from u3.b_2.u.
 * Fields 1 and 2 are read as ints, field 3 as a string and field 4 as a long. Other ids are passed
 * to u3.b_2.t, and missing fields stay 0 or null.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.o0_2;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = u3.b_2.u(parcel);
        int firstInt = 0;
        int secondInt = 0;
        long longValue = 0;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = u3.b_2.o(parcel);
            int fieldId = u3.b_2.l(header);
            if (fieldId == 1) {
                firstInt = u3.b_2.q(parcel, header);
            } else if (fieldId != 2) {
                if (fieldId == 3) {
                    str = u3.b_2.f(parcel, header);
                } else if (fieldId != 4) {
                    u3.b_2.t(parcel, header);
                } else {
                    longValue = u3.b_2.r(parcel, header);
                }
            } else {
                secondInt = u3.b_2.q(parcel, header);
            }
        }
        u3.b_2.k(parcel, end);
        // Arguments are passed in field order 1, 2, 3, 4, so the string comes before the long.
        return new o0_2(firstInt, secondInt, str, longValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new o0_2[size];
    }
}
