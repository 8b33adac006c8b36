/*
 * Closes the given dialog with cancel(), which, unlike dismiss(), also runs the dialog's cancel
 * listener.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.talbebex.bubblelevelruler.DistanceMeter;

public class CancelDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public CancelDialogListener(DistanceMeter meter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
