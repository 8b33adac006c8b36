/*
 * Each time an autofocus attempt ends, whether or not it succeeded, posts the meter's retry task
 * on the meter's handler.
 */
package app.ui;

import android.hardware.Camera;

import com.talbebex.bubblelevelruler.DistanceMeter;

public class AutoFocusListener implements Camera.AutoFocusCallback {

    public final DistanceMeter meter;

    public AutoFocusListener(DistanceMeter meter) {
        this.meter = meter;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The wait is in milliseconds, so the next try starts three seconds after this result.
        int delay = 3000;
        meter.handler.postDelayed(DistanceMeter.getRetryRunnable(meter), delay);
    }
}
