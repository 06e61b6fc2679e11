/*
 * Serializes any object to JSON with a new default Gson per call, so no custom adapters or
 * settings apply.
 */
package com.lorrenia.framework.utils;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class GsonUtils {
    public static String toJson(Object obj) {
        AppMethodBeat.i(64102);
        String json = new Gson().toJson(obj);
        AppMethodBeat.o(64102);
        return json;
    }
}
