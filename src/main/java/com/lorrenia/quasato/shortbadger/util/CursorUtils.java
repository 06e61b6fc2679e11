/*
 * Closes a cursor only if it is non-null and still open, so cleanup code can call it without its
 * own checks.
 */
package com.lorrenia.quasato.shortbadger.util;

import android.database.Cursor;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CursorUtils {
    public static void closeQuietly(Cursor cursor) {
        AppMethodBeat.i(27777);
        if (!(cursor == null || cursor.isClosed())) {
            cursor.close();
        }
        AppMethodBeat.o(27777);
    }
}
