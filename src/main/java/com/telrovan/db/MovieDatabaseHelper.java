/*
 * Keeps favourite movies in a SQLite table keyed by the movie id as text, with one column for each
 * server movie key. Callers check a movie with isFavorite and remove it with removeFavorite. They
 * add rows through insert, passing their own table name and ContentValues. getAllFavorites
 * rebuilds MovieItem objects from every row.
 */
package com.telrovan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrovan.model.MovieItem;

import java.util.ArrayList;

/**
 * The favourite movies, in the table "crankzr" whose columns are the keys movubra puts.
 */
public class MovieDatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE = "crankzr";

    public MovieDatabaseHelper(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // unid is the primary key, so inserting an id that is already stored fails, and insert
        // returns -1 instead of adding a duplicate row.
        db.execSQL("CREATE TABLE " + TABLE + " (unid TEXT PRIMARY KEY, unmee TEXT, ratun TEXT, contun TEXT,"
                + " unthum TEXT, detum TEXT, descun TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String movieId) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"unid"}, "unid = ?",
                new String[]{movieId}, null, null, null)) {
            // True when at least one row matched; try-with-resources closes the cursor on every
            // path.
            return cursor.moveToFirst();
        }
    }

    public void removeFavorite(String movieId) {
        getWritableDatabase().delete(TABLE, "unid = ?", new String[]{movieId});
    }

    /**
     * The table name comes from the caller, so rows reach getAllFavorites only when the caller
     * passes "crankzr".
     */
    public long insert(String table, ContentValues values, String nullColumnHack) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /** Every favourite, in the order they were added. */
    public ArrayList<MovieItem> getAllFavorites() {
        ArrayList<MovieItem> movies = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                MovieItem item = new MovieItem();
                // The id is stored as text but MovieItem holds an int, so a stored id that is not
                // a whole number throws NumberFormatException here.
                item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("unid"))));
                item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("unmee")));
                item.setRating(cursor.getString(cursor.getColumnIndexOrThrow("ratun")));
                item.setYear(cursor.getString(cursor.getColumnIndexOrThrow("contun")));
                item.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("unthum")));
                item.setDetail(cursor.getString(cursor.getColumnIndexOrThrow("detum")));
                item.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("descun")));
                movies.add(item);
            }
        }
        return movies;
    }
}
