/*
 * Implements MeasureAdapter.MeasureListener while keeping the RulerActivity it was built with; it
 * declares no methods of its own.
 */
package app.ruler.listeners;

import app.history.MeasureAdapter;

import com.talbebex.bubblelevelruler.ruler.RulerActivity;

public class ActivityHolder implements MeasureAdapter.MeasureListener {
    public final RulerActivity activity;

    public ActivityHolder(RulerActivity activity) {
        this.activity = activity;
    }

}
