/*
 * Reports every monitor as unsupported: isSupported ignores its argument and returns false.
 */
package com.lorrenia.quasato.audio.monitor;

public final class EarBackCompat {

    public static boolean isSupported(EarBackMonitor monitor) {
        return false;
    }

}
