/*
 * Stores the DONT_SHOW_AGAIN flag as 1 in the private PREF_DEMO preferences, then dismisses the
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.talbebex.bubblelevelruler.DistanceMeter;

public class DontShowAgainListener implements View.OnClickListener {

    public final DistanceMeter meter;
    public final Dialog dialog;

    public DontShowAgainListener(DistanceMeter meter, Dialog dialog) {
        this.meter = meter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences preferences = meter.getSharedPreferences("PREF_DEMO", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("DONT_SHOW_AGAIN", 1);
        // commit writes synchronously, so the flag is already stored when the dialog closes.
        editor.commit();

        dialog.dismiss();
    }
}
