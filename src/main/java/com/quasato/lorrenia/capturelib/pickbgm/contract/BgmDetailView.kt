/*
 * Receives detail data as BgmMainRes, or a network-error signal, from its presenter.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.quasato.lorrenia.capturelib.pickbgm.model.BgmMainRes
import com.lorrenia.framework.base.mvp.MvpView

interface BgmDetailView : MvpView {
    fun onDataChanged(data: BgmMainRes)

    fun onNetError()
}
