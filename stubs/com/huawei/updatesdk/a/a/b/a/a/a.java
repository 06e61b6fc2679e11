/*
 * Stand-in for com.huawei.updatesdk.a.a.b.a.a.a, the log of Huawei's update SDK (HMS), which no
 * registry serves: c(tag, message) writes an info line to the Android log.
 */
package com.huawei.updatesdk.a.a.b.a.a;

import android.util.Log;

public final class a {
    private a() {
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }
}
