package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.MvpView

/**
 * The broadcaster verification dialog: a title and the rows to list under it.
 */
interface LiveVerifiedView : MvpView {
    fun onDataChanged(data: Pair<String, List<Any>>)
}
