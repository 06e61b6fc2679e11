/*
 * Callbacks for the tab screen: new tab data, or a failed load.
 */
package com.lorrenia.recorder.recorderlib.picksong.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.recorder.recorderlib.picksong.bean.PickSongMainRes

interface PickSongMainView : MvpView {
    fun onDataChanged(res: PickSongMainRes)
    fun onNetError()
}
