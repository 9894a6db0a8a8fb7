/*
 * Task that runAdmobPreloadDelayed posts when isAdmobPreLoad is false; it moves to the UI thread
 * and ends in displayAFull.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

class AdmobShowRunnable implements Runnable {
    final AdManager manager;
    final Activity activity;
    final Context context;

    AdmobShowRunnable(
            AdManager manager, Activity activity, Context context
    ) {

        this.manager = manager;
        this.activity = activity;
        this.context = context;
    }

    public void run() {
        activity.runOnUiThread(
                new AdmobShowUiRunnable(this)
        );
    }
}
