package app.ruler.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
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
        // Two-digit day and year with abbreviated month, 12-hour time with AM/PM, default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy hh:mm a");
        sdf.setLenient(false);
        Date date_temp = new Date();
        // The timestamp also becomes the activity's title, as well as the row's date_time.
        activity.title = sdf.format(date_temp);

        Log.e("CM mm inch", RulerView.cm);
        SQLiteOpenHelper helper = this.activity.rulerDataHelper;
        // The values are whatever RulerView last stored in its static fields.
        String cm = RulerView.cm;
        String mm = RulerView.mm;
        String inch = RulerView.inch;
        String feet = RulerView.feet;
        String dateTime = activity.title;
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // These keys must match the Ruler column names in HistoryDbHelper.
        values.put("cm", cm);
        values.put("mm", mm);
        values.put("inch", inch);
        values.put("feet", feet);
        values.put("date_time", dateTime);
        db.insert("Ruler", null, values);
        // The insert finishes before the refresh, so the new row is included in the list.
        db.close();

        // refresh
        activity.refreshRulerList();
    }
}
