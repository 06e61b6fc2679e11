/*
 * Callbacks for a content info screen: comment and like counts, follow outcomes and closing.
 */
package com.lorrenia.quasato.detail.content

import com.lorrenia.framework.base.mvp.MvpView

interface ContentInfoView : MvpView {
    fun changeCommentNum(isSend: Boolean, num:Int=0)
    fun changeLikeNum(isLiked: Boolean)
    fun followUserSuccess()
    fun followUserFinish(eventStatus: String)
    fun close()
}
