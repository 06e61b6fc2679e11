package com.lorrenia.quasato.audio.parms;

/**
 * 包含 Long 结果的回调接口
 */
public interface LongCallback {
    /**
     * This is the only abstract method, so a lambda can implement the interface.
     */
    void onLongResult(SMAudioResult<Long> longValue);
}
