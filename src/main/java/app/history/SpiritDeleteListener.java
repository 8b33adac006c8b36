/*
 * Deletes the tapped level reading from SpiritTable where spirit_id equals the record's id and
 * closes the database. It then calls refreshLevelList on the activity held by the adapter's
 * SpiritListenerImpl, so the list reflects the deletion.
 */
package app.history;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;

import app.level.SpiritListenerImpl;

public class SpiritDeleteListener implements View.OnClickListener {
    public final int position;
    public final SpiritAdapter adapter;

    public SpiritDeleteListener(SpiritAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // delete the record from the database
        Log.e("i am in", " adapter click");
        SQLiteOpenHelper dbHelper = adapter.dbHelper;
        int id = adapter.items.get(position).id;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Log.e(" delete id",id+"");
        // The id is an int, so concatenating it yields a plain numeric where clause.
        db.delete("SpiritTable", "spirit_id="+id, null);
        db.close();

        // reload the list
        ((SpiritListenerImpl) adapter.listener).activity.refreshLevelList();
    }
}
