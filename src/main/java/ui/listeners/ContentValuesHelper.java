/*
 * Adds one string column and one int column to a ContentValues; the int value is paired with
 * intKey, the last argument.
 */
package ui.listeners;

import android.content.ContentValues;

public final class ContentValuesHelper {
    public static void putValues(ContentValues contentValues, String stringKey, String stringValue, int value, String intKey) {
        contentValues.put(stringKey, stringValue);
        contentValues.put(intKey, value);
    }
}
