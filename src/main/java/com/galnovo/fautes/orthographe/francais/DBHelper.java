package com.galnovo.fautes.orthographe.francais;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The words, in a local SQLite database built from assets/words.sql the first time it is opened.
 */
public class DBHelper extends SQLiteOpenHelper {

    Context context;

    public DBHelper(Context context) {
        super(context, "words.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("words.sql")) {
            // Statements are split at each ";" and the whitespace after it, so words.sql must not
            // hold a semicolon inside a quoted value.
            Scanner sql = new Scanner(in, "UTF-8").useDelimiter(";\\s*");
            while (sql.hasNext()) {
                db.execSQL(sql.next());
            }
        } catch (IOException e) {
            // onCreate cannot throw IOException, so a missing or unreadable asset surfaces as this
            // unchecked exception from the first getReadableDatabase call.
            throw new SQLException("Cannot read words.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens the database, again after close(); throws SQLException when it can't. */
    public void openDataBase() {
        getReadableDatabase();
    }

    /** The number of rows; opens the database when it is closed. */
    public int getWordCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "words");
    }

    /** [title, text] of the row with this id, or an empty list when no row has it. */
    public synchronized ArrayList<Object> getDetail(int id) {
        ArrayList<Object> row = new ArrayList<Object>();
        // The id goes in as a bound argument; when no row has it, the cursor is empty and so is
        // the list.
        Cursor c = getReadableDatabase().rawQuery("SELECT title, text FROM words WHERE id = ?",
                new String[] {String.valueOf(id)});
        if (c.moveToFirst()) {
            row.add(c.getString(0));
            row.add(c.getString(1));
        }
        c.close();
        return row;
    }
}
