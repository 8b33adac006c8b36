/*
 * Runs on the UI thread for each poll, computing an Orientation from the TiltSensor's latest
 * accelValues and handing it to the activity's onOrientation.
 */
package app.sensor;

public class TiltUpdateRunnable implements Runnable {
    public final TiltSensor.TiltPollTask task;

    public TiltUpdateRunnable(TiltSensor.TiltPollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TiltSensor parent = this.task.tiltSensor;
        Orientation orientation = OrientationCalculator.computeOrientation(parent.accelValues);
        parent.activity.onOrientation(orientation);
    }
}
