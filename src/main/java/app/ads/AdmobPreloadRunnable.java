/*
 * Task that runAdmobPreloadDelayed posts; when run, it hands off through the activity's
 * runOnUiThread to AdmobPreloadUiRunnable, which calls displayPreloadedAFull.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

class AdmobPreloadRunnable implements Runnable {
    final AdManager manager;
    final Activity activity;
    final Context context;

    AdmobPreloadRunnable(
            AdManager manager, Activity activity, Context context
    ) {

        this.manager = manager;
        this.activity = activity;
        this.context = context;
    }

    public void run() {
        activity.runOnUiThread(
                new AdmobPreloadUiRunnable(this)
        );
    }
}
