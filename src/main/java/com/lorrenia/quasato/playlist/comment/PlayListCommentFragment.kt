/*
 * Shows and manages the comments of one playlist: first-level comments, their replies, expandable
 * "load more" rows and at most one native ad, all kept in a single LegoAdapter list. Loading goes
 * through PlayListCommentPresenter, which reports back through DataReceiver and
 * LevelTwoCommentView. Row actions arrive through commentItemCallback and loadMoreCallBack. New,
 * resent and updated comments arrive as CommentItem events on RxEventBus, and ads arrive through
 * showAd. The first load waits until the view exists, and the fragment edits mAdapter.data
 * directly, pairing each edit with a matching notify call.
 */
package com.lorrenia.quasato.playlist.comment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.comment.bean.CommentTitleBean
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.newdetail.comments.PlayDetailAdAdapter
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.nativead.model.NativeAdEvent
import com.lorrenia.quasato.playlist.comment.data.CommentHelper
import com.lorrenia.quasato.playlist.comment.data.CommentItem
import com.lorrenia.quasato.playlist.comment.component.CommentActionHandler
import com.lorrenia.quasato.playlist.comment.component.CommentActionListener
import com.lorrenia.quasato.playlist.comment.component.ContentCommentAdapter
import com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter
import com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel
import com.lorrenia.quasato.playlist.comment.component.LoadMoreCallback
import com.lorrenia.quasato.playlist.comment.listener.CommentCountListener
import com.lorrenia.quasato.playlist.comment.model.LevelTwoComment
import com.lorrenia.quasato.playlist.comment.model.PlayListComment
import com.lorrenia.quasato.playlist.comment.post.DataReceiver
import com.lorrenia.quasato.playlist.comment.post.LevelTwoCommentView
import com.lorrenia.quasato.playlist.comment.post.PlayListCommentPresenter
import com.lorrenia.quasato.reported.ReportHelper
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.QuasaToApplication
import java.util.HashMap

/**
 * 歌单的评论fragment
 */
class PlayListCommentFragment : BasePageFragment<Any, LevelTwoCommentView, PlayListCommentPresenter>(), DataReceiver, LevelTwoCommentView {

    /**
     * Argument keys and a factory; "SOURCE" is stored under a literal key rather than a constant.
     */
    companion object {

        const val KEY_ID = "play_list_id"
        const val KEY_USER_ID = "user_id"

        /**
         * Bundles the playlist id, source and playlist owner's user id; a null userId stops
         * doLoadData from ever refreshing.
         */
        fun newInstance(playListId: Long, userId: String?, source: String): PlayListCommentFragment {
            val fragment = PlayListCommentFragment()
            fragment.arguments = Bundle().apply {
                putLong(KEY_ID, playListId)
                putString("SOURCE", source)
                putString(KEY_USER_ID, userId)
            }
            return fragment
        }

    }

    /**
     * Read once from the arguments; 0 when there are no arguments. It is compared against every
     * CommentItem event, so comments for other playlists are ignored.
     */
    private val playListId: Long by lazy { arguments?.getLong(KEY_ID) ?: 0L }

    /**
     * The load-more row whose reply request is in flight; set in loadMoreComments and read back in
     * loadLevelTwoSuccess.
     */
    private var loadMoreModel: LoadMoreModel? = null

