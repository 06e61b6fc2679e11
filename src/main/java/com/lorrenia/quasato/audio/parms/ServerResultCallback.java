/*
 * Listener receiving an AudioAction wrapped in an SMAudioResult with success and error.
 */
package com.lorrenia.quasato.audio.parms;

import com.lorrenia.quasato.audio.server.AudioAction;

/**
 * 包含 AudioAction 结果的回调接口
 */
public interface ServerResultCallback {
    void onServerResult(SMAudioResult<AudioAction> actionValue);
}
