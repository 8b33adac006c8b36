/*
 * Each run posts an ActivityRefresh to the activity's UI thread, so the views refresh there even
 * when run elsewhere.
 */
package app.level;

import com.talbebex.bubblelevelruler.spirit.SpiritActivity;

public class ActivityUpdater implements Runnable {
    public final SpiritActivity activity;

    public ActivityUpdater(SpiritActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.runOnUiThread(new ActivityRefresh(this));
    }
}
