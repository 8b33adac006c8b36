/*
 * Stores the locked angle reading. It stamps the current time on the activity, hides the save
 * button, inserts the locked degree and radian text with that time into AngleTable, and reloads
 * the list. It relies on LockToggleListener having filled lockedDegrees and lockedRadians, which
 * happens each time the save button is made visible.
 */
package app.sensor;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.talbebex.bubblelevelruler.angle.AngleActvity;

import app.util.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveAngleListener implements View.OnClickListener {
    public final AngleActvity activity;

    public SaveAngleListener(AngleActvity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View v) {
        // The pattern gives the day, short month name, two-digit year and 12-hour time with an AM
        // or PM marker, in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd MMM yy hh:mm a");
        dateFormat.setLenient(false);
        activity.savedAt = dateFormat.format(new Date());
        System.out.println(Strings.startBuilder("Prepaid :::").append(activity.savedAt).toString());
        Log.e("Current Date", activity.savedAt);

        // Once hidden, the button only returns when LockToggleListener locks again, so each lock
        // allows one save from it.
        activity.saveImage.setVisibility(View.GONE);

        // Open the database for writing

        String angle = activity.lockedDegrees;
        String radian = activity.lockedRadians;

        // The database is opened from the activity's angleRepository and closed right after the
        // insert, before loadAngles reads the list again.
        SQLiteDatabase db = activity.angleRepository.getWritableDatabase();
        Log.e("angle db", angle + " " + activity.savedAt + " " + radian);
        ContentValues values = new ContentValues();

        // Put key/value into the underlying HashMap with columnName and value
        values.put("angle_value", angle);
        values.put("radian_value", radian);
        values.put("angle_date_time", activity.savedAt);

        db.insert("AngleTable", null, values);
        db.close();
        activity.loadAngles();
    }
}
