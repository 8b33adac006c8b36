/*
 * Carries the angle activity so AngleDeleteListener can cast the adapter's listener to this type
 * and call loadAngles after a delete.
 */
package app.sensor;

import app.history.AngleAdapter;

import com.talbebex.bubblelevelruler.angle.AngleActvity;

public class AngleListenerImpl implements AngleAdapter.AngleListener {
    public final AngleActvity activity;

    public AngleListenerImpl(AngleActvity activity) {
        this.activity = activity;
    }
}
