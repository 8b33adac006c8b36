/*
 * Implements the history adapter's listener interface and keeps a reference to the LevelActivity
 * it was given.
 */
package app.level;

import app.history.SpiritAdapter;

import com.talbebex.bubblelevelruler.spirit.LevelActivity;

public class SpiritListenerImpl implements SpiritAdapter.SpiritListener {
    public final LevelActivity activity;

    public SpiritListenerImpl(LevelActivity activity) { this.activity = activity; }
}
