/*
 * Inserts one row, then returns a fresh empty ContentValues so the caller can build the next row;
 * the result of insert is not passed back.
 */
package ui.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class DbInsertHelper {
    public static ContentValues insertRow(SQLiteDatabase database, String table, String nullColumnHack, ContentValues values) {
        database.insert(table, nullColumnHack, values);
        return new ContentValues();
    }
}
