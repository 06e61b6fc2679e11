/*
 * Shows the comment list for one piece of content, keyed by the sm_id argument, and keeps it in
 * step with likes, removals, new replies and at most one native ad. A CommentListAdapter with
 * three item adapters renders the rows. Row actions come back through commentItemCallback, and
 * reply expansion comes back through loadMoreCallBack. DetailCommentPresenter loads pages and
 * replies and answers through showList, showAd and loadLevelTwoSuccess. Both callbacks and the
 * RxEventBus subscribers change mAdapter.data in place and then notify, so any position they
 * compute holds only for the list as it is at that moment. Loading starts in doLoadData, which
 * needs the view to exist and a user id argument.
 */
package com.lorrenia.quasato.newdetail.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.comment.bean.CommentTitleBean
import com.lorrenia.quasato.detail.event.UniCommentPair
import com.lorrenia.quasato.detail.ui.social.InputCommentFragment
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.nativead.model.NativeAdEvent
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.newdetail.comments.PlayDetailAdAdapter
import com.lorrenia.quasato.newdetail.comments.CommentAdapter
import com.lorrenia.quasato.newdetail.comments.CommentListBean
import com.lorrenia.quasato.newdetail.callback.AbstractCommentActionPresenter
import com.lorrenia.quasato.newdetail.model.UniComment
import com.lorrenia.quasato.newdetail.view2.DetailCommentPresenter
import com.lorrenia.quasato.newdetail.view2.DetailCommentView
import com.lorrenia.quasato.newdetail.CommentDataReceiver
import com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter
import com.lorrenia.quasato.playlist.comment.component.LoadMoreCallback
import com.lorrenia.quasato.playlist.comment.data.CommentHelper
import com.lorrenia.quasato.reported.ReportHelper
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.QuasaToApplication
import java.util.HashMap
import com.lorrenia.quasato.user.skipFirstPrimaryLoad

class ContentCommentFragment : BasePageFragment<Any, DetailCommentView, DetailCommentPresenter>(), CommentDataReceiver, DetailCommentView {

