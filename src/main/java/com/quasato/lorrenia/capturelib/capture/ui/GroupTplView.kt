/*
 * The view side of a template download: whole-number progress, cancellation, an error code, and
 * completion with the path and its template.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean

interface GroupTplView : MvpView {

    fun updateProgress(progress: Int)

    fun cancelDownload()

    fun downloadError(errorCode: Int)

    fun downloadComplete(path: String?, tpl: GroupTplBean)
}
