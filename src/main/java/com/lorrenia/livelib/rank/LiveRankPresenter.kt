/*
 * Declares the rank presenter contract that exposes a tips text.
 */
package com.lorrenia.livelib.rank

abstract class LiveRankPresenter : LiveRankBasePresenter<LiveRankView2>() {
    abstract fun getTipsText(): String
}
