/*
 * Mutable box holding one boolean flag, read and written directly.
 */
package com.lorrenia.quasato.liveinterfacelib.extra;

public class LiveStateFlag {
    public boolean enabled;

    public LiveStateFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
