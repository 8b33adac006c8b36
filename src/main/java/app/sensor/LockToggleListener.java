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
        // A true flag means the reading is locked: CompassCallback stops updating the dial while
        // it is set.
        if (activity.flag) {
            activity.nextImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.forward));
            activity.flag = false;
            activity.helpImage.setVisibility(View.GONE);
        } else {

            activity.nextImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkyellow));
            activity.flag = true;
            activity.helpImage.setVisibility(View.VISIBLE);
            // Captures the displayed degree and radian text at lock time, so a later save stores
            // exactly what was on screen.
            activity.pendingValue = activity.degreeText.getText().toString();
            activity.pendingText = activity.radianText.getText().toString();
            Log.e("Angle value", activity.pendingValue);
            Log.e("Radian Value", activity.pendingText);
        }
    }
}
