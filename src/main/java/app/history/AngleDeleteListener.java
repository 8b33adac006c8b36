/*
 * Deletes the tapped angle record from AngleTable by its angle_id, closes the database, and then
 * reloads the list through the activity held by the adapter's AngleListenerImpl.
 */
package app.history;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;

import app.sensor.AngleListenerImpl;

public class AngleDeleteListener implements View.OnClickListener {
    public final int position;
    public final AngleAdapter adapter;

    public AngleDeleteListener(AngleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // delete the record from the database
        Log.e("i am in", " adapter click");
        SQLiteOpenHelper dbHelper = adapter.dbHelper;
        // Reads the record at the index captured when the row was bound, so items must still be in
        // that order.
        int id = adapter.items.get(position).id;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Log.e(" delete id",id+"");
        db.delete("AngleTable", "angle_id="+id, null);
        db.close();

        // reload angles
        ((AngleListenerImpl) adapter.listener).activity.loadAngles();
    }
}
