/*
 * Presenter for a picture detail screen. It fetches the picture record, fills a multi-type item
 * collection whose sections are keyed by bean class names and activity tags, and rearranges those
 * sections when comment and event-bus callbacks arrive. setPictureId stores the fetched model and
 * passes it to the view, and requestComments creates dataMap and registers its keys. submitComment
 * then places the info row, and loadMoreComments builds the CommentPresenter whose callbacks edit
 * the hot and recent comment sections. Every edit to dataMap goes through safe calls, so nothing
 * happens to the list until requestComments has run.
 */
package com.lorrenia.quasato.picturedetail.comment

import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.comment.bean.CommentClosedBean
import com.lorrenia.quasato.comment.bean.CommentItemBean
import com.lorrenia.quasato.comment.bean.CommentTitleBean
import com.lorrenia.quasato.comment.bean.HotCommentTitleBean
import com.lorrenia.quasato.comment.callback.CommentListView
import com.lorrenia.quasato.comment.callback.CommentLogger
import com.lorrenia.quasato.comment.callback.CommentPresenter
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemCollection
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity
import com.lorrenia.quasato.lofter.detail.model.PictureDetailInfoBean
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel
import com.lorrenia.quasato.picturedetail.contract.PictureDetailPresenter
import com.lorrenia.quasato.picturedetail.contract.PictureDetailView
import com.lorrenia.quasato.v0.values.IntValueHolder
import com.lorrenia.quasato.v0.values.IntValueWrapper
import com.lorrenia.quasato.share.model.DislikeFinishActivityEvent
import com.lorrenia.quasato.user.model.FollowEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PictureDetailCommentPresenter : PictureDetailPresenter() {

    /**
     * Written only by handlePictureDetail and stays null until a fetch succeeds. getPictureDetail,
     * submitComment, the FollowEvent handler and the comment log id all read it.
     */
    private var pictureDetail: PictureDetailModel? = null
    /**
     * Stays null until requestComments runs, and each call there replaces it with a new, empty
     * collection.
     */
    private var dataMap: ItemCollection<String>? = null
    /**
     * Holds comments added while the recent section had no items. onCommentsLoaded puts them in
     * front of the loaded list and then sets this field back to null.
     */
    private var comments: ArrayList<CommentItemBean>? = null
    /**
     * Created in loadMoreComments and replaced on every call there. getCommentModel exposes it,
     * and the callbacks read its counts.
     */
    private var commentManager: CommentPresenter? = null
    private val appComponent: QuasatoApiClient = QuasaToApplication.getApplicationComponent().apiClient
    /**
     * Server error code that onServerError compares against; this is the only code it acts on.
     */
    val pictureDeletedCode = 4008

    override fun setPictureId(pictureId: String) {
        appComponent.getPictureDetail(pictureId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(object : ApiSubscriber<PictureDetailModel>() {
                    // Only pictureDeletedCode triggers a reaction: the server message is shown and
                    // the screen closes. Any other code has no branch here.
                    override fun onServerError(code: Int, message: String) {
                        if (code == pictureDeletedCode) {
                            ToastUtils.showShort(message)
                            view?.finishActivity()
                        }
                    }

                    // Any network failure hides the loading state, shows a fixed string resource
                    // and closes the screen.
                    override fun onNetworkError(e: Throwable) {
                        view?.dismissLoading()
                        ToastUtils.showShortRes(R.string.bg4)
                        view?.finishActivity()
                    }

                    override fun onData(detail: PictureDetailModel) {
                        handlePictureDetail(detail)
                    }

                    override fun onFinished() {

                    }

                    // The field is assigned before the view is told, so a call back into
                    // getPictureDetail during showPictureDetail already returns the new model.
                    private fun handlePictureDetail(detail: PictureDetailModel) {
                        this@PictureDetailCommentPresenter.pictureDetail = detail
                        view?.showPictureDetail(detail)
                    }
                }).also {
                    // Registers the request's disposable through addDisposable, alongside the
                    // event subscriptions from requestPictureDetail.
                    addDisposable(it.disposable)
                }
    }

    override fun getPictureDetail(): PictureDetailModel? {
        return this.pictureDetail
    }

    /**
     * Runs from hideLoading. It detaches both comment titles and both comment lists, then binds a
     * one-item list holding a CommentClosedBean.
     */
    private fun rebuildCommentSection() {
        this.dataMap?.onViewDetached(HotCommentTitleBean::class.java.name)
        this.dataMap?.onViewDetached(PictureDetailActivity.hotCommentTag)
        this.dataMap?.onViewDetached(CommentTitleBean::class.java.name)
        this.dataMap?.onViewDetached(PictureDetailActivity.recentCommentTag)

        // This local list shadows the comments field, so the buffer of added comments is left as
        // it is.
        val comments = mutableListOf<CommentClosedBean>()
        comments.add(CommentClosedBean())
        this.dataMap?.onBindViewHolderWithPayloads(CommentClosedBean::class.java.name, comments)
        view?.notifyDataSetChanged()
    }

    override fun loadMoreComments() {
        this.commentManager = CommentPresenter(1, object : CommentListView {

            override fun onCommentsCleared(type: Int) {
                view?.notifyItemChanged(type)
            }

            override fun saveInputDraft() {
            }

            // Hot items arrive in newInstall and recent items in tips. A hot title is always
            // added, using hotCommentCount or 0. If tips is null or empty, the recent key is
            // detached and the hot list is not bound, even when newInstall has items. In the other
            // case, if tips has 3 items and the buffer holds 2, tips becomes 5 items with the
            // buffered ones first.
            override fun onCommentsLoaded(newInstall: MutableList<Any?>?, tips: MutableList<Any?>?) {
                this@PictureDetailCommentPresenter.dataMap?.onViewDetached(CommentClosedBean::class.java.name)
                this@PictureDetailCommentPresenter.dataMap?.onViewDetached(HotCommentTitleBean::class.java.name)
                this@PictureDetailCommentPresenter.dataMap?.onViewDetached(PictureDetailActivity.hotCommentTag)
                this@PictureDetailCommentPresenter.dataMap?.addItem(HotCommentTitleBean::class.java.name, HotCommentTitleBean(commentManager?.hotCommentCount ?: 0))
                if (tips.isNullOrEmpty()) {
                    this@PictureDetailCommentPresenter.dataMap?.onViewDetached(PictureDetailActivity.recentCommentTag)
                } else {
                    if (!newInstall.isNullOrEmpty()) this@PictureDetailCommentPresenter.dataMap?.onBindViewHolderWithPayloads(PictureDetailActivity.hotCommentTag, newInstall)
                    // The buffer is cleared and then set to null, so a later onCommentAdded starts
                    // a new list.
                    if ((comments?.size ?: 0) > 0) {
                        tips?.addAll(0, this@PictureDetailCommentPresenter.comments!!)
                        comments?.clear()
                        this@PictureDetailCommentPresenter.comments = null
                    }
                    this@PictureDetailCommentPresenter.dataMap?.onBindViewHolderWithPayloads(PictureDetailActivity.recentCommentTag, tips)
                    // When no detail is loaded yet, "0" is logged as the id; the count falls back
                    // to 0 the same way.
                    val pictureId = pictureDetail?.pictureModel?.id ?: "0"
                    val commentCount = commentManager?.commentNum ?: 0
                    CommentLogger.reportPlayComment(pictureId, commentCount, "image", sourcePage)
                }
                // Both branches finish with updateCommentTitle(0) and a full refresh.
                view?.updateCommentTitle(0)
                view?.notifyDataSetChanged()
            }

            override fun hideLoading() {
                rebuildCommentSection()
            }

            override fun showEmptyView() {
                this@PictureDetailCommentPresenter.dataMap?.onViewDetached(CommentTitleBean::class.java.name)
                this@PictureDetailCommentPresenter.dataMap?.onViewDetached(PictureDetailActivity.recentCommentTag)
                view?.updateCommentTitle(0)
                view?.notifyDataSetChanged()
            }

            // Either side may be null, and both can be handled in one call. before is removed from
            // the hot list and the count drops by one, for example from 5 to 4. The first
            // HotCommentTitleBean is then given the new count. after is removed from the recent
            // list, followed by updateCommentTitle(-2).
            override fun replaceComment(before: CommentItemBean?, after: CommentItemBean?) {
                before?.let {
                    dataMap?.removeItem(PictureDetailActivity.hotCommentTag, it)
                    commentManager?.hotCommentCount = (commentManager?.hotCommentCount ?: 0) - 1
                    this@PictureDetailCommentPresenter.dataMap?.getItems(HotCommentTitleBean::class.java.name)?.let {
                        if (it.isNotEmpty()) {
                            val hotTitle = it[0] as HotCommentTitleBean
                            hotTitle.commentCount = commentManager?.hotCommentCount ?: 0
                        }
                    }
                }

                after?.let {
                    dataMap?.removeItem(PictureDetailActivity.recentCommentTag, it)
                    view?.updateCommentTitle(-2)
                }
                view?.notifyDataSetChanged()
            }

            override fun onLoadFinish() {

            }

            // If the recent key has no item list, the comment goes into the buffer and the whole
            // buffer is bound under that key. Otherwise the comment is appended to the existing
            // list. Both paths end with updateCommentTitle(-1), a refresh and a scroll to the
            // comment top.
            override fun onCommentAdded(comment: CommentItemBean?) {
                if (comment == null) return
                if (this@PictureDetailCommentPresenter.comments == null) this@PictureDetailCommentPresenter.comments = ArrayList()
                if (this@PictureDetailCommentPresenter.dataMap?.getItems(PictureDetailActivity.recentCommentTag) == null) {
                    this@PictureDetailCommentPresenter.comments?.add(comment)
                    this@PictureDetailCommentPresenter.dataMap?.onBindViewHolderWithPayloads(PictureDetailActivity.recentCommentTag, this@PictureDetailCommentPresenter.comments)
                } else {
                    this@PictureDetailCommentPresenter.dataMap?.addItem(PictureDetailActivity.recentCommentTag, comment)
                }
                view?.updateCommentTitle(-1)
                view?.notifyDataSetChanged()
                view?.scrollToCommentTop()
            }

            // The recent list is searched for fake items with the same fake id. forEach keeps
            // overwriting the match, so the last one wins. The incoming comment's fake id is set
            // to -1 before it is merged into that placeholder. If nothing matches, nothing changes
            // and no refresh is sent.
            override fun onCommentRemoved(comment: CommentItemBean?) {
                if (comment == null) return
                // The cast requires every item under the recent key to be a CommentItemBean.
                val list = dataMap?.getItems(PictureDetailActivity.recentCommentTag) as List<CommentItemBean>
                var fakeComment: CommentItemBean? = null
                list.forEach {
                    if (it.isFake && it.getFakeId() == comment.getFakeId())
                        fakeComment = it
                }

                fakeComment?.let {
                    comment.setFakeId(-1)
                    it.merge(comment)

                    view?.notifyDataSetChanged()
                }
            }

            override fun onCommentUpdated(comment: CommentItemBean?) {

            }

            override fun handleNetError() {
                CommonUtils.showToast(R.string.app_bh4)
            }

            // Maps the two flags to one of four menu types and opens the comment dialog with it.
            // For example, myComment true with myRecording false gives MY_COMMENT_OTHER_RECORDING.
            override fun setLoadMoreEnabled(myComment: Boolean, myRecording: Boolean) {
                val type = if (myComment) {
                    if (myRecording) PictureDetailActivity.CommentMenuType.MY_COMMENT_MY_RECORDING
                    else PictureDetailActivity.CommentMenuType.MY_COMMENT_OTHER_RECORDING
                } else {
                    if (myRecording) PictureDetailActivity.CommentMenuType.OTHER_COMMENT_MY_RECORDING
                    else PictureDetailActivity.CommentMenuType.OTHER_COMMENT_OTHER_RECORDING
                }

                view?.showCommentDialog(type)
            }

            // Uses the same last-match search by fake id as onCommentRemoved. The matched
            // placeholder is flagged for resend and given the error text. A refresh is sent even
            // when no match is found.
            override fun showCommentError(comment: CommentItemBean?, errorMessage: String) {
                if (comment == null) return
                val list = dataMap?.getItems(PictureDetailActivity.recentCommentTag) as List<CommentItemBean>
                var failComment: CommentItemBean? = null
                list.forEach {
                    if (it.isFake && it.getFakeId() == comment.getFakeId())
                        failComment = it
                }

                failComment?.setNeedResend(true)
                failComment?.errorMessage = errorMessage
                view?.notifyDataSetChanged();
            }

            // A null or empty page is ignored. Otherwise the page is bound through
            // onBindViewHolder, not the payload variant used elsewhere, and then
            // updateCommentTitle(-3) is called.
            override fun onMoreCommentsLoaded(tips: MutableList<CommentItemBean>?) {
                if (tips.isNullOrEmpty()) return
                dataMap?.onBindViewHolder(PictureDetailActivity.recentCommentTag, tips)
                view?.updateCommentTitle(-3)
                view?.notifyDataSetChanged()
            }

            override fun onLoadMoreFinish(hasData: Boolean) {
                view?.onCommentLoadMoreFinish(hasData)
            }
        })
    }

    override fun getCommentModel(): CommentPresenter? {
        return this.commentManager
    }

    override fun getCommentAdapter(): ItemCollection<String>? {
        return this.dataMap
    }

    /**
     * Each call adds four more bus subscriptions, all kept through addDisposable. The first two
     * are composed with the default transformer, and the last two are observed on the main thread.
     */
    override fun requestPictureDetail() {
        // 评论提醒数量
        addDisposable(RxEventBus.getInstance().observe(IntValueHolder::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : Consumer<IntValueHolder> {
                    override fun accept(event: IntValueHolder) {
                        view?.setCommentTipsNumber(event.value)
                    }
                }))
        // 接收到DislikeFinishActivityEvent，自己finish自己
        addDisposable(RxEventBus.getInstance().observe(DislikeFinishActivityEvent::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : Consumer<DislikeFinishActivityEvent> {
                    override fun accept(event: DislikeFinishActivityEvent) {
                        view?.finishActivity()
                    }
                }))

        addDisposable(RxEventBus.getInstance().observe(IntValueWrapper::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<IntValueWrapper> {
                override fun accept(event: IntValueWrapper) {
                    // Scrolls only when the value is exactly 1 and the view reports that a scroll
                    // is needed.
                    if (event.value == 1 && (view?.isNeedScrollToCommentTop() == true)) {
                        view?.scrollToCommentTop()
                    }
                }
            }))

        addDisposable(RxEventBus.getInstance().observe(FollowEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<FollowEvent> {
                override fun accept(followStateEvent: FollowEvent) {
                    // Events with an empty user id are dropped, and so is everything while no
                    // detail is loaded. Any other event sets the picture owner's follow flag,
                    // without comparing the event's user id to that owner.
                    if (TextUtils.isEmpty(followStateEvent.userID) || pictureDetail == null){
                        return
                    }
                    pictureDetail?.user?.isFollowed = followStateEvent.isFollow

                // Re-renders the info row so the new follow state is shown.
                if (pictureDetail != null) {
                    submitComment()
                }
            }
        }))
    }

    /**
     * Replaces any previous collection and registers six keys in this order: info, hot title, hot
     * list, comment title, recent list, closed notice.
     */
    override fun requestComments() {
        dataMap = ItemCollection()
        dataMap?.onViewAttached(PictureDetailInfoBean::class.java.name)
        dataMap?.onViewAttached(HotCommentTitleBean::class.java.name)
        dataMap?.onViewAttached(PictureDetailActivity.hotCommentTag)
        dataMap?.onViewAttached(CommentTitleBean::class.java.name)
        dataMap?.onViewAttached(PictureDetailActivity.recentCommentTag)
        dataMap?.onViewAttached(CommentClosedBean::class.java.name)
    }

    /**
     * Rebuilds the info row. It detaches the key, then binds a one-item list wrapping
     * pictureDetail, which may still be null.
     */
    override fun submitComment() {
        dataMap?.onViewDetached(PictureDetailInfoBean::class.java.name)

        /** 作品信息 */
        val pictureData = mutableListOf<PictureDetailInfoBean>()
        pictureData.add(PictureDetailInfoBean(pictureDetail))
        dataMap?.onBindViewHolder(PictureDetailInfoBean::class.java.name, pictureData)

        view?.notifyDataSetChanged()
    }

    /**
     * Only triggers a full refresh of the view.
     */
    override fun openCommentDialog() {
        view?.notifyDataSetChanged()
    }

    /**
     * Empty until sendReply stores a value, and passed to reportPlayComment when comments load.
     */
    private var sourcePage = ""
    /**
     * Only sourcePage is kept; currentPageName is not used.
     */
    override fun sendReply(sourcePage: String, currentPageName: String) {
        this.sourcePage = sourcePage
    }

    /**
     * Asks for the hot title key first. A null or negative result falls back to the comment title
     * key, and -1 comes back when both are missing. For example, hot title -1 with comment title 7
     * gives 7.
     */
    override fun getPosition(): Int {
        var position = dataMap?.getViewType(HotCommentTitleBean::class.java.name)
        // 没有热门评论标题时退回评论标题的位置
        if ((position ?: -1) < 0) {
            position = dataMap?.getViewType(CommentTitleBean::class.java.name)
        }
        return position ?: -1
    }

    /**
     * Binds a one-item list with a CommentTitleBean carrying the given position.
     */
    override fun setPosition(position: Int) {
        val titleBeans = mutableListOf<CommentTitleBean>()
        titleBeans.add(CommentTitleBean(position))
        dataMap?.onBindViewHolderWithPayloads(CommentTitleBean::class.java.name, titleBeans)
    }

    /**
     * The class reported here is the PictureDetailView interface, not a concrete activity.
     */
    override fun getViewClass(): Class<*> = PictureDetailView::class.java
}
