/*
 * View callbacks for publishing: show a capture, toggle a loading state and return the result.
 */
package com.quasato.lorrenia.capturelib.playback

import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.lorrenia.framework.base.mvp.MvpView

interface PublishView : MvpView {

    fun showPublish(captureInfo: CaptureInfo?)

    fun showLoading(loading:Boolean)

    fun returnResult(captureInfo: CaptureInfo?)

}
