/*
 * Turns rotation-vector sensor events into azimuth, pitch and roll in degrees, writing them in
 * place into the activity's shared orientation array.
 */
package app.level;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.talbebex.bubblelevelruler.spirit.SpiritActivity;

public class OrientationListener implements SensorEventListener {
    public final SpiritActivity activity;

    public OrientationListener(SpiritActivity activity) {
        this.activity = activity;
    }

    public void onSensorChanged(SensorEvent event) {
        float[] rotationMatrix = new float[16];
        // Builds a 4x4 rotation matrix (16 floats) from the event's rotation vector.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        float[] remapped = new float[16];
        // Remaps so device Z stands in for world Y, suiting a device held upright.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z,
                remapped);
        // Fills the first three entries of activity.orientation with radians.
        SensorManager.getOrientation(remapped, this.activity.orientation);
        // Convert azimuth, pitch and roll from radians to degrees
        for (int i = 0; i < 3; i++) {
            activity.orientation[i] = (float) Math.toDegrees(activity.orientation[i]);
        }
		Log.e("XXX","1 "+"");
		Log.e("YYY",131+" ");
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
