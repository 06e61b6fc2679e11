/*
 * Adds Cursor readers by column name or index. The plain by-name readers throw through
 * getColumnIndexOrThrow when a column is absent. The OrNull by-name readers pass getColumnIndex's
 * result to the index-based OrNull readers.
 */
package com.lorrenia.imsdk.enummap

import android.database.Cursor

// The OrNull readers return null for a missing column or an SQL NULL value.
fun Cursor.getStringOrNullAt(index: Int): String? {
    // getColumnIndex gives -1 for an unknown column, which the lower-bound check rejects; isNull
    // is only reached once the index is in range.
    return if (index >= 0 && index < columnCount && !isNull(index)) getString(index) else null
}

fun Cursor.getIntOrNullAt(index: Int): Int? {
    return if (index >= 0 && index < columnCount && !isNull(index)) getInt(index) else null
}

fun Cursor.getLongOrNullAt(index: Int): Long? {
    return if (index >= 0 && index < columnCount && !isNull(index)) getLong(index) else null
}

fun Cursor.getString(columnName: String): String {
    return getString(getColumnIndexOrThrow(columnName))
}

fun Cursor.getStringOrNull(columnName: String): String? {
    return getStringOrNullAt(getColumnIndex(columnName))
}

fun Cursor.getInt(columnName: String): Int {
    return getInt(getColumnIndexOrThrow(columnName))
}

fun Cursor.getIntOrNull(columnName: String): Int? {
    return getIntOrNullAt(getColumnIndex(columnName))
}

fun Cursor.getLong(columnName: String): Long {
    return getLong(getColumnIndexOrThrow(columnName))
}

fun Cursor.getLongOrNull(columnName: String): Long? {
    return getLongOrNullAt(getColumnIndex(columnName))
}
