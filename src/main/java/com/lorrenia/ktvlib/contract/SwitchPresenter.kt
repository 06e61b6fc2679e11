/*
 * Presenter bound to SwitchView with setters for three on/off switches (feature, mic and lyric)
 * and an Int volume level.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class SwitchPresenter : BasePresenter<SwitchView>() {

    override fun getViewClass(): Class<SwitchView> = SwitchView::class.java

    abstract fun setFeatureEnabled(enabled: Boolean)

    abstract fun setMicEnabled(enabled: Boolean)

    abstract fun setLyricEnabled(enabled: Boolean)

    abstract fun setVolumeLevel(level: Int)
}
