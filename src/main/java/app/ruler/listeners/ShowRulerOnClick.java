package app.ruler.listeners;

import android.view.View;

import com.talbebex.bubblelevelruler.ruler.RulerActivity;

/**
 * Makes the swipe panel visible first, then plays the activity's slide-in animation on it.
 */
public class ShowRulerOnClick implements View.OnClickListener{
    public final RulerActivity activity;

    public ShowRulerOnClick(RulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.swipePanel.setVisibility(View.VISIBLE);
        this.activity.swipePanel.startAnimation(this.activity.slideInAnimation);
    }
}
