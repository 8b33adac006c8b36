/*
 * On click, saves the current RulerView readings and a formatted timestamp as a new Ruler table
 * row, then asks the activity to rebuild its list.
 */
package app.ruler.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.talbebex.bubblelevelruler.ruler.RulerActivity;
import com.talbebex.bubblelevelruler.ruler.RulerView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveRulerOnClick implements View.OnClickListener{

    public final RulerActivity activity;

    public SaveRulerOnClick(RulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The pattern gives a two-digit day and year, a short month name and 12-hour time with an
        // AM/PM marker, in the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy hh:mm a");
        sdf.setLenient(false);
        // The timestamp is kept on the activity, as well as saved as the row's date_time.
        activity.savedAt = sdf.format(new Date());

        Log.e("CM mm inch", RulerView.cm);
        // The readings are static fields on RulerView, so this saves whatever values were last
        // written to them.
        String cm = RulerView.cm;
        String mm = RulerView.mm;
        String inch = RulerView.inch;
        String feet = RulerView.feet;
        SQLiteDatabase db = activity.rulerDataHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cm", cm);
        values.put("mm", mm);
        values.put("inch", inch);
        values.put("feet", feet);
        values.put("date_time", activity.savedAt);
        db.insert("Ruler", null, values);
        // Closing here closes the helper's cached connection; a later getRulers call reopens it
        // through getWritableDatabase.
        db.close();

        // refresh
        activity.refreshRulerList();
    }
}
