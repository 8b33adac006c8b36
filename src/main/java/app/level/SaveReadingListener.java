package app.level;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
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
        activity.menuImage.setVisibility(View.GONE);

        // hh is 12-hour, so the trailing "a" is what separates morning from afternoon readings.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy hh:mm a");
        sdf.setLenient(false);
        Date now = new Date();
        String dateTime = sdf.format(now);
        // The formatted time is kept on the activity and saved below as the row's timestamp.
        activity.title = dateTime;

        Log.e("displayBackgroundText", AngleRefresher.angleOne + " " + AngleRefresher.angleTwo + " " + activity.title);

        // Store the current reading in the database
        SQLiteOpenHelper helper = activity.levelDataHelper;
        // Angles come from static fields, so the row holds whatever the refresher last wrote.
        String angleOne = AngleRefresher.angleOne;
        String angleTwo = AngleRefresher.angleTwo;
        String savedAt = activity.title;
        SQLiteDatabase db = helper.getWritableDatabase();
        Log.e("angle db", angleOne + " " + savedAt + " " + angleTwo);
        ContentValues values = new ContentValues();
        values.put("spirit_angle_one", angleOne);
        values.put("spirit_angle_two", angleTwo);
        values.put("spirit_date_time", savedAt);
        db.insert("SpiritTable", null, values);
        // The database is closed right after this single insert.
        db.close();

        // Runs after the insert so the list includes the new row.
        activity.refreshLevelList();
    }
}
