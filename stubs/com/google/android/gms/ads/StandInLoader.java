// Part of the ad SDK stand-in: every load answers on the main looper, as the real SDK does;
// a non-empty ad unit id loads, an empty one fails with a LoadError. No network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import adsdk.LoadError;

public final class StandInLoader {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public interface Result {
        void loaded();

        void failed(LoadError error);
    }

    private StandInLoader() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void load(String adUnitId, Result result) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                result.failed(new LoadError(ERROR_CODE_INVALID_REQUEST, "Empty ad unit id"));
            } else {
                result.loaded();
            }
        });
    }
}
