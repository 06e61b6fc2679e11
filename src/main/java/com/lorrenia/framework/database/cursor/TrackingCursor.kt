/*
 * A SQLite cursor that adds itself to a process-wide registry while it is open, so the live
 * cursors and the query behind each can be inspected. TrackingCursorFactory creates one per query.
 */
package com.lorrenia.framework.database.cursor

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.concurrent.ConcurrentHashMap

class TrackingCursor(driver: SQLiteCursorDriver, editTable: String?, query: SQLiteQuery) : SQLiteCursor(driver, editTable, query) {

    init {
        AppMethodBeat.i(63346)
        val size = cursorRegistry.size
        val s1 = "There are $size cursor(s), current $query"
        val entries = cursorRegistry.entries
        for ((key, value) in entries) {
            val s = "Opened cursor(exist) $value"
        }
        // Registration comes last in construction. A cursor that is never closed stays in the map
        // for the life of the process.
        cursorRegistry[this] = query
        AppMethodBeat.o(63346)
    }

    override fun close() {
        AppMethodBeat.i(63341)
        // The cursor is removed before the base close, so it is off the registry even if closing
        // throws.
        cursorRegistry.remove(this)

        val entries = cursorRegistry.entries
        for ((key, value) in entries) {
            val s = "Opened cursor(close) $value"
        }
        super.close()
        AppMethodBeat.o(63341)
    }

    companion object {
        /**
         * Shared by all instances. ConcurrentHashMap lets cursors on different threads register,
         * remove and iterate without ConcurrentModificationException.
         */
        private var cursorRegistry: MutableMap<Cursor, SQLiteQuery> = ConcurrentHashMap()
    }
}
