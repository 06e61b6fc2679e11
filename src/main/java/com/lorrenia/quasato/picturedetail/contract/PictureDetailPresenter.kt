/*
 * Declares the abstract operations a picture-detail presenter supplies to a PictureDetailView.
 * These cover tracking a list position and picture id, exposing the loaded detail and comment
 * data, requesting and paging comments, and posting comments or replies.
 */
package com.lorrenia.quasato.picturedetail.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.comment.callback.CommentPresenter
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemCollection
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel

abstract class PictureDetailPresenter : BasePresenter<PictureDetailView>()  {

    abstract fun setPosition(position: Int)

    abstract fun getPosition(): Int

    abstract fun getCommentModel(): CommentPresenter?

    abstract fun getCommentAdapter(): ItemCollection<String>?

    abstract fun setPictureId(pictureId: String)

    /**
     * Nullable, so callers must handle a missing detail.
     */
    abstract fun getPictureDetail(): PictureDetailModel?

    abstract fun loadMoreComments()

    abstract fun requestPictureDetail()

    abstract fun requestComments()

    abstract fun submitComment()

    abstract fun openCommentDialog()

    abstract fun sendReply(text: String, toId: String)
}
