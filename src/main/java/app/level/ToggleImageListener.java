/*
 * Flips the static lock flag on each click and swaps the lock icon to match. Unlocking hides the
 * save image and posts the level view's angle refresher to its handler. Locking only changes the
 * icon and shows the save image.
 */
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
        // locked is static, so this toggle state is shared by every LevelActivity.
        if (LevelActivity.locked) {
            activity.lockImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.speaker_off));
            LevelActivity.locked = false;
            AngleRefresher refresher = LevelView.angleRefresher;
            // With a zero delay the refresher runs on its handler's thread as soon as that thread
            // is free. The refresher comes from LevelView's static field.
            refresher.handler.postDelayed(refresher, 0L);
            activity.saveImage.setVisibility(View.GONE);
        } else {
            // Locking shows the save image again.
            activity.lockImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.speaker));
            LevelActivity.locked = true;
            activity.saveImage.setVisibility(View.VISIBLE);
        }
    }
}
