/*
 * Hands a tap straight to the angle activity's onBackPressed, so the button acts like the system
 * back action.
 */
package app.sensor;

import android.view.View;

import com.talbebex.bubblelevelruler.angle.AngleActvity;

public class BackClickListener implements View.OnClickListener {
    public final AngleActvity activity;

    public BackClickListener(AngleActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
