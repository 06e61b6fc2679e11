/*
 * Callbacks for the edit screen: progress, error text and closing, plus two ways to pass a
 * PlayListDetailModel back, one when editing is done and one to refresh the shown data.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.playlist.model.PlayListDetailModel

interface PlayListEditView : MvpView {
    fun showProgress()
    fun dismissProgress()
    fun showApiError(error: String)
    fun closePage()
    fun editPlayListDone(playList: PlayListDetailModel)
    fun refreshPlayListData(data: PlayListDetailModel)
}