    /**
     * Handles row actions from ContentCommentAdapter; each override either edits the list, asks
     * the presenter to act, logs an event, or combines these.
     */
    private val commentItemCallback: CommentActionListener = object : CommentActionHandler(this) {

        // Removes a comment both on the server, via the presenter, and from the local list; empty
        // ids and offline state stop it before anything changes.
        override fun onReport(comment: PlayListComment) {
            if (comment.commentId.isNullOrEmpty()) return
            //没网络不可以删除
            if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
                ToastUtils.showShortRes(R.string.feed_bh4)
                return
            }
            // For a reply, first lowers the visible reply count on its first-level parent so the
            // parent row shows one fewer.
            if (!comment.isFirstLevelComment() && comment.rootCommentId != null) {
                mAdapter.data.forEach {
                    if (it is PlayListComment && it.isFirstLevelComment() && it.commentId == comment.rootCommentId) {
                        val levelTwo = it.levelTwo
                        if (levelTwo != null) {
                            levelTwo.commentNum = (levelTwo.commentNum ?: 0) - 1
                            mAdapter.notifyModelChanged(it)
                        }
                    }
                }
            }
            (presenter() as PlayListCommentPresenter).deleteComment(comment, if (comment.isFirstLevelComment()) (comment.levelTwo?.commentNum ?: 0) + 1 else 1)
            // Rebuilds the list without the deleted entries. A first-level comment takes its
            // replies and its load-more row with it; a reply removes only the entry matching both
            // root id and comment id.
            mAdapter.data = mAdapter.data.toMutableList().filter {
                if (comment.isFirstLevelComment()) {
                    if (it is PlayListComment) {
                        // Example: deleting first-level "A" with replies "r1" and "r2"
                        // (rootCommentId "A") removes A, r1, r2 and the LoadMoreModel whose
                        // comment is A.
                        !(if (it.isFirstLevelComment()) (it.commentId == comment.commentId) else (it.rootCommentId == comment.commentId))
                    } else {
                        if (it is LoadMoreModel) {
                            !(it.comment?.commentId == comment.commentId)
                        } else {
                            true
                        }
                    }
                } else {
                    if (it is PlayListComment) {
                        !(it.rootCommentId == comment.rootCommentId && it.commentId == comment.commentId)
                    } else {
                        true
                    }
                }

            }
            mAdapter.notifyDataSetChanged()
            // When no comments remain, titles and ads are also cleared so the empty state is shown
            // on a blank list.
            if ((mAdapter.data.filterIsInstance<PlayListComment>()).isEmpty()) {
                mAdapter.data.clear()
                showNoContent()
            }
        }

        // Delegates straight to the presenter to send the failed comment again.
        override fun onSendError(comment: PlayListComment) {
            (presenter() as PlayListCommentPresenter).resendComment(comment)
        }

        // Logs a "comments_manage_reply" click with the comment's details, then opens the same
        // reply dialog as onReply.
        override fun onCopy(comment: PlayListComment) {
            generateLogParams().let {
                it["comment_id"] = comment.commentId ?: ""
                it["author"] = comment.userId ?: ""
                comment.index?.let { index -> it["index"] = index }
                if (comment.isFirstLevelComment()) {
                    it["r_info"] = comment.r_info
                } else {
                    it["parent_id"] = comment.rootCommentId
                }
                (context as? PageSourceProvider)?.let { provider ->
                    AppEventLogger.getInstance().trackClick(subPageName, "comments_manage_reply", provider.sourceName, it)
                }
            }


            replyComment(comment)
        }

        // Logs a "reply_comments_btn" click, adding r_info for first-level comments or parent_id
        // for replies, then opens the reply dialog.
        override fun onReply(comment: PlayListComment) {
            generateLogParams().let {
                it["comment_id"] = comment.commentId ?: ""
                it["author"] = comment.userId ?: ""
                comment.index?.let { index -> it["index"] = index }
                if (comment.isFirstLevelComment()) {
                    it["r_info"] = comment.r_info
                } else {
                    it["parent_id"] = comment.rootCommentId
                }
                (context as? PageSourceProvider)?.let { provider ->
                    AppEventLogger.getInstance().trackClick(subPageName, "reply_comments_btn", provider.sourceName, it)
                }
            }

            replyComment(comment)
        }

        // Logs a "comments_manage_report" click and starts the report flow for this comment id;
        // does nothing without an attached activity or an id.
        override fun onResend(comment: PlayListComment) {
            val activity = this@PlayListCommentFragment.activity ?: return
            val commentId = comment.commentId
            if (commentId != null) {
                val params = generateLogParams().apply {
                    this["comment_id"] = commentId
                    this["author"] = comment.userId ?: ""
                }
                AppEventLogger.getInstance().trackClick(subPageName, "comments_manage_report", source, params)
                ReportHelper.startReport(activity, 11, commentId)
            }
        }

        // Only logs a "comments_manage_cancel" click; the list is not changed here.
        override fun onDelete(comment: PlayListComment) {
            val params: MutableMap<String?, Any?> = HashMap()
            params["playlist_id"] = comment.playListId
            params["comment_id"] = comment.commentId.toString()
            AppEventLogger.getInstance().trackClick(subPageName, "comments_manage_cancel", source, params)
        }

