/*
 * Reads the camera height typed by the user, rounds it to two decimals, saves it to preferences
 * and shows it in the height label. On Android 6.0 and later, it then marks the height as clicked
 * and relaunches the meter activity. That relaunch happens even when the typed value was rejected.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talbebex.bubblelevelruler.DistanceMeter;

import app.util.Strings;

public class HeightInputListener implements View.OnClickListener {

    public final DistanceMeter meter;
    public final EditText heightInput;

    public HeightInputListener(DistanceMeter meter, EditText text) {
        this.meter = meter;
        this.heightInput = text;
    }

    @Override
    public void onClick(View v) {
        // Save height.
        try {
            meter.cameraHeight = Double.parseDouble(heightInput.getText().toString());
            // Rounds to two decimals: 1.567 becomes 156.7, then rounds to 157, then becomes 1.57.
            meter.cameraHeight = Math.round(meter.cameraHeight * 100) / 100.0;
            SharedPreferences settings = meter.getSharedPreferences("PREF_DEMO", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("CAMERA_HEIGHT", String.valueOf(meter.cameraHeight));
            editor.commit();
            meter.heightLabel.setText("H: " + meter.cameraHeight + meter.unit);

        } catch (Exception e1) {
            // Empty or non-numeric text throws before cameraHeight is assigned, so the old height
            // stays in both the meter and the preferences.
            Toast.makeText(meter, "Please input valid Height!!", Toast.LENGTH_SHORT).show();
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPreferences settings = meter.getSharedPreferences("PREF_DEMO", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("IS_HEIGHT_CLICKED", 1);
            editor.commit();

            meter.previewing = true;
            Intent intent = meter.getIntent();
            // The camera is released before finish, and the same intent then starts a fresh
            // instance of this activity.
            meter.releaseCamera();
            meter.finish();
            meter.startActivity(intent);
        }

        Log.d("THL", Strings.startBuilder("Previewing: ").append(Boolean.toString(meter.previewing)).toString());
    }
}
