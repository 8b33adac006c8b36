/*
 * Callback that TiltSensor's update step calls with each newly computed Orientation.
 */
package app.sensor;

public interface OrientationListener {
    void onOrientation(Orientation orientation);
}
