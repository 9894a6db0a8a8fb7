// Stand-in for the ad SDK's app-open ad: b loads (answered on the main looper; an empty ad unit
// id fails), c sets the full-screen callback, d shows a blank ad that reports "shown" at once and
// "dismissed" on the main looper. No network.
package w2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInLoader;

import adsdk.LoadError;
import u2.h_2;
import u2.i_2;

public class a_2 {
    private h_2 callback;

    public static void b(Context context, String adUnitId, AdRequest request, int orientation, a_3 loadCallback) {
        StandInLoader.load(adUnitId, new StandInLoader.Result() {
            @Override
            public void loaded() {
                loadCallback.b(new a_2());
            }

            @Override
            public void failed(LoadError error) {
                loadCallback.a(error);
            }
        });
    }

    public void c(h_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        final h_2 shown = callback;
        // With no callback set, this stub shows nothing, unlike the real app-open ad.
        if (shown != null) {
            shown.e();
            StandInLoader.post(shown::b);
        }
    }

    /** Load callback: b loaded, a failed. */
    public abstract static class a_3 {
        public void b(a_2 ad) {
        }

        public void a(i_2 loadAdError) {
        }
    }
}
