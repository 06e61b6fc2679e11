package com.lorrenia.quasato.guide.newuser

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.guide.newuser.bean.GuideVideoBean

interface NewUserGuideView : MvpView {
    /**
     * status is 0, 1 or 2 as sent by NewUserPlayerPresenterImpl, and canSeek is true only for
     * player state 21.
     */
    fun onShowStatus(status: Int, canSeek: Boolean)

    /**
     * 回调播放进度
     * @param playing 是否在播放
     * @param durationMs 总时长
     * @param position 进度
     */
    fun onProgressChanged(playing: Boolean, durationMs: Int, position: Int): Any

    fun notifyData(guideVideoBean: GuideVideoBean)

    fun dismissDialog()

    companion object Holder

}
