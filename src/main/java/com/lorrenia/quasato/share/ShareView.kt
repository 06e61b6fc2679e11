/*
 * Callbacks through which SharePresenter reports file download progress, completion and failure.
 */
package com.lorrenia.quasato.share

import com.lorrenia.framework.base.mvp.MvpView

interface ShareView : MvpView {
    /**
     * 更新下载进度
     */
    fun updateProgress(percent: Int)

    /**
     * 文件下载完成
     */
    fun downloadComplete()

    /**
     * 文件下载出错
     */
    fun downloadError()
}
