/*
 * Listens to the accelerometer, turns each reading into an Orientation through
 * OrientationCalculator, and passes its azimuth to the listener. The listener must be a
 * CompassCallback because it is cast to one. The constructor looks up the sensor, and register
 * starts delivery at the UI rate. The caller has to assign listener before events arrive, or
 * readings are only logged.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class CompassSensor implements SensorEventListener {
    /**
     * Holds the latest three accelerometer axes and is reused for every event.
     */
    public float[] values = new float[3];
    public SensorManager sensorManager;
    public Sensor sensor;
    public CompassListener listener;

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            Orientation o;
            // Only accelerometer events are handled, and any other sensor type falls through and
            // is ignored.
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    for (int i = 0; i < 3; i++) {
                        values[i] = event.values[i];
                    }
                    o = OrientationCalculator.computeOrientation(values);

                    if (listener != null)
                        ((CompassCallback) listener).onAzimuth(o.azimuth);
                    Log.d("Compass", "azimuth (deg): " + Math.round(o.azimuth));
                    break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void register() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public interface CompassListener {
    }
}
