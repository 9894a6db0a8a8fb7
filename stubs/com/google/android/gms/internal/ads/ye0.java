// Stand-in for the ad SDK's main-thread handler holder.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class ye0 {
    public static final Handler b = new Handler(Looper.getMainLooper());

    private ye0() {
    }
}
