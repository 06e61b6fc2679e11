/*
 * Process-wide holder for one application Context, created lazily under the class lock. setContext
 * also initializes StreamProtocolFactory with the stored value.
 */
package com.lorrenia.quasato.audio;

import android.content.Context;

import com.lorrenia.quasato.protocols.StreamProtocolFactory;

public class AudioContextHolder {
    private static AudioContextHolder instance;
    private        Context            context;

    private AudioContextHolder() {
    }

    public static synchronized AudioContextHolder getInstance() {
        if (instance == null) instance = new AudioContextHolder();
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so the holder does not pin
        // an Activity. Null clears the context and is still passed on to the factory.
        this.context = context == null ? null : context.getApplicationContext();
        StreamProtocolFactory.init(this.context);
    }
}
