/*
 * Callbacks a presenter uses to report download progress, completion and failure to the page.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import com.lorrenia.framework.base.mvp.MvpView

interface BgmPageView : MvpView {

    /**
     * 下载进度更新
     */
    fun updateProgress(progress: Int)

    /**
     * 下载完成
     */
    fun downloadComplete()

    /**
     * 下载失败
     */
    fun downloadError()
}
