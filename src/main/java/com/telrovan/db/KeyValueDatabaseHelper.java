package com.telrovan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's settings as (type, value) rows, stored by the launcher from the server's answer.
 */
public class KeyValueDatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE = "settings";

    public KeyValueDatabaseHelper(Context context) {
        super(context, "settings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (type TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores value under type, replacing any earlier value. */
    public void setValue(String type, String value) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("value", value);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The value stored under type, or null when there is none. */
    public String getValueByType(String type) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"value"}, "type = ?",
                new String[]{type}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
