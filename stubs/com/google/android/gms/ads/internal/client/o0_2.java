// Stand-in for the ad SDK's result parcel of four fields.
package com.google.android.gms.ads.internal.client;

public final class o0_2 {
    public final int a;
    public final int b;
    public final String c;
    public final long d;

    public o0_2(int a, int b, String c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
