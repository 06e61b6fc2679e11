/*
 * Stand-in for Tencent Matrix's method tracer (com.tencent.matrix:matrix-trace-canary), which no
 * registry serves. The app's code marks each method's entry (i) and exit (o) and each activity's
 * first focus (at); Matrix turns those marks into slow-method and startup reports. Nothing in the
 * app reads them back, so the stand-in only takes the calls.
 */
package com.tencent.matrix.trace.core;

import android.app.Activity;

public final class AppMethodBeat {
    private AppMethodBeat() {
    }

    /** Method entry mark. */
    public static void i(int methodId) {
    }

    /** Method exit mark. */
    public static void o(int methodId) {
    }

    /** An activity got window focus. */
    public static void at(Activity activity, boolean isFocus) {
    }
}
