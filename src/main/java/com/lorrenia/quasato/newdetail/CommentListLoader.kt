/*
 * Loads pages of first-level comments for one content id and flattens them into one list for
 * display. The first request goes by smId and later ones by the cursor. Each response becomes a
 * CursorResponse with hot comments first, then each comment followed by its inline replies and an
 * optional load-more row. Every comment then gets a prebuilt spannable, and the receiver is given
 * the reported count.
 */
package com.lorrenia.quasato.newdetail

import com.lorrenia.framework.App
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.newdetail.model.ContentCommentListResp
import com.lorrenia.quasato.newdetail.model.UniComment
import com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel
import io.reactivex.Observable
import io.reactivex.functions.Function

class CommentListLoader(private val smId: String, dataReceiver: CommentDataReceiver) : DataSource<Any> {
    var dataReceiver = dataReceiver
        private set
    private val httpClient = QuasaToApplication.getApplicationComponent().httpClient

    override fun load(
        isFirst: Boolean,
        cursor: String?,
        vararg args: Any?
    ): Observable<CursorResponse<Any>> {
        // isFirst picks the request: the first page by smId, and later pages by the cursor passed
        // in.
        return (if (isFirst) httpClient.apiService.getContentCommentFirstLevelList(smId) else httpClient.apiService.getContentCommentFirstLevelListNext(cursor)).map(object : Function<ContentCommentListResp, CursorResponse<Any>> {
            override fun apply(value: ContentCommentListResp): CursorResponse<Any> {
                return CursorResponse<Any>().apply {
                    callback = value.callback
                    // Hot comments lead the list and get no index. Regular comments follow, each
                    // indexed by its position within this page, so the index starts again from 0
                    // on every page.
                    items = (value.hotItems ?: emptyList<UniComment>()).toMutableList<Any>().apply {
                        // Each comment is followed by its inline second-level replies, each tagged
                        // with the root comment's id so a reply can be matched to its thread.
                        value.items?.mapIndexed { index, uniComment ->
                            uniComment.index = index
                            add(uniComment)
                            // 展示二级评论
                            uniComment.levelTwo?.items?.mapIndexed { secondIndex, twoUnicomm ->
                                twoUnicomm.rootCommentId = uniComment.commentId
                                twoUnicomm.index = secondIndex
                                add(twoUnicomm)
                            }
                            //处理分页逻辑, 将分页数据插入当前位置
                            if ((uniComment.levelTwo?.commentNum ?: 0) > 1) {
                                add(LoadMoreModel((uniComment.levelTwo?.commentNum ?: 0) - 1, uniComment.levelTwo?.callback, null, uniComment, 3))
                            }
                        }
                    }
                    // LoadMoreModel rows are skipped; hot comments, top-level comments and replies
                    // all get tempContent.
                    items?.forEach {
                        if (it !is UniComment) return@forEach
                        // Prefix the reply target's tag only when replying to someone other than the root comment
                        val content = when {
                            it.replyUser?.name.isNullOrEmpty() -> it.comment
                            it.replyUser?.userID.isNullOrEmpty() -> it.comment
                            it.replyId == it.rootCommentId -> it.comment
                            else -> HashTagTextUtils.atTagMarkup(it.replyUser?.userID, it.replyUser?.name) + it.comment
                        }
                        // The text is built once here and cached in tempContent, with the at-tag
                        // prefix when one applies.
                        it.tempContent = HashTagTextUtils.buildSpannable(content, App.INSTANCE)
                    }
                    // Runs inside the map for every page, before subscribers receive the items.
                    dataReceiver.onReceiveData(value.commentNum)
                }
            }
        })

    }
}
