/*
 * Merges server-action, long and void result callbacks into one listener type.
 */
package com.lorrenia.quasato.audio.parms;

/**
 * 音频通用结果回调
 */
public interface AudioCallback extends ServerResultCallback, LongCallback, VoidResultListener {

    @Override
    void onVoidResult(SMAudioResult<Void> voidValue);
}
