/*
 * Returns true when the path already exists, whether file or directory, or when mkdirs creates it
 * with any missing parents.
 */
package com.lorrenia.quasato.quic.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;

public class FileUtils {
    public static boolean ensureDirectory(File dir) {
        AppMethodBeat.i(62498);
        boolean result = dir.exists() || dir.mkdirs();
        AppMethodBeat.o(62498);
        return result;
    }
}
