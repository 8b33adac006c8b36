/*
 * Saves the meter's current unit to preferences, rewrites the height, object and distance labels
 * with that unit appended, then cancels the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.talbebex.bubblelevelruler.DistanceMeter;

public class UnitSaveListener implements View.OnClickListener {

    public final DistanceMeter meter;
    public final Dialog dialog;

    public UnitSaveListener(DistanceMeter meter, Dialog dialog) {
        this.meter = meter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any exception is swallowed, which skips the remaining steps and leaves the dialog open.
        try {
            SharedPreferences settings = meter.getSharedPreferences("PREF_DEMO", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("UNIT", meter.unit);
            editor.commit();

            // The numbers are shown as they are held; only the unit text after them changes.
            meter.heightLabel.setText("H: " + meter.cameraHeight + meter.unit);
            meter.bottomLabel.setText(Double.toString(Math.round(meter.objectHeight * 100) / 100.0) + meter.unit);
            meter.topLabel.setText(Double.toString(meter.distance) + meter.unit);
            dialog.cancel();
        } catch (Exception e1) {
        }
    }
}
