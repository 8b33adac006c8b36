/*
 * Saves the two current angle readings with a timestamp as a new row in the SQLite table, then
 * refreshes the activity's list. The save image is hidden first, so it cannot be clicked again
 * until something makes it visible.
 */
package app.level;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.talbebex.bubblelevelruler.spirit.LevelActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveReadingListener implements View.OnClickListener {
    public final LevelActivity activity;
    public SaveReadingListener(LevelActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.saveImage.setVisibility(View.GONE);

        // Uses a twelve-hour clock with an AM/PM marker. The same string is kept in savedAt and
        // written to the row.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy hh:mm a");
        sdf.setLenient(false);
        activity.savedAt = sdf.format(new Date());

        Log.e("displayBackgroundText", AngleRefresher.angleOne + " " + AngleRefresher.angleTwo + " " + activity.savedAt);

        // Store the current reading in the database
        // Angles come from static fields, so the row holds whatever the refresher last wrote.
        String angleOne = AngleRefresher.angleOne;
        String angleTwo = AngleRefresher.angleTwo;
        SQLiteDatabase db = activity.levelDataHelper.getWritableDatabase();
        Log.e("angle db", angleOne + " " + activity.savedAt + " " + angleTwo);
        ContentValues values = new ContentValues();
        values.put("spirit_angle_one", angleOne);
        values.put("spirit_angle_two", angleTwo);
        values.put("spirit_date_time", activity.savedAt);
        db.insert("SpiritTable", null, values);
        // The database is closed after the single insert, and each later save reopens it through
        // the helper.
        db.close();

        // Called after the insert, so the refreshed list can include the new row.
        activity.refreshLevelList();
    }
}
