/*
 * UI-thread step that calls displayAdXFull with the activity and context held by its parent task.
 */
package app.ads;

class AdXPreloadUiRunnable implements Runnable {
    final AdXPreloadRunnable preloadRunnable;

    AdXPreloadUiRunnable(
            AdXPreloadRunnable preloadRunnable
    ) {
        this.preloadRunnable = preloadRunnable;
    }

    public void run() {
        preloadRunnable.manager.displayAdXFull(preloadRunnable.activity, preloadRunnable.context);
    }
}
