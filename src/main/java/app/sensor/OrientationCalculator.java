package app.sensor;

public class OrientationCalculator {
    // Indices of the x, y and z axes in the accelerometer values
    public static int AXIS_X = 0;
    public static int AXIS_Y = 1;
    public static int AXIS_Z = 2;

    // Which power should be applied to (x, y, z)
    public static int EXPONENT = 2;

    /**
     * Worked example: (0, 9.81, 0) gives azimuth 0 and pitch 90, and (9.81, 0, 0) gives 90 and 0.
     * An all-zero vector gives NaN, which rounds to 0.
     */
    public static Orientation computeOrientation(float[] values) {
        double xx = Math.pow(values[AXIS_X], EXPONENT);
        double yy = Math.pow(values[AXIS_Y], EXPONENT);
        double zz = Math.pow(values[AXIS_Z], EXPONENT);
        double norm = Math.sqrt(xx + yy + zz);

        float xNorm = (float) (values[AXIS_X] / norm);
        float yNorm = (float) (values[AXIS_Y] / norm);

        // atan2 keeps the result within -180 to 180 degrees. The z axis only affects the scale,
        // not the angles.
        int azimuth = (int) Math.round(Math.toDegrees(Math.atan2(xNorm, yNorm)));
        int pitch = (int) Math.round(Math.toDegrees(Math.atan2(yNorm, xNorm)));
        return new Orientation(azimuth, pitch);
    }
}
