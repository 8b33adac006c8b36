/*
 * Toggles the angle activity between live and locked. Locking freezes the dial, swaps the icon,
 * shows the save button and copies the displayed degree and radian text for SaveAngleListener.
 * Unlocking restores the icon and hides the save button.
 */
package app.sensor;

import android.util.Log;
import android.view.View;

import com.talbebex.bubblelevelruler.R;
import com.talbebex.bubblelevelruler.angle.AngleActvity;

public class LockToggleListener implements View.OnClickListener {
    public final AngleActvity activity;

    public LockToggleListener(AngleActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While the reading is locked, CompassCallback stops updating the dial.
        if (activity.locked) {
            activity.lockImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.forward));
            activity.locked = false;
            activity.saveImage.setVisibility(View.GONE);
        } else {

            activity.lockImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkyellow));
            activity.locked = true;
            activity.saveImage.setVisibility(View.VISIBLE);
            // The saved values are the text on screen at the moment of locking, so a later save
            // stores exactly what the user saw.
            activity.lockedDegrees = activity.degreeText.getText().toString();
            activity.lockedRadians = activity.radianText.getText().toString();
            Log.e("Angle value", activity.lockedDegrees);
            Log.e("Radian Value", activity.lockedRadians);
        }
    }
}