        // Logs the outcome of a like toggle. The event id depends on the comment level and the new
        // liked state, e.g. a reply that is now liked logs "like_comment_reply" with
        // commentreply_id.
        override fun onLikeResult(isSuccess: Boolean, item: PlayListComment) {
            val isLiked: Boolean = item.isLiked ?: false
            val params = generateLogParams()
            params["comment_id"] = item.commentId
            item.index?.let {
                params["index"] = it
            }
            params["result"] = if (isSuccess) "success" else "failed"
            params["comment_Like_count"] = item.numLikes
            // The playlist owner's id is sent as author only when authorIsLiked is true; otherwise
            // an empty string is sent.
            params["author"] = if (item.authorIsLiked == true) arguments?.getString(KEY_USER_ID) ?: "" else ""
            val eventId: String
            if (item.isFirstLevelComment()) {
                eventId = if (isLiked) {
                    params["r_info"] = item.r_info
                    "like_comment"
                } else {
                    params["r_info"] = item.r_info
                    "unlike_comment"
                }
            } else {
                params["commentreply_id"] = item.replyId ?: 0
                eventId = if (isLiked) {
                    "like_comment_reply"
                } else {
                    "unlike_comment_reply"
                }
            }
            AppEventLogger.getInstance().trackClick(subPageName, eventId, source, params)
        }

        // After the base handling, copies like state and like count onto every list entry with the
        // same comment id and redraws those rows.
        override fun onResendClick(comment: PlayListComment) {
            super.onResendClick(comment)
            mAdapter.data.forEach {
                if (it is PlayListComment) {
                    val matchComment = it
                    if (matchComment.commentId == comment.commentId) {
                        matchComment.isLiked = comment.isLiked
                        matchComment.numLikes = comment.numLikes
                        mAdapter.notifyModelChanged(it)
                    }
                }
            }
        }

        // Opens the reply input only after RxTempUserHelper reports a logged-in user; the
        // subscription is registered with addDispose.
        @SuppressLint("CheckResult")
        private fun replyComment(comment: PlayListComment) {
            addDispose(
                RxTempUserHelper(requireContext())
                    .requestLoginStatus(false, LoginConfig.twitterLoginText)
                    .subscribe { isLogin ->
                        if (!isLogin) return@subscribe
                        // The root id is the comment's own id for a first-level comment and its
                        // rootCommentId for a reply, so replies to replies stay under the same
                        // first-level comment.
                        val inputDialogFragment: PlayListInputCommentFragment = PlayListInputCommentFragment.newInstance(
                            (presenter() as PlayListCommentPresenter).playListId,
                            comment.commentId,
                            comment.userId,
                            comment.commentUser?.name,
                            (if (comment.isFirstLevelComment()) comment.commentId else comment.rootCommentId),
                            arguments?.getString(KEY_USER_ID)
                        )
                        // State-loss-tolerant show, so a login result arriving after state is
                        // saved does not throw.
                        inputDialogFragment.showAllowingStateLoss(childFragmentManager, PlayListInputCommentFragment::class.java.simpleName)
                    }
            )
        }

