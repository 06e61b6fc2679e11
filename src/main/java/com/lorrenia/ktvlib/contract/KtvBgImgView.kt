/*
 * View contract for loading background images: a loading state, the loaded KtvBgImgResponse,
 * separate API and network errors, and an empty state.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.ktv.bean.KtvBgImgResponse

interface KtvBgImgView : MvpView {
    fun showLoading()
    fun onDataLoaded(data: KtvBgImgResponse)
    fun showApiError(error: String)
    fun showNetworkError(error: String)
    fun showEmpty()
}
