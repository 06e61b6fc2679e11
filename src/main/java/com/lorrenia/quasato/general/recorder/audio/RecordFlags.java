/*
 * Two global mutable flags, both false at start; isEnabled reads enabled.
 */
package com.lorrenia.quasato.general.recorder.audio;

public class RecordFlags {
    public RecordFlags() {}

    public static boolean enabled = false;
    public static boolean pending = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
