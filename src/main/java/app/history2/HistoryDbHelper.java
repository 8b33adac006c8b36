/*
 * Creates and reads a local SQLite database holding three history tables: ruler lengths, angle
 * readings and pairs of spirit angles. Every value is stored as TEXT beside an autoincrement id.
 * SQLiteOpenHelper calls onCreate only when the database file does not exist yet, and that runs
 * the three CREATE TABLE statements. Each getter runs SELECT * ordered by its id descending, so
 * the newest row comes first, and maps each cursor row to a record object by column position. Rows
 * are written elsewhere; SaveRulerOnClick inserts into the Ruler table using the same literal
 * column names.
 */
package app.history2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryDbHelper extends SQLiteOpenHelper {

    // database schema parameters
    private static final int DATABASE_VERSION = 1;
    /**
     * SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file and runs
     * onCreate only for a new file, so editing the CREATE statements below does not change a
     * database that already exists.
     */
    private static final String DATABASE_NAME = "historyDB.db";

    // tables
    private static final String TABLE_RULER = "Ruler";
    private static final String TABLE_ANGLE = "AngleTable";
    private static final String TABLE_SPIRIT = "SpiritTable";
    
    // columns
    private static final String KEY_ID = "id";
    /**
     * SaveRulerOnClick inserts using these same strings typed out literally, so renaming a column
     * here must be matched there.
     */
    private static final String KEY_CM = "cm";
    private static final String KEY_MM = "mm";
    private static final String KEY_INCH = "inch";
    private static final String KEY_FEET = "feet";
    private static final String KEY_DATE_TIME = "date_time";
    
    /**
     * Angle and spirit tables use prefixed column names, so each table has its own id column and
     * each getter must order by its own id constant.
     */
    private static final String ANGLE_KEY_ID = "angle_id";
    private static final String ANGLE_KEY_VALUE = "angle_value";
    private static final String ANGLE_KEY_RADIAN = "radian_value";
    private static final String ANGLE_KEY_DATETIME = "angle_date_time";
    
    private static final String SPIRIT_KEY_ID = "spirit_id";
    private static final String SPIRIT_KEY_ANGLE_A = "spirit_angle_one";
    private static final String SPIRIT_KEY_ANGLE_B = "spirit_angle_two";
    private static final String SPIRIT_KEY_DATETIME = "spirit_date_time";

    public HistoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase bubbleDB) {

        // Column order in each statement matters: the getters read cursor columns by index, with 0
        // as the id, then the values in declaration order, and the date last.
        String qCreateRulerTable = "CREATE TABLE " + TABLE_RULER + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_CM + " TEXT,"
                + KEY_MM + " TEXT,"
                + KEY_INCH + " TEXT,"
                + KEY_FEET + " TEXT,"
                + KEY_DATE_TIME + " TEXT"
                + ")";

        String qCreateAngleTable = "CREATE TABLE " + TABLE_ANGLE + "("
                + ANGLE_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ANGLE_KEY_VALUE + " TEXT,"
                + ANGLE_KEY_RADIAN + " TEXT,"
                + ANGLE_KEY_DATETIME + " TEXT"
                + ")";

        String qCreateSpiritTable = "CREATE TABLE " + TABLE_SPIRIT + "("
                + SPIRIT_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SPIRIT_KEY_ANGLE_A + " TEXT,"
                + SPIRIT_KEY_ANGLE_B + " TEXT,"
                + SPIRIT_KEY_DATETIME + " TEXT"
                + ")";        

        bubbleDB.execSQL(qCreateRulerTable);
        bubbleDB.execSQL(qCreateAngleTable);
        bubbleDB.execSQL(qCreateSpiritTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // not implemented
    }
    
    // Getting all angles
    public List<AngleRecord> getAngles() {
        // The list is always returned, and is empty when the table has no rows.
        List<AngleRecord> angleList = new ArrayList<>();

        // Build the SELECT query
        String selectQuery = "SELECT  * FROM " + TABLE_ANGLE + " ORDER BY " + ANGLE_KEY_ID + " DESC";

        // Opening the database here creates the file and runs onCreate on first use; the query
        // itself only reads.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // loop through all rows and add to list
        if (cursor.moveToFirst()) {
            // moveToFirst returns false on an empty result, so this do-while body runs only when
            // at least one row exists.
            do {
                // Indexes 1 to 3 are angle_value, radian_value and angle_date_time, in the order
                // of the CREATE statement, which SELECT * keeps.
                AngleRecord angleRecord = new AngleRecord(cursor.getString(1), cursor.getString(2), cursor.getString(3));
                // The id is read as text and parsed back to int; it comes from an INTEGER PRIMARY
                // KEY column, so it holds digits.
                angleRecord.id = Integer.parseInt(cursor.getString(0));                
                angleList.add(angleRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return angleList;
    }
    
    // Getting all rulers
    public List<RulerRecord> getRulers() {
        List<RulerRecord> rulerList = new ArrayList<>();

        // Build the SELECT query
        String selectQuery = "SELECT  * FROM " + TABLE_RULER + " ORDER BY " + KEY_ID + " DESC";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                // Columns 1 to 5 are cm, mm, inch, feet and date_time, which matches the parameter
                // order of the RulerRecord constructor.
                RulerRecord rulerRecord = new RulerRecord(cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
                rulerRecord.id = Integer.parseInt(cursor.getString(0));
                rulerList.add(rulerRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return rulerList;
    }
    
    // get spirit angles
    public List<SpiritRecord> getSpirits() {

        List<SpiritRecord> spiritList = new ArrayList<>();

        // Build the SELECT query
        String selectQuery = "SELECT  * FROM " + TABLE_SPIRIT + " ORDER BY " + SPIRIT_KEY_ID + " DESC";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                // Columns 1 to 3 are passed to SpiritRecord in table order: both angle columns,
                // then the timestamp.
                SpiritRecord spiritRecord = new SpiritRecord(cursor.getString(1), cursor.getString(2), cursor.getString(3));
                spiritRecord.id = Integer.parseInt(cursor.getString(0));
                spiritList.add(spiritRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return spiritList;
    }
}
