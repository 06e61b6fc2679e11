/*
 * Lists the callbacks a presenter can invoke on the picture-detail screen. They render the detail,
 * open the comment dialog, update comment counts and tips, scroll and refresh the list, and close
 * the screen.
 */
package com.lorrenia.quasato.picturedetail.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel

interface PictureDetailView : MvpView {

    fun showPictureDetail(pictureDetail: PictureDetailModel)

    fun showCommentDialog(type: PictureDetailActivity.CommentMenuType)

    fun dismissLoading()

    fun updateCommentTitle(commentTotal: Int)

    fun setCommentTipsNumber(number : Int)

    /**
     * This is the only member that returns a value; all others return Unit.
     */
    fun isNeedScrollToCommentTop(): Boolean

    fun scrollToCommentTop()

    fun notifyDataSetChanged()

    fun notifyItemChanged(position: Int)

    fun onCommentLoadMoreFinish(more: Boolean)

    fun finishActivity()
}
