// Stand-in for com.raizlabs.android.dbflow.structure.database.FlowCursor (DBFlow 4.2, not served by
// a Maven registry): a cursor with by-name reads that fall back to a default for a missing column
// or a NULL value.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public static FlowCursor from(Cursor cursor) {
        return cursor instanceof FlowCursor ? (FlowCursor) cursor : new FlowCursor(cursor);
    }

    private int index(String column) {
        int i = getColumnIndex(column);
        return i != -1 && !isNull(i) ? i : -1;
    }

    public String getStringOrDefault(String column) {
        return getStringOrDefault(column, null);
    }

    public String getStringOrDefault(String column, String defValue) {
        int i = index(column);
        return i == -1 ? defValue : getString(i);
    }

    public int getIntOrDefault(String column) {
        return getIntOrDefault(column, 0);
    }

    public int getIntOrDefault(String column, int defValue) {
        int i = index(column);
        return i == -1 ? defValue : getInt(i);
    }

    public Integer getIntOrDefault(String column, Integer defValue) {
        int i = index(column);
        return i == -1 ? defValue : Integer.valueOf(getInt(i));
    }

    public long getLongOrDefault(String column) {
        return getLongOrDefault(column, 0L);
    }

    public long getLongOrDefault(String column, long defValue) {
        int i = index(column);
        return i == -1 ? defValue : getLong(i);
    }

    public Long getLongOrDefault(String column, Long defValue) {
        int i = index(column);
        return i == -1 ? defValue : Long.valueOf(getLong(i));
    }

    public double getDoubleOrDefault(String column, double defValue) {
        int i = index(column);
        return i == -1 ? defValue : getDouble(i);
    }

    public boolean getBooleanOrDefault(String column, boolean defValue) {
        int i = index(column);
        return i == -1 ? defValue : getInt(i) == 1;
    }

    public boolean getBooleanOrDefault(String column) {
        return getBooleanOrDefault(column, false);
    }

    public byte[] getBlobOrDefault(String column) {
        int i = index(column);
        return i == -1 ? null : getBlob(i);
    }
}
