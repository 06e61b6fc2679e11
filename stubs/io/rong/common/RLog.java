/*
 * Stand-in for RongCloud IMLib's io.rong.common.RLog (cn.rongcloud.sdk:im_lib, not served by any
 * Maven registry): the SDK's log, written to android.util.Log.
 */
package io.rong.common;

import android.util.Log;

public final class RLog {
    private RLog() {
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg == null ? "null" : msg);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg == null ? "null" : msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg == null ? "null" : msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag, msg == null ? "null" : msg);
    }
}
