/*
 * Marks the activity's sensor helper as confirmed when the dialog button is pressed, whichever
 * dialog or button index is passed in.
 */
package app.level;

import android.content.DialogInterface;

import com.talbebex.bubblelevelruler.spirit.LevelActivity;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final LevelActivity activity;
    public DialogConfirmListener(LevelActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sensorHelper.confirmed = true;
    }
}
