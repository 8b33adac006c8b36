/*
 * On Android 6.0 and later, records in preferences that the height was clicked, marks the meter as
 * previewing and restarts the meter activity with its own intent. Earlier versions only log the
 * preview state.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.talbebex.bubblelevelruler.DistanceMeter;

import app.util.Strings;

public class HeightClickListener implements View.OnClickListener {

    public final DistanceMeter meter;

    public HeightClickListener(DistanceMeter meter) {
        this.meter = meter;
    }

    @Override
    public void onClick(View v) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPreferences settings = meter.getSharedPreferences("PREF_DEMO", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("IS_HEIGHT_CLICKED", 1);
            editor.commit();

            meter.previewing = true;
            Intent intent = meter.getIntent();
            // The camera is released before this activity finishes and the new instance starts.
            meter.releaseCamera();
            meter.finish();
            meter.startActivity(intent);
        }

        Log.d("THL", Strings.startBuilder("Previewing: ").append(Boolean.toString(meter.previewing)).toString());
    }
}
