/*
 * Calls refreshViews on the updater's activity; ActivityUpdater posts this to the UI thread.
 */
package app.level;

public class ActivityRefresh implements Runnable {
    public final ActivityUpdater updater;

    public ActivityRefresh(ActivityUpdater updater) {
        this.updater = updater;
    }

    public void run() {
        this.updater.activity.refreshViews();
    }
}
