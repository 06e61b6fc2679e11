/*
 * Contract the share-to-friends screen implements. Presenters use it to push list pages with a
 * has-more flag, loading state, toasts, errors, action text, a success dialog and closing.
 */
package com.lorrenia.quasato.share.friend

import com.lorrenia.framework.base.mvp.MvpView

/**
 * 用户分享主页的主要UI接口
 */
interface FriendShareView : MvpView {

    fun showModels(items: List<Any>, hasMore: Boolean)

    fun showActionContent(contentText: String?)

    fun notifyModelChanged(item: Any)

    fun showError(msg: String?)

    fun showLoading()

    fun hideLoading()

    fun showToast(msg: String?)

    fun closeSelf()

    fun showShareSuccessDialog(message: String)
}