    /**
     * Passed to CommentAdapter through CommentListAdapter. Its handlers edit mAdapter.data
     * directly, and onReport and onInvalidComment also hand the comment to the presenter.
     */
    private val commentItemCallback = object : AbstractCommentActionPresenter(this@ContentCommentFragment) {
        // Tapping a comment opens the reply input, as onDelete does.
        override fun onItemClick(comment: UniComment) = onDelete(comment)

        // Logs a comment_item show event when a row is exposed. First-level comments carry r_info
        // and replies carry parent_id instead. Nothing is logged when the host context does not
        // implement PageSourceProvider.
        override fun onExposed(model: UniComment) {
            // These are Matrix method-trace markers. Each i(id) is closed by o(id) with the same
            // id on every return path, including early returns, so any new return needs its own o
            // call.
            AppMethodBeat.i(42048)
            val logParams = generateLogParams()
            logParams["comment_id"] = model.commentId ?: ""
            logParams["author"] = model.userId ?: ""
            // The index key is added only when the model has one.
            model.index?.let { logParams["index"] = it }
                if (model.isFirstLevelComment()) {
                    logParams["r_info"] = model.r_info
                } else {
                    logParams["parent_id"] = model.rootCommentId
                }
            val pageSource = context as? PageSourceProvider
            if (pageSource != null) {
                AppEventLogger.getInstance().trackShow(getSubPageName(), "comment_item", pageSource.getSourceName(), logParams)
            }
            AppMethodBeat.o(42048)
        }

        // After the base class handles the toggle, copies the new liked flag and count onto every
        // row with the same commentId, so duplicate instances of one comment agree. Each match is
        // notified on its own.
        override fun onLikeToggled(commentItemBean: com.lorrenia.quasato.newdetail.model.UniComment) {
            AppMethodBeat.i(42037)
            super.onLikeToggled(commentItemBean)
            for (e in mAdapter.data) {
                if (e is UniComment) {
                    if (e.commentId == commentItemBean.commentId) {
                        e.isLiked = commentItemBean.isLiked
                        e.numLikes = commentItemBean.numLikes
                        mAdapter.notifyModelChanged(e)
                    }
                }
            }
            AppMethodBeat.o(42037)
        }

        override fun onLikeUpdated(result: Boolean, commentItemBean: com.lorrenia.quasato.newdetail.model.UniComment) {
            AppMethodBeat.i(42046)
            // A null isLiked counts as unliked, which selects the unlike_* event names below.
            val isLiked = commentItemBean.isLiked ?: false
            val logParams = generateLogParams()
            logParams["comment_id"] = commentItemBean.commentId ?: ""
            commentItemBean.index?.let { logParams["index"] = commentItemBean.index!! }
            logParams["result"] = if (result) "success" else "failed"
            logParams["comment_Like_count"] = commentItemBean.numLikes
            // The author field is the fragment's user_id argument only when authorIsLiked is true;
            // otherwise it is empty.
            logParams["author"] = if (commentItemBean.authorIsLiked == true) arguments?.getString(KEY_USER_ID)
                ?: "" else ""
            // The event name depends on level and new state. For example, a reply with isLiked
            // true logs like_comment_reply, and its commentreply_id falls back to 0 when replyId
            // is null.
            val eventName = if (commentItemBean.isFirstLevelComment()) {
                logParams["r_info"] = commentItemBean.r_info
                if (isLiked) "like_comment" else "unlike_comment"
            } else {
                logParams["commentreply_id"] = commentItemBean.replyId ?: 0
                if (isLiked) "like_comment_reply" else "unlike_comment_reply"
            }

            AppEventLogger.getInstance().trackClick(
                getSubPageName(),
                eventName,
                source, logParams
            )
            AppMethodBeat.o(42046)
        }

        // Removes the comment from the list and asks the presenter to delete it.
        override fun onReport(commentItemBean: com.lorrenia.quasato.newdetail.model.UniComment) {
            AppMethodBeat.i(42031)
            // Without a commentId nothing happens. While offline the handler only shows a toast
            // and leaves the list untouched.
            if (commentItemBean.commentId.isNullOrEmpty()) {
                AppMethodBeat.o(42031)
                return
            }
            if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
                ToastUtils.showToast(R.string.feed_bh4)
                AppMethodBeat.o(42031)
                return
            }
            // For a reply, the root comment's levelTwo.commentNum is lowered by one before the row
            // is removed. A null count is treated as 0 before subtracting.
            if (!commentItemBean.isFirstLevelComment()) {
                commentItemBean.rootCommentId?.let { rootCommentId ->
                    mAdapter.data.map { model ->
                        if (model is UniComment) {
                            if (model.isFirstLevelComment() && (model.commentId == rootCommentId)) {
                                model.levelTwo?.let {
                                    it.commentNum = (it.commentNum ?: 0) - 1
                                    mAdapter.notifyModelChanged(model)
                                }
                            }
                        }
                    }
                }
            }
            // The count passed with the deletion is the comment plus its replies for a first-level
            // comment, so commentNum 4 gives 5. It is 1 for a reply.
            presenter().deleteComment2(commentItemBean, (if (commentItemBean.isFirstLevelComment()) ((commentItemBean.levelTwo?.commentNum
                ?: 0) + 1) else 1))

            // Builds a new list. Deleting a first-level comment drops that comment, every reply
            // whose rootCommentId matches it and its LoadMoreModel row. Deleting a reply drops
            // only rows where both rootCommentId and commentId match. Ad rows and other types are
            // kept.
            mAdapter.data = mAdapter.data.filter {
                if (commentItemBean.isFirstLevelComment()) {
                    if (it is UniComment) {
                        if (it.isFirstLevelComment()) {
                            it.commentId != commentItemBean.commentId
                        } else {
                            it.rootCommentId != commentItemBean.commentId
                        }
                    } else {
                        if (it is LoadMoreAdapter.LoadMoreModel) {
                            it.uniComment?.commentId != commentItemBean.commentId
                        } else {
                            true
                        }
                    }
                } else {
                    if (it is UniComment) {
                        it.rootCommentId != commentItemBean.rootCommentId || it.commentId != commentItemBean.commentId
                    } else {
                        true
                    }
                }
            }
            // Uses a full refresh because rows may have gone from several positions at once.
            mAdapter.notifyDataSetChanged()

            // When no UniComment rows remain, the leftover rows, such as an ad or a load-more row,
            // are cleared and the empty state is shown.
            val newDataWithoutLoadMore = mAdapter.data.mapNotNull { if (it is UniComment) it else null }
            if (newDataWithoutLoadMore.isEmpty()) {
                mAdapter.data.clear()
                showNoContent()
            }
            AppMethodBeat.o(42031)
        }

