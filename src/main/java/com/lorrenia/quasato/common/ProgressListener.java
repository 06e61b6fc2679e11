package com.lorrenia.quasato.common;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface ProgressListener {
    /**
     * 进度回调
     *
     * @param progress 进度
     */
    void onProgress(int progress);
}
