/*
 * Shows the swipe panel and plays the activity's slide-in animation on it when the attached view
 * is clicked.
 */
package app.level;

import android.view.View;

import com.talbebex.bubblelevelruler.spirit.LevelActivity;

public class ShowLevelListener implements View.OnClickListener {
    public final LevelActivity activity;
    public ShowLevelListener(LevelActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Set to visible before the animation starts, because a view that is gone would not be
        // drawn while it animates.
        activity.swipePanel.setVisibility(View.VISIBLE);
        activity.swipePanel.startAnimation(activity.slideInAnimation);
    }
}
