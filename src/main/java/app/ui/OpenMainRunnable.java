/*
 * Opens the main activity from the splash screen, then finishes the splash so pressing Back does
 * not return to it.
 */
package app.ui;

import android.content.Intent;

import com.talbebex.bubblelevelruler.MainActivity;
import com.talbebex.bubblelevelruler.SplashActivity;

public class OpenMainRunnable implements Runnable {

    public final SplashActivity activity;

    public OpenMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent mainActivity = new Intent(activity, MainActivity.class);
        activity.startActivity(mainActivity);
        activity.finish();
    }
}
