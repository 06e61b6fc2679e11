/*
 * The view side of the refresh contract, with list data, empty, loading, network and API error
 * states.
 */
package com.lorrenia.quasato.youtube.contract

import com.lorrenia.framework.base.mvp.MvpView

/**
 * Youtube导入进度
 */
interface YoutubeRefreshView: MvpView {

    fun setData(data:List<Any>)
    fun showEmpty()
    fun showLoading(show : Boolean )
    fun showNetError()
    fun showApiError(error: String)
    fun showRefreshLoading(showRefresh : Boolean)

}
