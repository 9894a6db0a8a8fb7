// Stand-in for the ad SDK's logger: d debug, e error, h warning.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class ff0 {
    private static final String TAG = "Ads";

    private ff0() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void h(String message, Throwable t) {
        Log.w(TAG, message, t);
    }
}