        // Logs a "comment_item" show event (trackShow, not a click) with the comment's details.
        override fun onDeleteClick(comment: PlayListComment) {
            val params = generateLogParams()
            params["comment_id"] = comment.commentId ?: ""
            params["author"] = comment.userId ?: ""
            comment.index?.let {
                params["index"] = it
            }
            if(comment.isFirstLevelComment()){
                params["r_info"] = comment.r_info
            }else{
                params["parent_id"] = comment.rootCommentId
            }
            (context as? PageSourceProvider)?.let {
                AppEventLogger.getInstance().trackShow(subPageName, "comment_item", it.sourceName, params)
            }
        }
    }

    /**
     * Keeps the page-show event to one per fragment instance, however many times data arrives.
     */
    private var hasLogPageShow = false

    /**
     * Pushes the total (0 when null) to the count listener on every load, but logs the page show
     * only on the first.
     */
    override fun onReceiveData(total: Int?) {
        commentNumCallBack?.refreshCommentNums(total ?: 0)
        if (!hasLogPageShow) {
            hasLogPageShow = true
            logPageShow(total)
        }
    }

    /**
     * Finds the nearest ancestor fragment implementing CommentCountListener, walking up the parent
     * chain; the activity is used only when no fragment matches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        var fragment: Fragment? = parentFragment
        while (fragment != null) {
            if (fragment is CommentCountListener) {
                commentNumCallBack = fragment
                break
            }
            fragment = fragment.getParentFragment()
        }
        if (commentNumCallBack == null) {
            val activity: FragmentActivity? = activity
            if (activity is CommentCountListener) {
                commentNumCallBack = activity
            }
        }
    }

    /**
     * Null when neither an ancestor fragment nor the activity listens, in which case count updates
     * are dropped.
     */
    private var commentNumCallBack: CommentCountListener? = null

    private fun logPageShow(total: Int?) {
        val params = generateLogParams()
        params["comment_count"] = total
        AppEventLogger.getInstance().trackShow(subPageName, "comment", source, params)
    }

    /**
     * Running 1-based position given to each reply loaded through loadLevelTwoSuccess; it is never
     * reset, so numbering continues across load-more requests.
     */
    var secondIndex = 1

    /**
     * Drives the load-more rows: status 3 (or null) reveals cached replies in chunks, any other
     * status folds the visible replies into a cache.
     */
    private val loadMoreCallBack = object : LoadMoreCallback<PlayListComment> {
        override fun onOpenMore(moreModel: LoadMoreModel) {
            // If no chunk list is cached on the parent comment, nothing happens in this branch.
            if ((moreModel.status ?: 3) == 3) {
                moreModel.comment?.levelTwo?.tempChunkedList?.let { tempList ->
                    val insertIndex = mAdapter.data.indexOf(moreModel)
                    // Inserts the next chunk just above the load-more row, then drops it from the
                    // cache.
                    mAdapter.data.addAll(insertIndex, tempList[0])
                    mAdapter.notifyItemRangeInserted(insertIndex, tempList[0].size)
                    tempList.removeAt(0)
                    // Example: chunks [3,3,1] take three taps; after the third the list is empty
                    // and status becomes 4.
                    if (tempList.size == 0) {
                        moreModel.status = 4
                    } else {
                        moreModel.status = 3
                        moreModel.count = 0
                    }
                    mAdapter.notifyModelChanged(moreModel)
                }
            } else { //加载数据
                // Collects the replies of this row's parent that are already shown, in list order.
                val list = mAdapter.data.mapNotNull { item ->
                    if (item is PlayListComment && !item.isFirstLevelComment() && item.rootCommentId == moreModel.comment?.commentId) {
                        item
                    } else {
                        null
                    }
                }
                // Example: 8 replies keep the first visible, hide the other 7 as chunks [3,3,1],
                // and set count to 7.
                if (list.size > 1) { //超过一条，显示loadMoreModel
                    moreModel.comment?.levelTwo?.items = list
                    val subList = list.subList(1, list.size)
                    moreModel.comment?.levelTwo?.tempChunkedList = subList.chunked(3).toMutableList()
                    mAdapter.data.removeAll(subList)
                    mAdapter.notifyDataSetChanged()
                    moreModel.status = 3
                    moreModel.count = subList.size
                    mAdapter.notifyModelChanged(moreModel)
                    // Scrolls back to the parent comment, since removing rows can move it out of
                    // view.
                    mRvList.scrollToPosition(mAdapter.data.indexOf(moreModel.comment))

                } else { // 不足两条，直接移除
                    // With zero or one reply there is nothing to fold, so the load-more row itself
                    // is removed.
                    val insertIndex = mAdapter.data.indexOf(moreModel)
                    mAdapter.data.remove(moreModel)
                    mAdapter.notifyItemRemoved(insertIndex)
                }
            }
        }

        // Records the row before the request, because loadLevelTwoSuccess places results next to
        // whichever row was recorded last.
        override fun loadMoreComments(
            callBackUrl: String,
            moreModel: LoadMoreModel,
            notifyUiCallback: ApiSubscriber<CursorResponse<PlayListComment>>
        ) {
            loadMoreModel = moreModel
            (presenter() as PlayListCommentPresenter).loadLevelTwoComments(callBackUrl, notifyUiCallback)
        }

    }

    /**
     * Set in onViewCreated; doLoadData returns early until then because the refresh needs the
     * views.
     */
    private var hasCreate = false

    /**
     * Starts the first load only after the view exists and only when a user id argument was
     * supplied.
     */
    private fun doLoadData() {
        if (!hasCreate) return
        if (arguments?.getString(KEY_USER_ID) != null) {
            autoRefresh()
        }
    }

    override fun setLayoutResId(): Int = R.layout.rz

    override fun getSubPageName(): String = "play_list_detail:comments"

    /**
     * Swipe refresh is disabled here, so loading is started from doLoadData instead.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 禁用刷新布局的嵌套滑动和下拉刷新
        mLytRefresh.isNestedScrollingEnabled = false
        mLytRefresh.isEnabled = false
        // Must be set before doLoadData, which returns early while it is false.
        hasCreate = true
        doLoadData()
        // Lets scroll events feed the visible-item tracking used by TraceLegoAdapter rows.
        mRvList.addOnScrollListener(TraceScrollListener())
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
    }

    /**
     * Cancels pending presenter requests so their results are not delivered to a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter() as PlayListCommentPresenter).cancelRequest()
    }

    fun scrollToTop() {
        mRvList.scrollToPosition(0)
    }

    /**
     * Event subscriptions are set up in onCreate, before the view exists, so events sent during
     * view setup are not missed.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        initEvents()
    }

    /**
     * Both base-class loading triggers are turned off; this fragment starts its load in
     * doLoadData.
     */
    override fun needRefresh(): Boolean = false

    override fun needLoadOnPrimary(): Boolean = false

    /**
     * One adapter for all row types; the two callbacks connect row actions and load-more taps back
     * to this fragment.
     */
    override fun createAdapter(): LegoAdapter = CommentAdapter(commentItemCallback, loadMoreCallBack)

    /**
     * The empty view's button posts a CommentHelper event on RxEventBus and logs "add_comment_go".
     */
    override fun showNoContent() {
        mContentContainer.showEmpty()
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.zh))
        mContentContainer.setEmptyFeedback(ResourceUtils.getString(R.string.zf)) {
            RxEventBus.getInstance().post(CommentHelper())
            generateLogParams().let { AppEventLogger.getInstance().trackClick(subPageName, "add_comment_go", source, it) }
        }
        mContentContainer.setEmptyFeedbackBackground(
            R.drawable.ft,
            ResourceUtils.getColor(R.color.a5w)
        )
    }


    /**
     * Subscribes to comment changes and ad removals; both subscriptions are released through
     * addDispose.
     */
    private fun initEvents() {
        addDispose(
            RxEventBus.getInstance()
                .observe(CommentItem::class.java)
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map {
                    // On a computation thread, builds the styled text for newly inserted comments
                    // of this playlist, only when it was not built before.
                    if (it.getCommentBean().playListId == playListId && it.getPosition() == 2 && it.getCommentBean().tempContent == null) {
                        // Replies to someone other than the first-level comment get an @-mention
                        // of the replied user in front of the text.
                        if (!it.getCommentBean().replyUser?.name.isNullOrEmpty() && !it.getCommentBean().replyUser?.let { user -> user.userID }.isNullOrEmpty() && it.getCommentBean().replyId != it.getCommentBean().rootCommentId) {
                            it.getCommentBean().tempContent = HashTagTextUtils.buildSpannable("${HashTagTextUtils.atTagMarkup(it.getCommentBean().replyUser?.userID, it.getCommentBean().replyUser?.name)}${it.getCommentBean().comment}", App.INSTANCE)
                        } else {
                            it.getCommentBean().tempContent = HashTagTextUtils.buildSpannable(it.getCommentBean().comment, App.INSTANCE)
                        }
                    }
                    it
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // Event positions: 0 merges server data into the pending comment, 1 and 3
                    // redraw a row, and 2 inserts a new comment.
                    if (it.getCommentBean().playListId == playListId) {
                        when (it.getPosition()) {
                            // 用新数据更新原评论
                            0 -> {
                                // Copies the new data into the existing object in place, so the
                                // adapter entry keeps its position.
                                it.getParentComment()?.copyFrom(it.getCommentBean())
                                //更新二级评论的条数
                                val rootCommentId = it.getParentComment()?.rootCommentId
                                if (rootCommentId != null) {
                                    mAdapter.data.forEach {
                                        if (it is PlayListComment && it.isFirstLevelComment() && it.commentId == rootCommentId) {
                                            // Creates a reply counter of 1 when the parent had
                                            // none, otherwise adds one to it.
                                            if (it.levelTwo == null) {
                                                it.levelTwo = LevelTwoComment(1, null)
                                                mAdapter.notifyModelChanged(it)
                                            } else {
                                                it.levelTwo?.commentNum = (it.levelTwo?.commentNum ?: 0) + 1
                                                mAdapter.notifyModelChanged(it)
                                            }
                                        }
                                    }
                                }
                                mAdapter.notifyModelChanged(it.getParentComment())
                                // Re-checks visible rows after layout has settled, so the updated
                                // row can be tracked.
                                mRvList.postDelayed({ mRvList.checkComponentVisiblePosition() }, 100)
                            }

                            1 -> {
                                mAdapter.notifyModelChanged(it.getCommentBean())
                            }

                            // 插入新评论
                            2 -> {
                                // addCommentType 9 places the comment at the top and scrolls
                                // there; other comments go under their first-level parent.
                                if (it.getCommentBean().addCommentType == 9) {
                                    mAdapter.data.add(0, it.getCommentBean())
                                    mRvList.scrollToPosition(0)
                                    mAdapter.notifyItemInserted(0)
                                } else {
                                    val insertIndex = getInsertIndex(it.getCommentBean().rootCommentId)
                                    // -1 means the parent is not in the list, so the comment is
                                    // not inserted.
                                    if (insertIndex >= 0) {
                                        mAdapter.data.add(insertIndex, it.getCommentBean())
                                        mAdapter.notifyItemInserted(insertIndex)
                                    }
                                }
                            }

                            3 -> {
                                mAdapter.notifyModelChanged(it.getCommentBean())
                            }
                        }
                    }
                    // Runs for every CommentItem event, including those for other playlists, and
                    // switches from any empty or loading state to the list.
                    mContentContainer.showContent()
                }
        )

        // Removes the ad row at the index carried by the event.
        addDispose(
            RxEventBus.getInstance()
                .observe(NativeAdEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    if (mAdapter.data.isNotEmpty()) {
                        mAdapter.data.removeAt(it.index)
                    }
                    mAdapter.notifyItemRemoved(it.index)
                }
        )
    }

    /**
     * Finds where a new reply goes; returns -1 when rootCommentId is null or the parent is
     * missing.
     */
    private fun getInsertIndex(rootCommentId: String?): Int {
        var insertIndex = -1
        rootCommentId?.apply {
            mAdapter.data.forEach {
                // Example: parent at 2 with no replies gives 3. If its first reply at 3 is by the
                // author, the result is 4; otherwise it is 3, placing the new reply above the
                // older ones.
                if (it is PlayListComment && it.isFirstLevelComment() && it.commentId == rootCommentId) {
                    //插入到根评论的后面
                    insertIndex = mAdapter.data.indexOf(it) + 1
                } else if (it is PlayListComment && !it.isFirstLevelComment() && it.rootCommentId == rootCommentId) {
                    // forEach and apply are inline, so this return exits getInsertIndex at the
                    // parent's first reply.
                    return mAdapter.data.indexOf(it).let { index -> // 如果有作者的回复，在作者后面插入
                        if (it.isAuthor == true) mAdapter.data.indexOf(it) + 1 else index
                    }
                }
            }
        }


        return insertIndex
    }

    /**
     * Builds the presenter with the playlist id and log names, and hands it the fragment's
     * arguments as Intent extras.
     */
    override fun createPresenter(): PlayListCommentPresenter {
        return PlayListCommentPresenter(
            this,
            playListId,
            sourceName = source,
            pageName = subPageName ?: ""
        ).apply {
            arguments?.let {
                this.setIntent(Intent().putExtras(it))
            }
        }
    }

    /**
     * Registers the comment, load-more and ad row adapters on one traced LegoAdapter.
     */
    private class CommentAdapter(commentItemCallback: CommentActionListener, loadMoreCallBack: LoadMoreCallback<PlayListComment>)
        : TraceLegoAdapter() {
        init {
            register(ContentCommentAdapter(commentItemCallback))
            register(LoadMoreAdapter(loadMoreCallBack))
            register(PlayDetailAdAdapter())
        }
    }

    /**
     * Receives a page of replies for the recorded load-more row; the page is dropped if that row
     * is no longer in the list, e.g. after its parent was deleted.
     */
    override fun loadLevelTwoSuccess(childMoreModels: CursorResponse<PlayListComment>) {
        if (mAdapter.data.contains(loadMoreModel) && childMoreModels != null) {
            childMoreModels.items?.let { items ->
                val insertIndex = mAdapter.data.indexOf(loadMoreModel)
                items.forEach { comment ->
                    comment.rootCommentId = loadMoreModel?.let { model -> model.comment?.let { comment -> comment.commentId } }
                    // Each reply is attached to the row's parent and numbered from the shared
                    // counter.
                    comment.index = secondIndex++
                }
                loadMoreModel?.count = 0
                loadMoreModel?.let {
                    it.cursor = childMoreModels.callback
                }
                loadMoreModel?.let {
                    // A non-empty callback cursor means more pages exist, so the row keeps status
                    // 3; an empty one sets 4.
                    it.status = if (childMoreModels.callback.isNullOrEmpty()) 4 else 3
                }
                mAdapter.notifyModelChanged(loadMoreModel)
                // Inserted above the row, so the load-more row stays below all loaded replies.
                mAdapter.data.addAll(insertIndex, items)
                mAdapter.notifyItemRangeInserted(insertIndex, items.size)
            }
        }
        // Runs even when the page was dropped, re-checking visible rows after the insert has been
        // laid out.
        mRvList.postDelayed({ mRvList.checkComponentVisiblePosition() }, 300)
    }

    /**
     * A fresh map per call holding only playlist_id; callers add their own keys.
     */
    private fun generateLogParams(): MutableMap<String, Any?> {
        val param: MutableMap<String, Any?> = mutableMapOf()
        param["playlist_id"] = playListId
        return param
    }

    /**
     * Returns the ad of the first ad row, or null when the list has none.
     */
    private fun findAd(data: List<Any>): NativeAdBean? {
        data.forEach {
            if (it is PlayDetailAdAdapter.PlayDetailAdItem) return it.ad
        }
        return null
    }

    /**
     * An ad that arrived before any list data, held until showList can place it.
     */
    private var waiteInsertAdData: NativeAdBean? = null

    /**
     * Null ads are ignored; with an empty list the ad waits for showList.
     */
    fun showAd(adData: NativeAdBean?) {
        adData ?: return
        if (!CollectionUtils.isCollectionEmpty(mAdapter.data)) {
            insertAd(adData, mAdapter.data)
        } else {
            waiteInsertAdData = adData
        }
    }

    /**
     * Before the base class replaces the data, the current ad is saved so it is put back into the
     * new list.
     */
    override fun showList(data: List<Any>, hasMore: Boolean) {
        findAd(mAdapter.data)?.apply {
            waiteInsertAdData = this
        }
        super.showList(data, hasMore)
        waiteInsertAdData?.apply {
            insertAd(this, mAdapter.data)
        }
        mRvList.postDelayed({ mRvList.checkComponentVisiblePosition() }, 300)
    }

    /**
     * Places the ad right after the last primary CommentTitleBean, or at the top when none exists;
     * a list that already has an ad is left unchanged.
     */
    private fun insertAd(adData: NativeAdBean, data: MutableList<Any>) {
        if (findAd(data) != null) {
            return
        }
        var index = 0
        data.forEachIndexed { position, item ->
            if (item is CommentTitleBean && item.isPrimarykey) {
                index = position + 1
            }
        }
        // The index is at most the list size, so it never exceeds data.size.
        if (index > data.size) index = data.size
        data.add(index, PlayDetailAdAdapter.PlayDetailAdItem(adData))
        mAdapter.notifyItemInserted(index)
        waiteInsertAdData = null

        // When an ad is inserted at 0 while the first row is visible, the list scrolls to 0.
        // Otherwise RecyclerView keeps the old first row anchored and the ad sits just above the
        // viewport.
        if(index == 0){
            mRvList.layoutManager?.let {
                if(it is LinearLayoutManager){
                    if(it.findFirstVisibleItemPosition() == 0){
                        it.scrollToPosition(0)
                    }
                }
            }
        }
    }
}
