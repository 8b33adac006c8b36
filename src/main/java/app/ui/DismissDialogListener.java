/*
 * Closes the given dialog with dismiss(), which runs only its dismiss listener and not a cancel
 * listener.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.talbebex.bubblelevelruler.DistanceMeter;

public class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(DistanceMeter meter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
