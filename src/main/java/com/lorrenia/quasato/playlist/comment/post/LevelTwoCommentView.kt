/*
 * Paged list view that is also handed each successful page of second-level replies.
 */
package com.lorrenia.quasato.playlist.comment.post

import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.playlist.comment.model.PlayListComment

interface LevelTwoCommentView : PagedListView {
    fun loadLevelTwoSuccess(response: CursorResponse<PlayListComment>)
}
