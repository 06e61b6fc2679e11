/*
 * Declares the presenter contract for a background-music page whose view is BgmPageView, covering
 * lyric download checks, reading and saving, and stopping playback.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import com.lorrenia.framework.base.mvp.BasePresenter
import java.util.ArrayList

abstract class BgmPagePresenter : BasePresenter<BgmPageView>() {

    /**
     * The base class uses this to tie the presenter to its view type.
     */
    override fun getViewClass(): Class<*> = BgmPageView::class.java

    abstract fun isDownloaded(id: String?, lyricUrl: ArrayList<String>?): Boolean

    abstract fun getLyricLines(id: String?, lyricUrl: ArrayList<String>?): List<String>?

    abstract fun saveLyrics(id: String?, lyricUrl: ArrayList<String>?)

    /**
     * 停止播放
     */
    abstract fun stopPlayback()

}
