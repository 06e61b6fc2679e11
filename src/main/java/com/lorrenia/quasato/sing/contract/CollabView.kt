/*
 * Callbacks for the collab screen: loading, error, empty and network-error states, plus
 * onDataChanged with a CollabTabBean.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.quasato.sing.bean.CollabTabBean
import com.lorrenia.framework.base.mvp.MvpView

interface CollabView : MvpView {
    fun onShowLoading()
    fun onShowError(msg: String)
    fun onShowEmpty()
    fun onShowNetError(msg: String)
    fun onDataChanged(tab: CollabTabBean)
}
