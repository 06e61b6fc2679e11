/*
 * Each boot timing is reported as a performance event on the splash page and as a verbose log
 * line. A cold boot also sends a second load event on app_launch carrying the same value as
 * loading_time, while a hot boot sends only the performance event. Both events go through
 * AppEventLogger, so a failure in LogBridge is caught there and does not reach the caller.
 */
package com.lorrenia.framework.log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.Logger;

import java.util.HashMap;

public class BootTimeLogger {
    private static final String TAG;

    static {
        AppMethodBeat.i(63379);
        // Computed once in the static initializer and used as the tag for every verbose line from
        // this class.
        TAG = BootTimeLogger.class.getSimpleName();
        AppMethodBeat.o(63379);
    }

    public static void trackColdBoot(long bootTimestamp) {
        AppMethodBeat.i(63372);
        HashMap<String, Object> bootInfo = new HashMap<>();
        bootInfo.put("cold_boot_time", bootTimestamp);
        AppEventLogger.getInstance().trackPerformance("splash", bootInfo);
        Logger.verboseTagged(TAG, "cold boot time=" + bootTimestamp);
        // This second record carries the same value under loading_time, so cold boots appear both
        // as splash performance and as an app_launch load event.
        AppEventLogger.getInstance().reportEvent("app_launch", "load", null, null, CollectionUtils.buildMap("loading_time", bootTimestamp));
        AppMethodBeat.o(63372);
    }

    public static void trackHotBoot(long bootTimestamp) {
        AppMethodBeat.i(63374);
        HashMap<String, Object> bootInfo = new HashMap<>();
        bootInfo.put("hot_boot_time", bootTimestamp);
        AppEventLogger.getInstance().trackPerformance("splash", bootInfo);
        Logger.verboseTagged(TAG, "hot boot time=" + bootTimestamp);
        AppMethodBeat.o(63374);
    }
}
