/*
 * Reads Android system properties by reflecting on the hidden android.os.SystemProperties class.
 * The string and int getters are cached in volatile fields behind double-checked locking on the
 * class. Any failure, whether the class or method is missing, access is refused or the call
 * throws, is printed and the caller's default comes back. A failed lookup leaves the cached method
 * null, so it is retried on each call.
 */
package com.lorrenia.framework.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.reflect.Method;

public class SystemPropertyUtils {
    private static volatile Method getMethod;
    private static volatile Method getIntMethod;

    public static String getSystemProperty(String key) {
        AppMethodBeat.i(64428);
        // An empty string is the default here, so an unset property and a failed lookup give the
        // same result.
        String systemPropertyOrDefault = getSystemPropertyOrDefault(key, "");
        AppMethodBeat.o(64428);
        return systemPropertyOrDefault;
    }

    public static String getSystemPropertyOrDefault(String key, String defaultValue) {
        AppMethodBeat.i(64433);
        try {
            if (getMethod == null) {
                synchronized (SystemPropertyUtils.class) {
                    try {
                        if (getMethod == null) {
                            getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(64433);
                        // This rethrow is caught by the outer catch, so the method still returns
                        // the default.
                        throw e;
                    }
                }
            }
            defaultValue = (String) getMethod.invoke(null, key, defaultValue);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        AppMethodBeat.o(64433);
        return defaultValue;
    }

    public static int getSystemPropertyInt(String key, int defaultValue) {
        AppMethodBeat.i(64439);
        try {
            if (getIntMethod == null) {
                synchronized (SystemPropertyUtils.class) {
                    try {
                        if (getIntMethod == null) {
                            getIntMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("getInt", String.class, Integer.TYPE);
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(64439);
                        throw e;
                    }
                }
            }
            defaultValue = ((Integer) getIntMethod.invoke(null, key, Integer.valueOf(defaultValue))).intValue();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        AppMethodBeat.o(64439);
        return defaultValue;
    }
}
