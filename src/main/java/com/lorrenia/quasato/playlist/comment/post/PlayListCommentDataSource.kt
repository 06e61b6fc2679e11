/*
 * Loads a playlist's comment pages and turns each response into one flat list for a paged list.
 * The first page is fetched by playlist id, and later pages by the callback URL that the previous
 * page returned. Each mapped list holds hot items, then each root comment followed by its inline
 * replies and an optional load-more row. Display text is then built for every comment, and the
 * response's total is passed to the receiver.
 */
package com.lorrenia.quasato.playlist.comment.post

import com.lorrenia.framework.App
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter
import com.lorrenia.quasato.playlist.comment.model.PlayListComment
import com.lorrenia.quasato.playlist.comment.model.PlayListContentCommentListResp
import io.reactivex.Observable
import io.reactivex.functions.Function

class PlayListCommentDataSource(private val playListId: Long,
    var receiver: DataReceiver
) : DataSource<Any> {
    /**
     * Resolved once, when the data source is constructed.
     */
    private val apiClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().httpClient

    override fun load(isFirst: Boolean, callBackUrl: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        // Later pages depend on the callback value copied into the previous CursorResponse below,
        // passed back in as callBackUrl.
        val request = if (isFirst) {
            apiClient.apiService.playListGetContentCommentList(playListId)
        } else {
            apiClient.apiService.playListGetContentCommentListNext(callBackUrl)
        }
        return request.map(Function<PlayListContentCommentListResp, CursorResponse<Any>> { resp ->
            CursorResponse<Any>().apply {
                this.callback = resp.callback
                // Flatten hot items, root comments, their replies and "load more" rows into one list
                items = mutableListOf<Any>().apply {
                    this.addAll(resp.hotItems ?: listOf())
                    val items = resp.items
                    items?.forEachIndexed { index, playListComment ->
                        playListComment.index = index
                        this@apply.add(playListComment)
                        playListComment.levelTwo?.items?.forEachIndexed { int, itemsBean ->
                            itemsBean.rootCommentId = playListComment.commentId
                            // Reply indexes restart at 0 under each root comment.
                            itemsBean.index = int
                            this@apply.add(itemsBean)
                        }
                        // A load-more row is added only when the reply total exceeds one, and it
                        // carries the total minus one. For example, commentNum 5 gives a row with
                        // 4, however many replies were inlined.
                        if ((playListComment.levelTwo?.commentNum ?: 0) > 1) {
                            this@apply.add(LoadMoreAdapter.LoadMoreModel((playListComment.levelTwo?.commentNum
                                ?: 0) - 1, playListComment.levelTwo?.callback, playListComment, null, 3))
                        }
                    }
                }
                // The inner `val items` is scoped to the block above, so this loop walks the
                // flattened list, including replies.
                items?.forEach {
                    if (it is PlayListComment) {
                        // A mention prefix is added only when the reply user has both a name and
                        // an id, and replyId differs from rootCommentId. A reply aimed directly at
                        // its root comment gets plain text.
                        if (!it.replyUser?.name.isNullOrEmpty() && !it.replyUser?.userID.isNullOrEmpty() && it.replyId != it.rootCommentId) {
                            it.tempContent = HashTagTextUtils.buildSpannable(
                                HashTagTextUtils.atTagMarkup(it.replyUser?.userID, it.replyUser?.name) + it.comment,
                                App.INSTANCE)
                        } else {
                            it.tempContent = HashTagTextUtils.buildSpannable(it.comment, App.INSTANCE)
                        }
                    }
                }
                // Called inside map, so it runs once per emitted page, first or next, before
                // subscribers receive the list.
                receiver.onReceiveData(resp.commentNum)
            }
        })
    }
}
