/*
 * Takes azimuth values from CompassSensor and, unless the activity is locked, turns the dial and
 * shows the angle in the 0 to 359 range.
 */
package app.sensor;

import com.talbebex.bubblelevelruler.angle.AngleActvity;

public class CompassCallback implements CompassSensor.CompassListener {
    public final AngleActvity activity;

    public CompassCallback(AngleActvity activity) {
        this.activity = activity;
    }

    public void onAzimuth(float azimuth) {
        if (!activity.locked) {
            activity.rotateDial(360 - Math.round(azimuth));
            // Example: azimuth -30 turns the dial to 390 and shows 330, while azimuth 45 turns it
            // to 315 and shows 45.
            if (azimuth < 0) {
                activity.updateAngle(Math.round(azimuth + 360));
            } else {
                activity.updateAngle(Math.round(azimuth));
            }

        }
    }
}
