/*
 * Turns a click on the attached view into a back press on the LevelActivity, as if the system back
 * key were pressed.
 */
package app.level;

import android.view.View;

import com.talbebex.bubblelevelruler.spirit.LevelActivity;

public class BackClickListener implements View.OnClickListener {
    public final LevelActivity activity;
    public BackClickListener(LevelActivity activity) { 
        this.activity = activity; 
    }

    @Override
    public void onClick(View v) { 
        activity.onBackPressed(); 
    }
}
