/*
 * Presenter bound to a ResultView; it adds only the view class.
 */
package com.quasato.lorrenia.capturelib.playback

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ResultPresenter : BasePresenter<ResultView>() {
    override fun getViewClass() = ResultView::class.java
}
