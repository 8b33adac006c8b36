package app.level;

import android.view.View;

import com.talbebex.bubblelevelruler.R;
import com.talbebex.bubblelevelruler.spirit.LevelActivity;
import com.talbebex.bubblelevelruler.spirit.LevelView;

public class ToggleImageListener implements View.OnClickListener {
    public final LevelActivity activity;

    public ToggleImageListener(LevelActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // soundLoaded is static, so this toggle state is shared by every LevelActivity.
        if (LevelActivity.soundLoaded) {
            activity.infoImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.speaker_off));
            LevelActivity.soundLoaded = false;
            AngleRefresher refresher = LevelView.angleRefresher;
            // A zero delay queues the refresher on the handler instead of running it inline.
            refresher.handler.postDelayed(refresher, 0L);
            activity.menuImage.setVisibility(View.GONE);
        } else {
            // Turning the flag back on also shows the menu image again.
            activity.infoImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.speaker));
            LevelActivity.soundLoaded = true;
            activity.menuImage.setVisibility(View.VISIBLE);
        }
    }
}
