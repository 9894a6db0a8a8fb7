/*
 * UI-thread step that calls displayPreloadedAFull with the activity and context held by its parent
 * task.
 */
package app.ads;

class AdmobPreloadUiRunnable implements Runnable {
    final AdmobPreloadRunnable preloadRunnable;

    AdmobPreloadUiRunnable(
            AdmobPreloadRunnable preloadRunnable
    ) {
        this.preloadRunnable = preloadRunnable;
    }

    public void run() {
        preloadRunnable.manager.displayPreloadedAFull(preloadRunnable.activity, preloadRunnable.context);
    }
}
