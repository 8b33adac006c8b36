package app.ui;

import com.talbebex.bubblelevelruler.MainActivity;

public class ClearFlagRunnable implements Runnable {

    public final MainActivity activity;

    public ClearFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Run later to reset pressAgainToExit, so the pending state lasts only until then.
        activity.pressAgainToExit = false;
    }
}
