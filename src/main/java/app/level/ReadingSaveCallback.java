package app.level;

import app.history.SpiritAdapter;

import com.talbebex.bubblelevelruler.spirit.LevelActivity;

/**
 * Keeps the activity for adapter callbacks; no methods are overridden here.
 */
public class ReadingSaveCallback implements SpiritAdapter.SpiritListener {
    public final LevelActivity activity;

    public ReadingSaveCallback(LevelActivity activity) { this.activity = activity; }
}
