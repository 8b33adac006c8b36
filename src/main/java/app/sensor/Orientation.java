/*
 * Holds an azimuth and a pitch in whole degrees, each between -180 and 180 as
 * OrientationCalculator produces them.
 */
package app.sensor;

public class Orientation {
    public int azimuth;
    public int pitch;

    public Orientation(int azimuth, int pitch) {
        this.azimuth = azimuth;
        this.pitch = pitch;
    }
}
