package level;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.level.Sensitivity;

import java.util.Arrays;
import java.util.List;

/**
 * The process-wide listener behind the spirit level. From each accelerometer reading it works out
 * how the device lies and its angles from gravity, less the calibration of that lie, and hands them
 * to the callback.
 */
public class SensorHelper implements SensorEventListener {

    public static SensorHelper instance;

    /**
     * Whether the sensors of getSensorTypes() are present; null until checked.
     */
    public Boolean sensorsAvailable;
    public SensorManager sensorManager;
    public LevelCallback callback;
    public boolean running;
    /**
     * Set by the calibration dialog's OK: the next reading becomes the zero.
     */
    public boolean confirmed;
    /**
     * The level test allows tolerance degrees either side from sensitivity 20 up.
     */
    public int sensitivity = 20;
    public float tolerance = (float) Sensitivity.MEDIUM.factor;
    /**
     * The zero of each SensorKind, as x, y and z in degrees.
     */
    public final float[][] calibration = new float[SensorKind.values().length][3];

    public List<Integer> getSensorTypes() {
        // The rotation vector feeds the shown angles (SpiritActivity's OrientationListener).
        return Arrays.asList(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ROTATION_VECTOR);
    }

    public void start(LevelCallback callback) {
        this.callback = callback;
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        running = true;
    }

    /**
     * Drops the calibration of every lie.
     */
    public void reset() {
        for (float[] zero : calibration) {
            Arrays.fill(zero, 0);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ax = event.values[0], ay = event.values[1], az = event.values[2];
        SensorKind kind;
        if (Math.abs(az) >= Math.abs(ax) && Math.abs(az) >= Math.abs(ay)) {
            kind = SensorKind.FLAT;
        } else if (Math.abs(ay) >= Math.abs(ax)) {
            kind = ay > 0 ? SensorKind.BOTTOM : SensorKind.TOP;
        } else {
            kind = ax > 0 ? SensorKind.LEFT : SensorKind.RIGHT;
        }
        boolean onLongEdge = kind == SensorKind.LEFT || kind == SensorKind.RIGHT;
        float[] angles = {
                // Flat: the tilt about the x axis, 0 face up and ±180 face down. On a long edge: the
                // turn in the screen's plane, 0 or ±180 when level.
                degrees(onLongEdge ? Math.atan2(ay, ax) : Math.atan2(ay, az)),
                // The sideways tilt.
                degrees(Math.asin(ax / Math.sqrt(ax * ax + ay * ay + az * az))),
                // On a short edge: the turn in the screen's plane away from upright.
                degrees(kind == SensorKind.TOP ? Math.atan2(-ax, -ay) : Math.atan2(ax, ay))};
        float[] zero = calibration[kind.ordinal()];
        if (confirmed) {
            confirmed = false;
            // A reading without gravity (all zero) gives no angles to take as the zero.
            boolean saved = !Float.isNaN(angles[1]);
            if (saved) {
                System.arraycopy(angles, 0, zero, 0, 3);
            }
            callback.onSaveResult(saved);
        }
        callback.onSensorChanged(kind, wrap(angles[0] - zero[0]), wrap(angles[1] - zero[1]),
                wrap(angles[2] - zero[2]));
    }

    public static float degrees(double radians) {
        return (float) Math.toDegrees(radians);
    }

    /**
     * The same angle between -180 and 180.
     */
    public static float wrap(float angle) {
        return angle - 360 * Math.round(angle / 360);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
