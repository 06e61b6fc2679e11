/*
 * Presenter contract for the request list: load, refresh, and delete a request by its id.
 */
package com.lorrenia.chatlib.request

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ChatRequestPresenter: BasePresenter<ChatRequestView>() {

    abstract fun loadRequests()

    abstract fun refreshRequests()

    abstract fun deleteRequest(id: Long)
}
