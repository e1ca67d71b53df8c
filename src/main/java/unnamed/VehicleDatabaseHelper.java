/*
 * Keeps vehicle records in a local SQLite table, each row holding a vehicle number, a JSON text
 * payload and an integer flag. Spaces are stripped from the number before every lookup and insert,
 * so "AB 12" and "AB12" address the same row. Read failures are caught and printed, and the
 * methods then return null, false or 0. countVehicles, getAllVehicles and markAllAsFlagged share
 * the flag column, where 0 means unflagged.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper class for vehicles database.
 */
public class VehicleDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Field initializers run after the super constructor, so the database is opened during
     * construction; on first use this creates vehicles.db and runs onCreate.
     */
    public SQLiteDatabase database = this.getWritableDatabase();

    /**
     * Helper class for vehicles database.
     *
     * @param context Context.
     */
    public VehicleDatabaseHelper(Context context) {
        super(context, "vehicles.db", null, 1);
    }

    /**
     * Retrieves information about a vehicle.
     *
     * @param tag Vehicle number.
     * @return Vehicle information, or null.
     */
    public JSONObject getVehicle(String tag) {
        if (tag != null && tag.length() >= 1) {
            try {
                // Only the first matching row is read; saveVehicle inserts only after hasVehicle
                // finds no row for the same stripped number.
                Cursor cursor = this.database.query("vehicle", null, "vno = ?", new String[]{tag.replace(" ", "")}, null, null, null);
                // A data column that is not valid JSON throws, and the catch below turns that into
                // a null result.
                JSONObject result = cursor.moveToNext() ? new JSONObject(cursor.getString(cursor.getColumnIndex("data"))) : null;
                cursor.close();
                return result;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Determines if a vehicle is in the database.
     *
     * @param tag Vehicle number.
     */
    public boolean hasVehicle(String tag) {
        if (tag != null && tag.length() >= 1) {
            try {
                Cursor cursor = this.database.query("vehicle", null, "vno = ?", new String[]{tag.replace(" ", "")}, null, null, null);
                boolean found = cursor.getCount() > 0;
                cursor.close();
                return found;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Column order vid, vno, data, flag is what getAllVehicles relies on when it reads indexes
        // 1 and 2. A new row's flag is 0.
        sqLiteDatabase.execSQL("create table vehicle(vid INTEGER PRIMARY KEY AUTOINCREMENT,vno text,data text,flag int DEFAULT 0)");
    }

    @Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        super.onOpen(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        this.onCreate(sqLiteDatabase);
    }

    /**
     * Retrieves the entire set of vehicles.
     *
     * @return Set of vehicles, or null if there are none.
     */
    public JSONObject getAllVehicles() {
        // This gate counts only unflagged rows, so after markAllAsFlagged the method returns null.
        // Once any unflagged row exists, every row is returned, flagged or not.
        if (this.countVehicles(false) > 0) {
            JSONObject result = null;
            try {
                Cursor cursor = this.database.query("vehicle", null, null, null, null, null, null);
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    return null;
                }

                result = new JSONObject();
                JSONArray vehicles = new JSONArray();

                while (cursor.moveToNext()) {
                    JSONObject data = new JSONObject();
                    data.put("vno", cursor.getString(1));
                    data.put("data", new JSONObject(cursor.getString(2)));
                    vehicles.put(data);
                }
                result.put("data", vehicles);

                if (vehicles.length() >= 1) {
                    cursor.close();
                    return result;
                }
                result = null;
                cursor.close();
                return null;
            } catch (Exception exception) {
                // If parsing fails partway through the rows, result is already a JSONObject
                // without a data key and that object is returned; if the query itself fails,
                // result is still null.
                exception.printStackTrace();
                return result;
            }
        }
        return null;
    }

    /**
     * Stores a vehicle unless it is already present.
     *
     * @param tag Vehicle number.
     */
    public void saveVehicle(String tag, String value) {
        // Callers must pass a non-null tag: hasVehicle returns false for null, so the replace call
        // below is then reached with it.
        if (!this.hasVehicle(tag)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("vno", tag.replace(" ", ""));
            contentValues.put("data", value);
            this.database.insert("vehicle", null, contentValues);
        }
    }

    /**
     * Marks all the vehicles as flagged.
     */
    public void markAllAsFlagged() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", 1);
        // A null where clause updates every row, after which countVehicles(false) reports 0.
        this.database.update("vehicle", contentValues, null, null);
    }

    /**
     * Counts the total number of vehicles in the database.
     *
     * @param countAll Count the total of flagged and unflagged vehicles.
     */
    public int countVehicles(boolean countAll) {
        int result = 0;
        try {
            // countAll false restricts the count to rows whose flag is 0; true counts all rows.
            Cursor cursor = this.database.query("vehicle", new String[]{"count(*) as total"}, countAll ? null : "flag = ?", countAll ? null : new String[]{"0"}, null, null, null);
            // count(*) without grouping yields exactly one row, so the move is not checked; any
            // failure leaves result at 0.
            cursor.moveToNext();
            result = cursor.getInt(0);
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }
}
