/*
 * Polls the accelerometer for AccelerometerActivity. A TiltListener copies each sensor event into
 * accelValues, and a Timer task wakes every 500 milliseconds to post a TiltUpdateRunnable to the
 * UI thread. That runnable turns the latest values into an Orientation for the activity. Nothing
 * is delivered until startSensing is called, and calling it again replaces both the sensor
 * listener and the timer.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.talbebex.bubblelevelruler.angle.AccelerometerActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TiltSensor {
    /**
     * Typed as OrientationListener but cast to AccelerometerActivity to get the sensor service and
     * the UI thread.
     */
    public OrientationListener activity;
    public TiltListener listener;
    public SensorManager sensorManager;
    public Sensor sensor;
    public Timer timer;
    public TiltPollTask pollTask;
    public float[] accelValues = new float[3];

    public TiltSensor(AccelerometerActivity activity) {
        this.activity =  activity;
    }

    public void startSensing() {
        // Unregisters any earlier listener so that repeated calls leave only the new one.
        if (listener != null) {
            sensorManager.unregisterListener(listener);
        }
        listener = new TiltListener();
        sensorManager = (SensorManager) ((AccelerometerActivity) activity).getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if(timer!=null){
            timer.cancel();
        }
        timer = new Timer();
        pollTask = new TiltPollTask();
        // The first run is immediate, then repeats every 500 ms, so the activity gets about two
        // updates a second whatever the sensor rate.
        timer.schedule(pollTask, 0, 500);
    }

    class TiltPollTask extends TimerTask {
        // the enclosing sensor, read by TiltUpdateRunnable
        final TiltSensor tiltSensor = TiltSensor.this;

        @Override
        public void run() {
            ((AccelerometerActivity) activity).runOnUiThread(new TiltUpdateRunnable(this));
        }
    }

    public class TiltListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent se) {
            for (int i = 0; i < 3; i++) {
                accelValues[i] = se.values[i];
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

}
