/*
 * Provides a lazily created singleton over the private "audio_data" SharedPreferences file,
 * reached through the context in AudioContextHolder. Each read or write looks the preferences up
 * again. When no context is set, writes are dropped quietly and reads return the caller's default.
 */
package com.lorrenia.quasato.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.AudioContextHolder;

public class AudioPreferences {
    private static AudioPreferences instance;

    private AudioPreferences() {

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AudioPreferences getInstance() {
        AppMethodBeat.i(99648);
        if (null == instance) {
            instance = new AudioPreferences();
        }

        AudioPreferences audioPreferences = instance;
        AppMethodBeat.o(99648);
        return audioPreferences;
    }

    /**
     * Returns null while AudioContextHolder holds no context, so callers must check for null.
     */
    public SharedPreferences getPreferences() {
        AppMethodBeat.i(99649);
        SharedPreferences sp = null;
        if (null != AudioContextHolder.getInstance().getContext()) {
            sp = AudioContextHolder.getInstance().getContext()
                    .getSharedPreferences("audio_data", Context.MODE_PRIVATE);
        }
        AppMethodBeat.o(99649);
        return sp;
    }

    public void putLong2(String key, long v) {
        AppMethodBeat.i(99652);
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            // commit() stores the value synchronously on the calling thread, and its success flag
            // is ignored.
            sp.edit().putLong(key, v).commit();
        }
        AppMethodBeat.o(99652);
    }

    public long getLong(String key, long defValue) {
        AppMethodBeat.i(99658);
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            long longValue = sp.getLong(key, defValue);
            AppMethodBeat.o(99658);
            return longValue;
        }

        AppMethodBeat.o(99658);
        return defValue;
    }
}
