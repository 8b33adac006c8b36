/*
 * Starts another autofocus on the meter only while it has a camera and is previewing; otherwise it
 * does nothing.
 */
package app.ui;

import com.talbebex.bubblelevelruler.DistanceMeter;

public class DelayedCheckRunnable implements Runnable {

    public final DistanceMeter meter;

    public DelayedCheckRunnable(DistanceMeter meter) {
        this.meter = meter;
    }

    @Override
    public void run() {
        if (meter.camera != null && meter.previewing)
            meter.autoFocus();
    }
}
