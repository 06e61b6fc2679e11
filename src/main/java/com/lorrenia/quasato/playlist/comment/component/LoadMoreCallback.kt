/*
 * Host side of LoadMoreAdapter: onOpenMore handles taps without a cursor, and loadMoreComments
 * fetches a cursor's page and reports to the subscriber.
 */
package com.lorrenia.quasato.playlist.comment.component

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.general.base.CursorResponse

interface LoadMoreCallback<T> {
    fun onOpenMore(model : LoadMoreAdapter.LoadMoreModel)
    fun loadMoreComments(cursor : String, model : LoadMoreAdapter.LoadMoreModel, subscriber : ApiSubscriber<CursorResponse<T>>)
}
