/*
 * Supplies a TrackingCursor for every query on a SQLiteDatabase opened with this factory. It
 * passes the driver, edit table and query through unchanged, so each open cursor gets registered.
 */
package com.lorrenia.framework.database.cursor

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import com.tencent.matrix.trace.core.AppMethodBeat

class TrackingCursorFactory : SQLiteDatabase.CursorFactory {

    override fun newCursor(db: SQLiteDatabase, masterQuery: SQLiteCursorDriver, editTable: String?, query: SQLiteQuery): Cursor {
        AppMethodBeat.i(63334)
        val tc = TrackingCursor(masterQuery, editTable, query)
        AppMethodBeat.o(63334)
        return tc
    }

}
