/*
 * Click listener that calls finish on the given RulerActivity, so tapping any view it is attached
 * to ends that screen.
 */
package app.ruler.listeners;

import android.view.View;

import com.talbebex.bubblelevelruler.ruler.RulerActivity;

public class FinishOnClick implements View.OnClickListener{

    public final RulerActivity activity;

    public FinishOnClick(RulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
