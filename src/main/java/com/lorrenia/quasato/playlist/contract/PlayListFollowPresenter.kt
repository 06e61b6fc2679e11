/*
 * Pages a RecommendRecordList built from a nullable user id into a PlayListFollowView, giving the
 * base class an identity lambda and null as its last argument.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.playlist.recordlist.RecommendRecordList

class PlayListFollowPresenter(userId: Long?) : PagedListPresenter<Any, PlayListFollowView>(RecommendRecordList(userId), { it }, null) {

    override fun getViewClass(): Class<PlayListFollowView> = PlayListFollowView::class.java
}
