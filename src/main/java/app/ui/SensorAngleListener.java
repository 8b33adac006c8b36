/*
 * Turns each three-axis reading into a tilt angle and uses the stored camera height to derive the
 * ground distance and the object height on the meter's labels. Each branch updates only while its
 * mode flag is off. Once distanceMode is on, lowAngle and rawDistance stay frozen, and the height
 * branch keeps using them.
 */
package app.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.talbebex.bubblelevelruler.DistanceMeter;

public class SensorAngleListener implements SensorEventListener {

    public final DistanceMeter meter;

    public SensorAngleListener(DistanceMeter meter) {
        this.meter = meter;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values.clone();

        float x = values[0];
        float y = values[1];
        float z = values[2];

        // Vector length
        float norm_Of_g = (float) Math.sqrt(x * x + y * y + z * z);

        // Normalize the vector
        x = x / norm_Of_g;
        y = y / norm_Of_g;
        z = z / norm_Of_g;

        // The arccos of the normalized z gives the tilt from the z axis: a reading along z gives 0
        // degrees, and one across it gives 90.
        int angle = (int) Math.round(Math.toDegrees(Math.acos(z)));
        if (!meter.distanceMode) {
            // The distance is tan(tilt) times the height, shown to two decimals: a 60 degree tilt
            // at height 1.5 gives 1.732 × 1.5 = 2.598, shown as 2.6.
            meter.distance = Math.round(Math.tan(Math.acos(z)) * meter.cameraHeight * 100) / 100.0;
            meter.topLabel.setText(Double.toString(meter.distance) + meter.unit);

            meter.lowAngle = angle;
            // tanalpha = r/cameraHeight
            meter.rawDistance = Math.tan(Math.acos(z)) * meter.cameraHeight;
        }
        if (!meter.topMode) {
            // This is the tilt beyond 90 degrees: 120 gives 30, so tan(30°) × rawDistance is added
            // on top of the camera height.
            double bottomAngle = Math.toDegrees(Math.acos(z)) - 90;
            double defaultReferenceHeight = Math.round(Math.tan(Math.toRadians(bottomAngle)) * meter.rawDistance * 100) / 100.0;
            double totalReferenceHeight = Math.round((meter.cameraHeight + defaultReferenceHeight) * 100) / 100.0;
            meter.highAngle = (int) Math.round(bottomAngle);
            meter.objectHeight = totalReferenceHeight;
            meter.objectHeight += meter.computeDistance(meter.lowAngle, meter.highAngle);
            meter.bottomLabel.setText(Double.toString(Math.round(meter.objectHeight * 100) / 100.0) + meter.unit);
        }
    }
}
