/*
 * Receives search results as a list of BgmItem, or a network-error signal.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.lorrenia.framework.base.mvp.MvpView

interface BgmSearchView : MvpView {
    fun onDataChanged(data: List<BgmComponent.BgmItem>)

    fun onNetError()
}
