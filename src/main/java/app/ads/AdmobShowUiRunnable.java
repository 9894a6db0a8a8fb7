/*
 * UI-thread step that calls displayAFull with its parent task's activity and context.
 */
package app.ads;

class AdmobShowUiRunnable implements Runnable {
    final AdmobShowRunnable showRunnable;

    AdmobShowUiRunnable(
            AdmobShowRunnable showRunnable
    ) {
        this.showRunnable = showRunnable;
    }

    public void run() {
        showRunnable.manager.displayAFull(showRunnable.activity, showRunnable.context);
    }
}
