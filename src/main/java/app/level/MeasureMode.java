/*
 * Lists three measurement modes, each with a display format, a waiting-state text pattern and the
 * largest value that format can show.
 */
package app.level;

import com.talbebex.bubblelevelruler.R;

public enum MeasureMode {
    ANGLE(R.string.rotation_angle, R.string.waiting_angle, "00.0", "_____: 00.0", 99.9f),
    INCLINATION(R.string.rotation_degrees, R.string.waiting_degrees, "000.0", "000.0", 999.9f),
    ROOF_PITCH(R.string.rotation_slope, R.string.waiting_slope, "00.000", "_____: 00.000", 99.999f);

    /**
     * Matches the digits in the format: "00.0" can show at most 99.9, "000.0" at most 999.9, and
     * "00.000" at most 99.999.
     */
    public float maxValue;
    public String format;
    public String label;

    MeasureMode(int labelRes, int waitingLabelRes, String format, String waitingLabel, float maxValue) {
        this.maxValue = maxValue;
        this.format = format;
        this.label = waitingLabel;
    }
}
