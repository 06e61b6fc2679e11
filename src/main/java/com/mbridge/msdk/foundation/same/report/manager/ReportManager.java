/*
 * Lazily creates one shared ReportManager. The private constructor forces all access through
 * getInstance, which is synchronized so concurrent first calls still create only one instance.
 */
package com.mbridge.msdk.foundation.same.report.manager;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ReportManager {
    public static final String TAG;
    private static ReportManager instance;

    static {
        AppMethodBeat.i(13793);
        // Resolves to "ReportManager".
        TAG = ReportManager.class.getSimpleName();
        instance = null;
        AppMethodBeat.o(13793);
    }

    private ReportManager() {
    }

    public static synchronized ReportManager getInstance() {
        AppMethodBeat.i(13790);
        if (instance == null) {
            instance = new ReportManager();
        }
        ReportManager reportManager = instance;
        AppMethodBeat.o(13790);
        return reportManager;
    }
}