        // Logs a reply click. Then, once a login check passes, it opens InputCommentFragment to
        // write a reply to this comment.
        override fun onDelete(model: com.lorrenia.quasato.newdetail.model.UniComment) {
            AppMethodBeat.i(42041)
            val logParams = generateLogParams()
            logParams["comment_id"] = model.commentId ?: ""
            logParams["author"] = model.userId ?: ""
            model.index?.let { logParams["index"] = it }
                if (model.isFirstLevelComment()) {
                    logParams["r_info"] = model.r_info
                } else {
                    logParams["parent_id"] = model.rootCommentId
                }
            val pageSource = context as? PageSourceProvider
            if (pageSource != null) {
                AppEventLogger.getInstance().trackClick(getSubPageName(), "reply", pageSource.getSourceName(), logParams)
            }
                // The login request is registered with addDispose, so its subscription is tied to
                // the fragment's disposables.
                addDispose(RxTempUserHelper(requireContext()).requestLoginStatus(
                    false,
                    LoginConfig.twitterLoginText
                ).subscribe { isLoggedIn ->
                    AppMethodBeat.i(42028)
                    // When the user is not logged in, the reply input is not opened.
                    if (!isLoggedIn) {
                        AppMethodBeat.o(42028)
                        return@subscribe
                    }
                    InputCommentFragment.newInstance(
                        presenter().smId,
                        model.commentId,
                        model.userId,
                        model.commentUser?.name,
                        presenter().trendLog,
                        getMediaType(),
                        true,
                        presenter().smType,
                        if (model.isFirstLevelComment()
                        ) model.commentId else model.rootCommentId,
                        arguments?.getString(KEY_USER_ID)
                    ).showAllowingStateLoss(
                        childFragmentManager,
                        InputCommentFragment::class.java.simpleName
                    )
                    AppMethodBeat.o(42028)
            })
            AppMethodBeat.o(42041)
        }

        // Starts the ReportHelper flow for this comment. It needs an attached activity and a
        // non-null commentId.
        override fun onBlock(commentItemBean: com.lorrenia.quasato.newdetail.model.UniComment) {
            AppMethodBeat.i(42034)
            activity?.let {
                commentItemBean.commentId?.let { commentId ->
                    if (isFromNewDetail) {
                        // The second argument is 10 when the screen is not from new detail, 10
                        // when it is from new detail and smType is "video", and 3 otherwise. The
                        // recording_id comes from the log parameters, or is empty when absent.
                        if (presenter().smType == "video") {
                            ReportHelper.startReport(
                                it,
                                10,
                                commentId,
                                arguments?.getInt(GRADE) ?: 0,
                                false,
                                presenter().smId,
                                generateLogParams()["recording_id"]?.toString() ?: "", presenter().smType
                            )
                        } else {
                            ReportHelper.startReport(
                                it,
                                3,
                                commentId,
                                arguments?.getInt(GRADE) ?: 0,
                                false,
                                presenter().smId,
                                generateLogParams()["recording_id"]?.toString() ?: "", presenter().smType
                            )
                        }
                    } else {
                        ReportHelper.startReport(
                            it,
                            10,
                            commentId,
                             arguments?.getInt(GRADE) ?: 0,
                            false,
                            presenter().smId,
                            generateLogParams()["recording_id"]?.toString() ?: "", presenter().smType
                        )
                    }
                }
            }
            AppMethodBeat.o(42034)
        }

