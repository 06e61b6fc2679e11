/*
 * Loads the MediaStreamCore native library at most once per process.
 */
package com.jalbetec.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class NativeLibLoader {
    /**
     * Device model names mapped to integer values, filled in by the static block.
     */
    private static HashMap<String, Integer> deviceOffsetMap;
    private static boolean libraryLoaded;

    static {
        AppMethodBeat.i(25895);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        deviceOffsetMap = new HashMap<>();
        deviceOffsetMap.put("SM-C9000", -34);
        deviceOffsetMap.put("Nexus 5", -45);
        libraryLoaded = false;
        AppMethodBeat.o(25895);
    }

    public static void loadNativeLibrary() throws UnsatisfiedLinkError {
        // The class lock makes concurrent callers load the library only once. If loading throws,
        // the flag stays false and the next call tries again.
        synchronized (NativeLibLoader.class) {
            AppMethodBeat.i(25870);
            if (!libraryLoaded) {
                System.loadLibrary("MediaStreamCore");
                libraryLoaded = true;
            }
            AppMethodBeat.o(25870);
        }
    }
}
