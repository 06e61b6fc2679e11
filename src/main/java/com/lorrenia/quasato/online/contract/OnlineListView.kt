/*
 * Callbacks for the online list screen: loading, empty, error and completion states, paged data
 * delivery, manage mode setup and family privilege results.
 */
package com.lorrenia.quasato.online.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.online.bean.KtvFamilyRoomPrivilege

interface OnlineListView : MvpView {

    fun showLoadingLayout()

    fun showEmptyLayout()

    fun onLoadCompleted()

    fun showNetworkError(msg: String)

    /**
     * The items are untyped, so the view must handle each item type it is given, along with the
     * page and item totals.
     */
    fun onDataLoaded(data: List<Any>, totalPages: Int, totalCount: Int, hasData: Boolean)

    fun checkIfNeedStopScroll()

    fun initManageModeView(isManageMode: Boolean)

    fun onOpenFamilyPrivilegeSucceed()

    fun onFamilyPrivilegeLoaded(privilege: KtvFamilyRoomPrivilege?)

}
