/*
 * Removes the tapped ruler record from the Ruler table by matching its id column to the record's
 * id. It then asks the activity behind the adapter's ActivityHolder to refresh the ruler list.
 */
package app.history;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;

import app.ruler.listeners.ActivityHolder;

public class RulerDeleteListener implements View.OnClickListener {
    public final int position;
    public final MeasureAdapter adapter;

    public RulerDeleteListener(MeasureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // delete the record from the database
        Log.e("i am in", " adapter click");
        SQLiteOpenHelper dbHelper = adapter.dbHelper;
        // Reads the record at the index captured when the row was bound, so the adapter's list
        // must not have shifted since.
        int id = adapter.items.get(position).id;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Log.e(" delete id",id+"");
        db.delete("Ruler", "id="+id, null);
        db.close();

        // reload the list
        ((ActivityHolder) adapter.listener).activity.refreshRulerList();
    }
}
