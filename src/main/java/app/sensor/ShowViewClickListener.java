/*
 * Reveals the activity's swipe panel on a tap, making it visible before leftAnimation starts so
 * the animation plays on a shown view.
 */
package app.sensor;

import android.view.View;

import com.talbebex.bubblelevelruler.angle.AngleActvity;

public class ShowViewClickListener implements View.OnClickListener {

    public final AngleActvity activity;

    public ShowViewClickListener(AngleActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.swipePanel.setVisibility(View.VISIBLE);
        activity.swipePanel.startAnimation(activity.leftAnimation);
    }
}