        // Hands the comment back to the presenter through addComment2.
        override fun onInvalidComment(commentItemBean: com.lorrenia.quasato.newdetail.model.UniComment) {
            AppMethodBeat.i(42043)
            presenter().addComment2(commentItemBean)
            AppMethodBeat.o(42043)
        }
    }

    /**
     * Drives the row under a root comment that expands stored reply chunks, folds replies back up
     * and requests further reply pages.
     */
    private val loadMoreCallBack = object : LoadMoreCallback<UniComment> {
        override fun onOpenMore(moreModel: LoadMoreAdapter.LoadMoreModel) {
            AppMethodBeat.i(42035)
            // A null status is treated as 3. In status 3 the next stored chunk is shown. With
            // chunks [[a,b,c],[d]], the first tap inserts a, b and c, leaves [[d]], keeps status 3
            // and sets count 0. The second tap inserts d and sets status 4.
            if ((moreModel.status ?: 3) == 3) {
                moreModel.uniComment?.levelTwo?.tempChunkedList?.let { list ->
                    mAdapter.data.indexOf(moreModel).let {
                        // Inserting at the row's own index pushes the row down, so the revealed
                        // replies appear above it.
                        mAdapter.data.addAll(it, list[0] ?: emptyList())
                        mAdapter.notifyItemRangeInserted(it, list[0]?.size ?: 0)
                        list.removeAt(0)
                        if (list.size == 0) {
                            moreModel.status = 4
                        } else {
                            moreModel.status = 3
                            moreModel.count = 0
                        }
                        mAdapter.notifyModelChanged(moreModel)
                    }
                }
            } else {
                val lvvArr = 3
                // Keep the first reply in the list and fold the remaining replies into chunks of three
                val curAllLevelTwoList = mAdapter.data.map {
                    if (it is UniComment && !it.isFirstLevelComment()) it else null
                }.filter {
                    it?.rootCommentId == moreModel.uniComment?.commentId
                }.filterNotNull()
                // For example, with 7 replies listed, the first stays, the other 6 are removed and
                // stored as [[r2,r3,r4],[r5,r6,r7]], count becomes 6 and status becomes 3. The
                // list then scrolls to the root comment.
                if (curAllLevelTwoList.size > 1) {
                    // levelTwo.items is replaced by every reply that was listed before folding,
                    // including the one that stays.
                    moreModel.uniComment?.levelTwo?.items = curAllLevelTwoList
                    val goteItems = curAllLevelTwoList.subList(1, curAllLevelTwoList.size)
                    moreModel.uniComment?.levelTwo?.tempChunkedList =
                        goteItems.chunked(3).toMutableList()
                    // removeAll matches rows by equality, so only these reply rows go.
                    mAdapter.data.removeAll(goteItems)
                    mAdapter.notifyDataSetChanged()

                    moreModel.status = lvvArr
                    moreModel.count = goteItems.size
                    mAdapter.notifyModelChanged(moreModel)
                    mRvList.scrollToPosition(mAdapter.data.indexOf(moreModel.uniComment))
                } else {
                    // With one reply or none listed there is nothing to fold, so the load-more row
                    // itself is removed.
                    val index = mAdapter.data.indexOf(moreModel)
                    mAdapter.data.remove(moreModel)
                    mAdapter.notifyItemRemoved(index)
                }
            }
            AppMethodBeat.o(42035)
        }

        // Stores the row in loadMoreModel so that loadLevelTwoSuccess knows where to insert the
        // page. Only one pending row is tracked, and a later call replaces it.
        override fun loadMoreComments(
            callBackUrl: String,
            moreModel: LoadMoreAdapter.LoadMoreModel,
            notifyUiCallback: ApiSubscriber<CursorResponse<UniComment>>
        ) {
            AppMethodBeat.i(42029)
            loadMoreModel = moreModel
            presenter().loadLevelTwoComments(callBackUrl, notifyUiCallback)
            AppMethodBeat.o(42029)
        }
    }

    /**
     * Makes sure onReceiveData logs the comment show event once per fragment instance.
     */
    var hasLogPageShow: Boolean = false
    /**
     * Set in onViewCreated. doLoadData does nothing until it is true.
     */
    private var hasCreate = false
    /**
     * This field is public and is not assigned within this class. generateLogParams starts from an
     * empty map while it is null.
     */
    var logParams: MutableMap<String, Any?>? = null
    /**
     * Holds an ad that arrived before any rows existed, or the current ad while showList replaces
     * the data. insertAd clears it once the ad is placed.
     */
    private var waiteInsertAdData: NativeAdBean? = null
    private var loadMoreModel: LoadMoreAdapter.LoadMoreModel? = null
    /**
     * Incremented for each reply loaded in loadLevelTwoSuccess across all root comments, and never
     * reset here.
     */
    var secondIndex = 1 // local index given to loaded second-level comments
    /**
     * Read from arguments in onCreate. It selects the report type passed in onBlock.
     */
    var isFromNewDetail = false

    override fun createAdapter(): LegoAdapter {
        AppMethodBeat.i(42024)
        val commentAdapter = CommentListAdapter(commentItemCallback, loadMoreCallBack)
        AppMethodBeat.o(42024)
        return commentAdapter
    }

    /**
     * Event subscriptions begin here, before the view exists, so bus events can arrive while the
     * view is still being set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(42026)
        super.onCreate(savedInstanceState)
        isFromNewDetail = arguments?.getBoolean(IS_FROM_NEW_DETAIL) ?: false
        initEvents()
        AppMethodBeat.o(42026)
    }

    /**
     * Sets up two bus subscriptions, one for comment changes and one for ad removal. Both are
     * registered with addDispose.
     */
    private fun initEvents() {
        AppMethodBeat.i(42033)
        addDispose(RxEventBus.getInstance()
            .observe(UniCommentPair::class.java)
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .map {
                if (it.commentBean.smId == getSmId() &&
                    it.position == 2 && it.commentBean.tempContent == null
                ) {
                    // An @-mention of the reply user goes in front of the text when that user's
                    // name and id are both present and replyId differs from rootCommentId.
                    if (!it.commentBean.replyUser?.name.isNullOrEmpty() && !it.commentBean.replyUser?.userID.isNullOrEmpty() && (it.commentBean.replyId != it.commentBean.rootCommentId)) {
                        it.commentBean.tempContent = (
                            HashTagTextUtils.buildSpannable(
                                HashTagTextUtils.atTagMarkup(
                                    it.commentBean.replyUser?.userID,
                                    it.commentBean.replyUser?.name
                                ) + it.commentBean.comment,
                                App.INSTANCE
                            )
                        )
                    } else {
                        it.commentBean.tempContent = (
                            HashTagTextUtils.buildSpannable(
                                it.commentBean.comment,
                                App.INSTANCE
                            )
                        )
                    }
                }
                it
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                    AppMethodBeat.i(42018)
                    // Events for another content id change no rows. showContent below still runs
                    // for every event.
                    if (it.commentBean.smId == getSmId()) {
                        when (it.position) {
                            // Position 0 copies commentBean into the existing replyComment
                            // instance. When addCommentType is 10, the root comment's reply count
                            // goes up, starting a CommentListBean(1, null) if levelTwo is missing.
                            // A visibility check follows after 100 ms.
                            0 -> {
                                it.replyComment?.copyFrom(it.commentBean)
                                if (it.replyComment?.addCommentType == 10) {
                                    it.replyComment?.rootCommentId?.let { rootId ->
                                        mAdapter.data.map { model ->
                                            if (model is UniComment) {
                                                if (model.isFirstLevelComment() && (model.commentId == rootId)) {
                                                    if (model.levelTwo == null) {
                                                        model.levelTwo = CommentListBean(1, null)
                                                        mAdapter.notifyModelChanged(model)
                                                    } else {
                                                        model.levelTwo!!
                                                            .commentNum = (model.levelTwo!!.commentNum ?: 0) + 1
                                                        mAdapter.notifyModelChanged(model)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                mAdapter.notifyModelChanged(it.replyComment)
                                mRvList.postDelayed({
                                    AppMethodBeat.i(42017)
                                    mRvList.checkComponentVisiblePosition()
                                    AppMethodBeat.o(42017)
                                }, 100)
                            }
                            1 -> {
                                mAdapter.notifyModelChanged(it.commentBean)
                            }
                            // Position 2 inserts a new comment. Type 9 goes to the top and the
                            // list scrolls there. Any other type goes where getInsertIndex points,
                            // and it is dropped when its root is not in the list.
                            2 -> {
                                if (it.commentBean.addCommentType == 9)  {
                                    mAdapter.data.add(0, it.commentBean)
                                    mRvList.scrollToPosition(0)
                                    mAdapter.notifyItemInserted(0)
                                } else {
                                    getInsertIndex(it.commentBean.rootCommentId).let { index ->
                                        if (index >= 0) {
                                            mAdapter.data.add(index, it.commentBean)
                                            mAdapter.notifyItemInserted(index)
                                        }
                                    }
                                }
                            }
                            3 -> mAdapter.notifyModelChanged(
                                it.commentBean
                            )
                        }
                    }
                    // Switches the container out of the empty state after any comment event,
                    // including events for other content ids.
                    mContentContainer.showContent()
                    AppMethodBeat.o(42018)
                })

        addDispose(RxEventBus.getInstance()
            .observe(NativeAdEvent::class.java)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                    AppMethodBeat.i(42021)
                    if (mAdapter.data.isNotEmpty()) {
                        // Removes whichever row is at it.index. notifyItemRemoved is sent even
                        // when the data was already empty.
                        mAdapter.data.removeAt(it.index)
                    }
                    mAdapter.notifyItemRemoved(it.index)
                    AppMethodBeat.o(42021)
                })
        AppMethodBeat.o(42033)
    }

    // Position after the root comment, unless one of its replies is already listed:
    // then the first reply's position, or the one after it when that reply is the author's.
    private fun getInsertIndex(rootCommentId: String?): Int {
        AppMethodBeat.i(42036)
        rootCommentId ?: run {
            AppMethodBeat.o(42036)
            return -1
        }
        var insertIndex = -1
        // The first listed reply of the root ends the search. With root R at 2 and reply r1 at 3,
        // the result is 3, or 4 when r1 is the author's. With no replies it is also 3, and with R
        // missing it is -1.
        for (any in mAdapter.data) {
            if (any is UniComment && any.isFirstLevelComment() && any.commentId == rootCommentId) {
                insertIndex = mAdapter.data.indexOf(any) + 1
            } else if (any is UniComment && !any.isFirstLevelComment() && any.rootCommentId == rootCommentId) {
                val index = mAdapter.data.indexOf(any)
                val indexWithAuthor = if (any.isAuthor == true) mAdapter.data
                    .indexOf(any) + 1 else index

                AppMethodBeat.o(42036)
                return indexWithAuthor
            }
        }
        AppMethodBeat.o(42036)
        return insertIndex
    }

    /**
     * Returns the bean of the first ad row found, or null when none is listed.
     */
    private fun findAd(data: List<Any>): NativeAdBean? {
        AppMethodBeat.i(42047)
        data.forEach {
            if (it is PlayDetailAdAdapter.PlayDetailAdItem) {
                AppMethodBeat.o(42047)
                return it.ad
            }
        }
        AppMethodBeat.o(42047)
        return null
    }

    /**
     * With rows present the ad goes in now. Otherwise it waits in waiteInsertAdData until
     * showList.
     */
    override fun showAd(adData: NativeAdBean) {
        AppMethodBeat.i(42039)
        adData ?: run {
            AppMethodBeat.o(42039)
            return
        }
        if (!CollectionUtils.isCollectionEmpty(mAdapter.data)) {
            val mutableList = mAdapter.data
            insertAd(adData, mutableList)
        } else {
            waiteInsertAdData = adData
        }
        AppMethodBeat.o(42039)
    }

    /**
     * Keeps at most one ad. If one is already listed this returns at once and leaves
     * waiteInsertAdData unchanged.
     */
    private fun insertAd(adData: NativeAdBean, data: MutableList<Any>) {
        AppMethodBeat.i(42042)
        findAd(data)?.let {
            AppMethodBeat.o(42042)
            return
        }
        var index = 0
        // Places the ad after the last CommentTitleBean with isPrimarykey, or at 0 when there is
        // none. Primary titles at 0 and 4 give index 5.
        data.forEachIndexed { i, any ->
            if (any is CommentTitleBean && any.isPrimarykey) {
                index = i + 1
            }
        }
        if (index > data.size) {
            index = data.size
        }
        data.add(index, PlayDetailAdAdapter.PlayDetailAdItem(adData))
        mAdapter.notifyItemInserted(index)
        waiteInsertAdData = null

        // When the ad goes to position 0 and the first visible row was 0, scrolling to 0 brings
        // the new ad into view.
        if (index == 0) {
            (mRvList.layoutManager as? LinearLayoutManager)?.apply {
                if (findFirstVisibleItemPosition() == 0) {
                    scrollToPosition(0)
                }
            }
        }
        AppMethodBeat.o(42042)
    }

    /**
     * Remembers the listed ad before the base class applies the new page, then inserts it again so
     * it survives a reload. insertAd does nothing if the ad is still present. A visibility check
     * follows after 300 ms.
     */
    override fun showList(items: List<Any>, hasMore: Boolean) {
        AppMethodBeat.i(42045)
        val mutableList = mAdapter.data

        findAd(mutableList)?.let {
            waiteInsertAdData = it
        }
        super.showList(items, hasMore)
        waiteInsertAdData?.let {
            val mutableList = mAdapter.data
            insertAd(it, mutableList)
        }
        mRvList.postDelayed({
            AppMethodBeat.i(42023)
            mRvList.checkComponentVisiblePosition()
            AppMethodBeat.o(42023)
        }, 300)
        AppMethodBeat.o(42045)
    }

    /**
     * Builds the presenter from the content id and page names, and passes all fragment arguments
     * as Intent extras. smType comes from the sm_type log parameter, or "" when absent.
     */
    override fun createPresenter(): DetailCommentPresenter {
        AppMethodBeat.i(42049)
        val commentPresenter = DetailCommentPresenter(
            this,
            getSmId() ?: "",
            sourceName = source,
            pageName = getSubPageName() ?: ""
        ).apply {
            arguments?.apply {
                setIntent(Intent().putExtras(this))
            }
            smType = generateLogParams()["sm_type"]?.toString() ?: ""
        }
        AppMethodBeat.o(42049)
        return commentPresenter
    }

    private fun getMediaType(): String? {
        AppMethodBeat.i(42068)
        val mediaType = arguments?.getString(MEDIA_TYPE)
        AppMethodBeat.o(42068)
        return mediaType
    }

    /**
     * On the first primary call, loads data unless UserPrefs.skipFirstPrimaryLoad() says to skip
     * it.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        AppMethodBeat.i(42027)
        super.onPrimary(isFirstPrime)
        if (isFirstPrime && !UserPrefs.skipFirstPrimaryLoad()) {
            presenter().loadData(true)
        }
        AppMethodBeat.o(42027)
    }

    override fun onReceiveData(commentNum: Int?) {
        AppMethodBeat.i(42058)
        if (!hasLogPageShow) {
            hasLogPageShow = true
            logPageShow(commentNum)
        }
        AppMethodBeat.o(42058)
    }

    /**
     * Logs the comment show event with the comment count and media type.
     */
    private fun logPageShow(commentNum: Int?) {
        AppMethodBeat.i(42061)
        val logParams = generateLogParams()
        logParams["comment_count"] = commentNum
        logParams["media_type"] = getMediaType()
        AppEventLogger.getInstance().trackShow(getSubPageName(), "comment", source, logParams)
        AppMethodBeat.o(42061)
    }

    /**
     * Logs the same comment show event, with the same parameters, as logPageShow.
     */
    private fun logReply(commentNum: Int?) {
        AppMethodBeat.i(42062)
        val logParams = generateLogParams()
        logParams["comment_count"] = commentNum
        logParams["media_type"] = getMediaType()
        AppEventLogger.getInstance().trackShow(getSubPageName(), "comment", source, logParams)
        AppMethodBeat.o(42062)
    }

    /**
     * Returns a new HashMap copy, so callers can add keys without changing the shared logParams.
     */
    private fun generateLogParams(): MutableMap<String, Any?> {
        AppMethodBeat.i(42065)
        val logParams = HashMap<String, Any?>(this.logParams ?: mutableMapOf())
        AppMethodBeat.o(42065)
        return logParams
    }

    private fun getSmId(): String? {
        AppMethodBeat.i(42071)
        val smId = arguments?.getString(KEY_ID)
        AppMethodBeat.o(42071)
        return smId
    }

    override fun onDestroy() {
        AppMethodBeat.i(42074)
        super.onDestroy()
        presenter().releaseAd()
        AppMethodBeat.o(42074)
    }

    fun scrollToTop() {
        AppMethodBeat.i(42056)
        mRvList.scrollToPosition(0)
        AppMethodBeat.o(42056)
    }

    /**
     * Takes the user id only while none is stored, so later calls are ignored. A null userId
     * leaves it unset, so a later call can still set it. It then tries to load.
     */
    fun setUserId(userId: String?) {
        AppMethodBeat.i(42054)
        if (arguments?.getString(KEY_USER_ID) == null) {
            arguments?.putString(KEY_USER_ID, userId)
            doLoadData()
        }
        AppMethodBeat.o(42054)
    }

    /**
     * Pull-to-refresh is turned off. The list gets 50 dp of bottom padding except for image media.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(42030)
        super.onViewCreated(view, savedInstanceState)
        mLytRefresh.setNestedScrollingEnabled(false)
        mLytRefresh.isEnabled = false
        hasCreate = true
        doLoadData()
        if (getMediaType() == "image") {
            mRvList.setPadding(0, 0, 0, 0)
        } else {
            mRvList.setPadding(0, 0, 0, ResourceUtils.dpToPx(50))
        }
        mRvList.addOnScrollListener(TraceScrollListener())
        AppMethodBeat.o(42030)
    }

    /**
     * Needs the view to exist and a user_id argument. It loads when is_public is true or the
     * viewer is that user; otherwise it shows the empty state without a request.
     */
    private fun doLoadData() {
        AppMethodBeat.i(42032)
        if (!hasCreate) {
            AppMethodBeat.o(42032)
            return
        }

        if (arguments?.getString(KEY_USER_ID) != null) {
            // The elvis binds tighter than ||, so a missing is_public counts as false. For
            // example, is_public false with the current user equal to user_id still loads.
            val autoRefresh = arguments?.getBoolean(IS_PUBLIC) ?: false || UserManager2.getCurrentUserId() == arguments?.getString(
                KEY_USER_ID)
            if (autoRefresh) {
                autoRefresh()
            } else {
                showNoContent()
            }
        }
        AppMethodBeat.o(42032)
    }

    /**
     * Both return false. This class starts loads itself from doLoadData and onPrimary.
     */
    override fun needRefresh(): Boolean {
        return false
    }

    override fun needLoadOnPrimary(): Boolean {
        return false
    }

    /**
     * Shows the empty state with a feedback button. The button posts a CommentHelper on the bus
     * and logs add_comment_go.
     */
    override fun showNoContent() {
        AppMethodBeat.i(42044)
        mContentContainer.showEmpty()
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.zh))
        mContentContainer.setEmptyFeedback(
            ResourceUtils.getString(R.string.zf),
            View.OnClickListener {
                AppMethodBeat.i(42022)
                RxEventBus.getInstance().post(CommentHelper())
                val logParams = generateLogParams()
                AppEventLogger.getInstance().trackClick(getSubPageName(), "add_comment_go", source, logParams)
                AppMethodBeat.o(42022)
            }
        )
        mContentContainer.setEmptyFeedbackBackground(
            R.drawable.ft,
            ResourceUtils.getColor(R.color.a5w)
        )
        AppMethodBeat.o(42044)
    }

    /**
     * Used as the page name for every event logged here and for the presenter.
     */
    override fun getSubPageName(): String = "playdetail:comments"

    override fun setLayoutResId(): Int = R.layout.rz

    /**
     * Inserts a reply page above the pending load-more row. It does nothing when that row is no
     * longer listed, for example after being folded away.
     */
    override fun loadLevelTwoSuccess(childMoreModels: CursorResponse<UniComment>) {
        AppMethodBeat.i(42020)
        if (mAdapter.data.contains(loadMoreModel)) {
            childMoreModels?.let {
                val index = mAdapter.data.indexOf(loadMoreModel)
                it.items?.let { list ->
                    list.forEach { comment ->
                        comment.rootCommentId = loadMoreModel?.uniComment?.commentId
                        // Each reply gets the root's id and the next secondIndex. With secondIndex
                        // 4 and two replies, they get 4 and 5, and the counter ends at 6.
                        comment.index = secondIndex++
                    }
                    loadMoreModel?.count = 0
                    loadMoreModel?.cursor = it.callback
                    // Status becomes 4 when the response has no callback cursor and 3 otherwise.
                    // count is reset to 0.
                    loadMoreModel?.status = if (it.callback.isNullOrEmpty()) 4 else 3
                    mAdapter.notifyModelChanged(loadMoreModel)
                    mAdapter.data.addAll(index, list)
                    mAdapter.notifyItemRangeInserted(index, list.size)
                }
            }
        }
        mRvList.postDelayed({
            AppMethodBeat.i(42014)
            mRvList.checkComponentVisiblePosition()
            AppMethodBeat.o(42014)
        }, 300)
        AppMethodBeat.o(42020)
    }

    /**
     * Registers item adapters for comments, load-more rows and ads, so mAdapter.data can mix these
     * three model types.
     */
    private class CommentListAdapter(
        commentItemCallback: AbstractCommentActionPresenter,
        loadMoreCallBack: LoadMoreCallback<UniComment>
    ) : TraceLegoAdapter() {
        init {
            AppMethodBeat.i(42012)
            register(
                CommentAdapter(
                    commentItemCallback
                )
            )
            register(LoadMoreAdapter(loadMoreCallBack))
            register(PlayDetailAdAdapter())
            AppMethodBeat.o(42012)
        }
    }

    /**
     * Keys for the fragment's arguments. KEY_USER_ID is not set by newInstance and is filled later
     * through setUserId.
     */
    companion object {
        const val KEY_ID = "sm_id"
        const val MEDIA_TYPE = "media_type"
        const val KEY_USER_ID = "user_id"
        const val GRADE = "grade"
        const val IS_PUBLIC = "is_public"
        const val IS_REFRESH_ON_REPOST = "is_refresh_on_repost"
        const val IS_FROM_NEW_DETAIL = "is_from_new_detail"

        /**
         * A null grade is stored as 0 and a null isPublic as false. Tweet log parameters are
         * stored only when given, under the literal key key_tweet_log_params, and the source goes
         * under SOURCE.
         */
        fun newInstance(
            smId: String,
            key_tweet_log_params: TweetTrendLogBean?,
            mediaType: String?, source: String,
            grade: Int?,
            isPublic: Boolean?,
            isRefreshOnRepost: Boolean = false,
            isFromNewDetail: Boolean = false
        ): ContentCommentFragment {
            AppMethodBeat.i(42038)
            val args = Bundle()
            args.putString(KEY_ID, smId)
            key_tweet_log_params?.let {
                args.putParcelable("key_tweet_log_params", key_tweet_log_params)
            }
            args.putString("SOURCE", source)
            args.putString(MEDIA_TYPE, mediaType)
            args.putInt(GRADE, grade ?: 0)
            args.putBoolean(IS_PUBLIC, isPublic ?: false)
            args.putBoolean(IS_REFRESH_ON_REPOST, isRefreshOnRepost)
            args.putBoolean(IS_FROM_NEW_DETAIL, isFromNewDetail)

            val fragment = ContentCommentFragment()
            fragment.arguments = args
            AppMethodBeat.o(42038)
            return fragment
        }
    }

}
