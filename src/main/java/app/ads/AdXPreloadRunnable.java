/*
 * Task that runAxPreloadDelayed posts; when run, it hands off through the activity's runOnUiThread
 * to AdXPreloadUiRunnable, which calls displayAdXFull.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

class AdXPreloadRunnable implements Runnable {
    final AdManager manager;
    final Activity activity;
    final Context context;

    AdXPreloadRunnable(
            AdManager manager, Activity activity, Context context
    ) {

        this.manager = manager;
        this.activity = activity;
        this.context = context;
    }

    public void run() {
        activity.runOnUiThread(
                new AdXPreloadUiRunnable(this)
        );
    }
}
