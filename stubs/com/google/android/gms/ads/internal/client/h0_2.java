// Stand-in for the ad SDK's ad error parcel: a code and a message, written as a safe parcel.
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import u3.b_2;
import u3.c_2;

public final class h0_2 extends u3.a_2 {
    public static final Parcelable.Creator<h0_2> CREATOR = new Parcelable.Creator<h0_2>() {
        @Override
        public h0_2 createFromParcel(Parcel parcel) {
            int end = b_2.u(parcel);
            int code = 0;
            String message = null;
            while (parcel.dataPosition() < end) {
                int header = b_2.o(parcel);
                switch (b_2.l(header)) {
                    case 1:
                        code = b_2.q(parcel, header);
                        break;
                    case 2:
                        message = b_2.f(parcel, header);
                        break;
                    default:
                        b_2.t(parcel, header);
                }
            }
            b_2.k(parcel, end);
            return new h0_2(code, message);
        }

        @Override
        public h0_2[] newArray(int size) {
            return new h0_2[size];
        }
    };

    public final int code;
    public final String message;

    public h0_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.h(parcel, 1, code);
        c_2.m(parcel, 2, message, false);
        c_2.b(parcel, start);
    }
}
