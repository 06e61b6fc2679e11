/*
 * Listener receiving an AudioAction directly, with no result wrapper.
 */
package com.lorrenia.quasato.audio.parms;

import com.lorrenia.quasato.audio.server.AudioAction;

/**
 * 音频动作回调
 */
public interface ServerCallback {
    void onAction(AudioAction action);
}
