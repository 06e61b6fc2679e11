/*
 * Null-safe equality: two nulls or the same reference are equal, a single null is never equal, and
 * otherwise the first object's equals decides.
 */
package com.lorrenia.framework.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ObjectUtils {

    public static boolean isEqual(Object obj1, Object obj2) {
        AppMethodBeat.i(64580);
        boolean result;
        if (obj1 == obj2) {
            result = true;
        } else if (obj1 == null) {
            result = (obj2 == null);
        } else {
            result = obj1.equals(obj2);
        }
        AppMethodBeat.o(64580);
        return result;
    }
}
