/*
 * Shows one picture's detail screen: a cover image, a toolbar that changes look as the page
 * scrolls, a comment list inside a NestedScrollView, a bottom bar and a comment input box.
 * onCreate shows a loading dialog, wires the views, reads the picture id from the intent into the
 * presenter, asks the presenter for the detail and the comments, then builds the list adapter. The
 * presenter answers through the PictureDetailView callbacks: showPictureDetail feeds the bottom
 * bar and loads the images, the notify methods copy the presenter's comment items into this
 * screen's adapter, and updateCommentTitle keeps the comment count in step. softInputVisible is
 * shared by the input listener, the scroll listener and the cover click, and commentDialog is
 * cached until dismissDialog clears it.
 */
package com.lorrenia.quasato.lofter.detail.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.view.LoadingDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ScreenUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.R
import com.lorrenia.quasato.comment.bean.CommentClosedBean
import com.lorrenia.quasato.comment.bean.CommentItemBean
import com.lorrenia.quasato.comment.bean.CommentTitleBean
import com.lorrenia.quasato.comment.bean.HotCommentTitleBean
import com.lorrenia.quasato.comment.callback.CommentActionListener
import com.lorrenia.quasato.comment.input.CommentInputPresenter
import com.lorrenia.quasato.comment.input.view.InputView
import com.lorrenia.quasato.comment.viewbinder.CommentClosedViewBinder
import com.lorrenia.quasato.comment.viewbinder.CommentItemViewBinder
import com.lorrenia.quasato.comment.viewbinder.CommentTitleViewBinder
import com.lorrenia.quasato.comment.viewbinder.HotCommentTitleViewBinder
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.lofter.detail.component.PictureDetailInfoBinder
import com.lorrenia.quasato.picturedetail.contract.PictureDetailPresenter
import com.lorrenia.quasato.picturedetail.contract.PictureDetailView
import com.lorrenia.quasato.picturedetail.comment.PictureDetailCommentPresenter
import com.lorrenia.quasato.lofter.detail.event.CommentCountChangedEvent
import com.lorrenia.quasato.lofter.detail.model.PictureDetailInfoBean
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel
import com.lorrenia.quasato.playdetail.view.PlayDetailBottomBar
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.PictureShareHelper
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.BitmapUtils
import com.quavarex.swipeback.SwipeBackManager
import kotlin.math.abs

/**
 * The activity is both the MVP host and its own PictureDetailView, so the presenter from
 * createPresenter drives the screen by calling the overrides below.
 */
class PictureDetailActivity : MVPActivity<PictureDetailPresenter, PictureDetailView>(), PictureDetailView {

    /**
     * Created on first use in onCreate; each cover or toolbar image target, success or failure,
     * dismisses it, as does dismissLoading.
     */
    private val loadingView: LoadingDialogController by lazy { LoadingDialogController(this) }
    /**
     * Kept so the scroll code can find laid-out rows by adapter position.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: MultiTypeAdapter? = null
    /**
     * Must be set by initPictureId before initAdapter, because the comment title binder is built
     * with this value.
     */
    private var pictureId: String? = null
    /**
     * Built on the first showCommentDialog call and reused, so the menu type of later calls is
     * ignored until dismissDialog sets this back to null.
     */
    private var commentDialog: AlertDialog? = null
    /**
     * True only between the InputView show and hide callbacks; readers compare with == true, so
     * null counts as hidden.
     */
    private var softInputVisible: Boolean? = false
    private var commentPresenter: CommentInputPresenter? = null
    private var commentTitleBinder: CommentTitleViewBinder? = null

    private val toolbar: RelativeLayout by bindView(R.id.toolbar)

    private val coverIv: ImageView by bindView(R.id.cover_iv)

    private val scrollView: NestedScrollView by bindView(R.id.nsv)

    private val toolbarFinishIv: ImageView by bindView(R.id.picture_detail_toolbar_finish_iv)

    private val toolbarMoreIv: ImageView by bindView(R.id.picture_detail_more_iv)

    private val inputView: InputView by bindView(R.id.input_view)

    private val toolbarCoverIv: ImageView by bindView(R.id.picture_detail_toolbar_cover_iv)

    private val bottomBar: PlayDetailBottomBar by bindView(R.id.picture_detail_bottom_bar)

    private val recyclerView: TypeRecyclerView by bindView(R.id.picture_type_recycler_view)

    /**
     * The concrete presenter is PictureDetailCommentPresenter, used through the
     * PictureDetailPresenter type.
     */
    override fun createPresenter(): PictureDetailPresenter {
        return PictureDetailCommentPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_detail)
        // The loading dialog stays up until one of the image loads in bindPictureImages ends or
        // the presenter calls dismissLoading.
        loadingView.showDialogWithCancel(false, true)
        bindListeners()
        // Runs before the requests and before initAdapter so the presenter and the comment title
        // binder both get the id.
        initPictureId()
        presenter().requestPictureDetail()
        //初始化adapter
        initAdapter()
        // Results that come back before the adapter exists are dropped by the adapter?. calls in
        // the notify methods.
        presenter().requestComments()
        presenter().loadMoreComments()
    }


    /**
     * Registers one binder per bean class, so the multi-type adapter picks how to draw a row from
     * the class of its item.
     */
    private fun initAdapter() {
        adapter = MultiTypeAdapter()
        adapter?.register(PictureDetailInfoBean::class.java, PictureDetailInfoBinder())
        // Comment taps go to the presenter's comment model; avatar and name taps open a profile
        // only while the activity is alive and the comment has a non-empty user id.
        adapter?.register(CommentItemBean::class.java, CommentItemViewBinder(this, object : CommentActionListener {
            override fun onCommentClick(bean: CommentItemBean?) {
                presenter().getCommentModel()?.clickCommentItemReply2(bean)
            }

            override fun onCommentLongClick(bean: CommentItemBean?) {
                presenter().getCommentModel()?.clickCommentItem2(bean)
            }

            override fun onAvatarClick(bean: CommentItemBean?) {
                if (ActivityUtils.isAlive(this@PictureDetailActivity)) {
                    // Log record carries this page's name and the source it was opened from.
                    val record = LogRecordBean(pageName, sourceName, 0)
                    if (bean != null && !TextUtils.isEmpty(bean.userId)) {
                        ActivityJumpUtil.openProfileWithLog(this@PictureDetailActivity, bean.userId, record)
                    }
                }
            }

            override fun onUserNameClick(bean: CommentItemBean?) {
                if (ActivityUtils.isAlive(this@PictureDetailActivity)) {
                    if (bean != null && !TextUtils.isEmpty(bean.userId)) {
                        val record = LogRecordBean(pageName, sourceName, 0)
                        ActivityJumpUtil.openProfileWithLog(this@PictureDetailActivity, bean.userId, record)
                    }
                }
            }

            override fun onLikeChanged(bean: CommentItemBean?, position: Int) {
                presenter().getCommentModel()?.likeOrUnlikeComment(bean, position)
            }
        }))

        adapter?.register(HotCommentTitleBean::class.java, HotCommentTitleViewBinder())

        commentTitleBinder = CommentTitleViewBinder(pictureId)
        adapter?.register(CommentTitleBean::class.java, commentTitleBinder!!)

        adapter?.register(CommentClosedBean::class.java, CommentClosedViewBinder())
        recyclerView.adapter = adapter
        // The list is not pulled to refresh; loading more is driven by the scroll listener below,
        // because the outer NestedScrollView does the scrolling.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.hideFooter()
        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.setLoadingListener(object : TypeRecyclerView.LoadingListener {
            override fun onRefresh() {
                presenter().getCommentModel()?.start()
            }

            override fun onLoadMore() {

            }
        })

        // One listener handles three jobs on each scroll: closing the input box, triggering
        // load-more at the bottom, and switching the toolbar style.
        scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            //滚动列表关闭输入框
            if (softInputVisible == true && abs(scrollY - oldScrollY) > 10) {
                KeyboardUtils.hideKeyboardFromActivity(this@PictureDetailActivity)
                RxBus.get().post(InputView.VisibilityEvent(0))
            }

            //加载更多
            layoutManager?.apply {
                val view = v.getChildAt(0)
                // Distance the outer view can scroll: child height minus viewport; for a 3000 px
                // child in a 1800 px view the bottom is reached exactly at scrollY 1200, which
                // asks the list to load more.
                val totalScrollHeight = view.measuredHeight - v.measuredHeight
                if (totalScrollHeight == scrollY) {
                    recyclerView.loadMoreIfNecessary()
                }
            }

            //toolbar background显示规则
            val toolbarShowCondition = coverIv.height / 2
            // Before the cover is laid out its height is 0, and 0 <= abs(scrollY) would turn the
            // toolbar white at once, so those scrolls are skipped.
            if (toolbarShowCondition == 0) return@setOnScrollChangeListener
            when {
                // At the very top only the background is reset; icons keep whatever the previous
                // branch set.
                scrollY == 0 -> toolbar.setBackgroundResource(R.drawable.play_detail_top_bar_bg)
                toolbarShowCondition <= abs(scrollY) -> {
                    toolbarCoverIv.visibility = View.VISIBLE
                    toolbarFinishIv.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_arrow_back_black_24dp))
                    toolbarMoreIv.setImageResource(R.drawable.icon_more_black_selector)
                    toolbar.setBackgroundColor(resources.getColor(R.color.white))
                }
                else -> {
                    toolbarCoverIv.visibility = View.GONE
                    toolbarFinishIv.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_arrow_back_black_24dp))
                    toolbarMoreIv.setImageResource(R.drawable.icon_more_white_selector)
                    toolbar.setBackgroundResource(R.drawable.play_detail_top_bar_bg)
                }
            }
        }
        scrollView.isSmoothScrollingEnabled = true
        // With nested scrolling off the RecyclerView never scrolls itself, which is why load-more
        // and comment jumps work on the outer scrollY.
        recyclerView.setNestedScrollingEnabled(false)
    }

    companion object {

        /**
         * Keys built from the comment bean class name plus a suffix; recentCommentTag looks up the
         * recent-comment items in the presenter's comment adapter.
         */
        val hotCommentTag = CommentItemBean::class.java.name + "hot_comment"
        val recentCommentTag = CommentItemBean::class.java.name + "recent_comment"

        /**
         * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so it
         * is added only in that case.
         */
        @JvmStatic
        fun openPicture(context: Context, pictureId: String) {
            val intent = Intent(context, PictureDetailActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("pictureId", pictureId)
            context.startActivity(intent)
        }
    }

    /**
     * Reads the "pictureId" extra and falls back to "imageId" when it is null or empty; if both
     * are missing the presenter gets an empty string.
     */
    private fun initPictureId() {
        pictureId = intent.getStringExtra("pictureId")
        if (pictureId.isNullOrEmpty()) {
            pictureId = intent.getStringExtra("imageId")
        }
        presenter().setPictureId(pictureId ?: "")
        // An empty source name is replaced by "imagedetail", the same value getPageName returns.
        presenter().sendReply(sourceName.ifEmpty { "imagedetail" }, this.pageName)
    }

    fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * Turns swipe-back off for this activity once creation has finished.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    /**
     * Runs before initPictureId, so nothing here may depend on pictureId; the input presenter gets
     * its comment id later in showPictureDetail.
     */
    private fun bindListeners() {
        toolbarFinishIv.setOnClickListener { finish() }
        bottomBar.setBottomBarType(1)
        bottomBar.currentPageName = pageName

        toolbarMoreIv.setOnClickListener {
            shareCurrentPictureOptions()
        }

        // While the keyboard is open a cover tap only closes the input; otherwise it logs a click
        // and opens the full-size viewer, whose URL is null if the detail has not loaded yet.
        coverIv.setOnClickListener {
            if (softInputVisible == true) {
                //关闭输入法
                inputView.hideInputView()
            } else {
                AppEventLogger.getInstance().trackClick(this.pageName, "photos", sourceName, null)
                PictureDetailViewActivity.startPictureDetailViewActivity(this, presenter().getPictureDetail()?.pictureModel?.pictureUrl)
            }
        }

        // Keeps softInputVisible in step with the keyboard; showing it also stops the bottom bar
        // from popping up.
        inputView.setSoftInputListener(object : InputView.SoftInputListener {
            override fun show() {
                softInputVisible = true
                bottomBar.setIsPopEnable(false)
            }

            override fun hide() {
                softInputVisible = false
            }
        })
        inputView.addSendButton(createSendButton())
        commentPresenter = CommentInputPresenter(inputView, 1)
        inputView.setPresenter(commentPresenter)
    }

    /**
     * Builds a 40 dp square send button pinned to the bottom of the input's FrameLayout.
     */
    private fun createSendButton(): ImageView {
        return ImageView(this).apply {
            setImageResource(R.drawable.send_button_drawable)
            layoutParams = FrameLayout.LayoutParams(BitmapUtils.dpToPx(this@PictureDetailActivity, 40f), BitmapUtils.dpToPx(this@PictureDetailActivity, 40f)).apply {
                gravity = Gravity.BOTTOM
            }
        }
    }

    /**
     * Share needs the network, checked first with a toast, and a loaded detail; with no detail the
     * tap does nothing.
     */
    private fun shareCurrentPictureOptions() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.network_error_tips)
            return
        }
        if (presenter().getPictureDetail() != null) {
            presenter().getPictureDetail()?.pictureModel?.apply {
                val params = PictureShareHelper.buildShareParams(this, presenter().getPictureDetail()?.user)
                // The owner flag is true when the picture's user id equals the signed-in user id;
                // the private flag is true when isPublic is false or null.
                ShareLauncher.showPictureShareDialog(supportFragmentManager, presenter().getPictureDetail()?.user?.userID == UserManager.getUserID(), presenter().getPictureDetail()?.pictureModel?.isPublic != true, pageName, true, params, presenter().getPictureDetail()?.pictureModel)
                ShareTracker.trackShareButtonClick(presenter().getPictureDetail()?.pictureModel?.id)
            }
        }
    }

    /**
     * Called once the presenter has the detail; the comment input, bottom bar and comment model
     * all get it before the images load.
     */
    override fun showPictureDetail(pictureModel: PictureDetailModel) {
        commentPresenter?.setPictureCommentId(pictureModel.pictureModel?.id)
        bottomBar.setPictureDetailModel(pictureModel)
        bottomBar.visibility = View.VISIBLE
        presenter().getCommentModel()?.init(this, pictureModel)

        presenter().submitComment()
        presenter().openCommentDialog()
        bindPictureImages(pictureModel)
    }

    /**
     * Loads the same URL twice: a screen-wide cover and a 30 dp toolbar thumbnail.
     */
    private fun bindPictureImages(pictureModel: PictureDetailModel) {
        var height = pictureModel.pictureModel?.height ?: 0
        // A missing or non-positive height becomes Integer.MIN_VALUE, the value Glide uses as
        // Target.SIZE_ORIGINAL, so the cover keeps its own height instead of asking for a
        // zero-height image.
        if (height <= 0) height = Integer.MIN_VALUE

        GlideApp.with(this).load(pictureModel.pictureModel?.pictureUrl)
                .placeholder(R.drawable.icon_picture_detail_error)
                .into(object : SimpleTarget<Drawable>(ScreenUtils.getScreenWidth(), height) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        loadingView.dismissDialog()
                        coverIv.setImageDrawable(resource)

                        // When started with the "action_comment_rank" action, the comment input
                        // opens as soon as the cover is shown.
                        if (TextUtils.equals("action_comment_rank", this@PictureDetailActivity.intent.action)) {
                            bottomBar.onCommentClick()
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        loadingView.dismissDialog()
                        coverIv.setImageDrawable(errorDrawable)
                    }
                })



        // The toolbar thumbnail target also dismisses the loading dialog, so whichever load ends
        // first closes it.
        GlideApp.with(this).load(pictureModel.pictureModel?.pictureUrl)
                .placeholder(R.drawable.icon_picture_detail_error)
                .into(object : SimpleTarget<Drawable>(BitmapUtils.dpToPx(this@PictureDetailActivity, 30f), BitmapUtils.dpToPx(this@PictureDetailActivity, 30f)) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        loadingView.dismissDialog()
                        toolbarCoverIv.setImageDrawable(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        loadingView.dismissDialog()
                        toolbarCoverIv.setImageDrawable(errorDrawable)
                    }
                })
    }

    /**
     * Shows the count on the bottom bar's comment control, if that control exists.
     */
    override fun setCommentTipsNumber(number: Int) {
        bottomBar.commentViewControl?.showCount(number)
    }

    /**
     * When no more comments can load, load-more is turned off, the loading row is finished and the
     * whole list redrawn.
     */
    override fun onCommentLoadMoreFinish(canLoadMore: Boolean) {
        this.recyclerView.setLoadingMoreEnabled(canLoadMore)
        if (!canLoadMore) {
            recyclerView.onLoadingMoreComplete()
            adapter?.notifyDataChanged()
        }
    }

    /**
     * commentNum is an event code, not a count: -1 means a comment was added, 0 a refresh, -2 a
     * removal, and other values change nothing; the stored count comes from the comment model, and
     * the first title item, if any, is updated in place.
     */
    override fun updateCommentTitle(commentNum: Int) {
        var number: Int? = presenter().getCommentModel()?.commentNum
        val tabCommentTitleBean = presenter().getCommentAdapter()?.getItems(recentCommentTag) //最新评论列表
        val list = presenter().getCommentAdapter()?.getItems(CommentTitleBean::class.java.name)

        when (commentNum) {
            // a comment was added
            -1 -> {
                // An add is counted only when the recent list has items and the count is known,
                // e.g. 5 becomes 6; without a title item the new count goes to setPosition.
                if (tabCommentTitleBean != null && !tabCommentTitleBean.isEmpty() && number != null) {
                    number += 1
                    presenter().getCommentModel()?.commentNum = number
                    if (list != null && !list.isEmpty()) {
                        (list[0] as CommentTitleBean).commentCount = number
                    } else
                        presenter().setPosition(number)
                }
            }
            // the comment list was refreshed
            0 -> {
                // On refresh an empty or missing recent list forces the count to 0, a null count
                // is shown as 0, and the result is posted as CommentCountChangedEvent.
                if (tabCommentTitleBean == null || tabCommentTitleBean.isEmpty()) {
                    number = 0
                }

                if (list != null && !list.isEmpty()) {
                    (list[0] as CommentTitleBean).apply {
                        commentCount = number ?: 0
                    }
                } else
                    presenter().setPosition(number ?: 0)

                RxBus.get().post(CommentCountChangedEvent(number ?: 0))
            }
            // a comment was removed
            -2 -> {
                // On removal the count drops by one and stops at 0, e.g. 1 gives 0 and 0 stays 0;
                // if the recent list is empty or the count unknown, 0 is written back.
                var count = 0
                if (tabCommentTitleBean != null && !tabCommentTitleBean.isEmpty() && number != null) {
                    count = number - 1
                    if (count < 0) count = 0
                }

                presenter().getCommentModel()?.commentNum = count
                if (list != null && !list.isEmpty()) {
                    (list[0] as CommentTitleBean).apply {
                        commentCount = count
                    }
                } else
                    presenter().setPosition(count)
            }

        }
    }

    /**
     * Closes the input box whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        inputView.hideInputView()
    }

    override fun dismissLoading() {
        loadingView.dismissDialog()
    }

    /**
     * Reuses the cached dialog and shows it only while the activity is alive.
     */
    override fun showCommentDialog(type: CommentMenuType) {
        if (commentDialog == null) {
            commentDialog = createCommentDialog(type)
        }
        if (commentDialog != null && ActivityUtils.isAlive(this)) {
            commentDialog?.show()
        }
    }

    /**
     * Picks the option list from who wrote the comment and who owns the recording; every option
     * closes and clears the dialog after acting.
     */
    private fun createCommentDialog(type: CommentMenuType): AlertDialog? {
        val dialogView = when (type) {
            CommentMenuType.MY_COMMENT_MY_RECORDING,
            CommentMenuType.MY_COMMENT_OTHER_RECORDING -> STBaseDialogView.Builder(this)
                    .setTitleEnable(false)
                    .setListAdapter(
                            DialogItemAdapter(
                                    R.array.comment_dialog_with_delete,
                                    R.color.comment_dialog_text, this
                            )
                    )
                    .setOnItemClickListener { parent, view, position, id ->
                        if (position == 0) {
                            presenter().getCommentModel()?.deleteComment()
                        }
                        dismissDialog()
                    }
                    .build();

            CommentMenuType.OTHER_COMMENT_MY_RECORDING -> STBaseDialogView.Builder(this)
                    .setTitleEnable(false)
                    .setListAdapter(
                            DialogItemAdapter(
                                    R.array.other_comment_dialog_with_delete,
                                    R.color.comment_dialog_text, this
                            )
                    )
                    .setOnItemClickListener { parent, view, position, id ->
                        when (position) {
                            0 -> presenter().getCommentModel()?.reportComment(0)
                            1 -> presenter().getCommentModel()?.openCommentUser()
                            2 -> presenter().getCommentModel()?.deleteComment()
                        }
                        dismissDialog()
                    }
                    .build();

            CommentMenuType.OTHER_COMMENT_OTHER_RECORDING -> STBaseDialogView.Builder(this)
                    .setTitleEnable(false)
                    .setListAdapter(
                            DialogItemAdapter(
                                    R.array.comment_dialog_without_delete,
                                    R.color.comment_dialog_text, this
                            )
                    )
                    .setOnItemClickListener { parent, view, position, id ->
                        when (position) {
                            0 -> presenter().getCommentModel()?.reportComment(0)
                            1 -> presenter().getCommentModel()?.openCommentUser()
                        }
                        dismissDialog()
                    }
                    .build()

            else -> null
        }

        // Cancelling the dialog also goes through dismissDialog, so the cache is cleared the same
        // way as after a choice.
        return DialogUtils.createViewDialogWithCancel(this, dialogView, true, DialogInterface.OnCancelListener { dismissDialog() })
    }

    /**
     * True when the comment title position from the presenter lies beyond the last row the layout
     * manager reports visible.
     */
    override fun isNeedScrollToCommentTop(): Boolean {
        val viewManager = recyclerView.layoutManager
        return viewManager != null && viewManager is LinearLayoutManager
                && viewManager.findLastVisibleItemPosition() < presenter().getPosition()
    }

    /**
     * Target scrollY is cover height plus the title row's top, e.g. a 900 px cover and a title top
     * of 120 px scroll to 1020.
     */
    override fun scrollToCommentTop() {
        val commentTitlePosition = presenter().getPosition()
        if (commentTitlePosition >= 0) {
            var currentImageHeight = coverIv.height
            val minImageHeight = BitmapUtils.dpToPx(this@PictureDetailActivity, 300f)
            // A cover exactly 300 dp tall is taken as not yet sized, so the picture's own height
            // is used, or 300 dp if the model has none.
            if (currentImageHeight == minImageHeight) {
                // cover still has its initial size: use the picture's own height
                currentImageHeight = presenter().getPictureDetail()?.pictureModel?.height ?:
                BitmapUtils.dpToPx(this@PictureDetailActivity, 300f)
            }
            // If the title row is not laid out its top is unknown, and 460 dp is used instead.
            val commentTitleTop = layoutManager?.findViewByPosition(
                    commentTitlePosition
            )?.top
                    ?:
                    BitmapUtils.dpToPx(
                            this@PictureDetailActivity, 460f
                    )
            var commentTitleTotalTop = currentImageHeight + commentTitleTop;
            scrollView.scrollY = commentTitleTotalTop;
        }
    }

    /**
     * Clears the cache after closing, so the next showCommentDialog builds a menu for the new
     * comment type.
     */
    private fun dismissDialog() {
        if (commentDialog != null) {
            if (commentDialog!!.isShowing) {
                commentDialog!!.dismiss()
            }
            commentDialog = null
        }
    }

    /**
     * This screen's adapter mirrors the presenter's comment adapter: its items are copied over
     * before each redraw.
     */
    override fun notifyDataSetChanged() {
        adapter?.setItems(presenter().getCommentAdapter()?.getItems())
        adapter?.notifyDataChanged()
    }

    /**
     * Same copy as above, but only the changed row is redrawn, so positions must match the
     * presenter's list.
     */
    override fun notifyItemChanged(position: Int) {
        adapter?.setItems(presenter().getCommentAdapter()?.getItems())
        adapter?.notifyItemChanged(position)
    }

    /**
     * Every close, including the presenter's finishActivity, plays the slide-down animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_down_anim_in, R.anim.slide_down_anim_out)
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Frees the bottom bar and closes the keyboard before the base class tears the activity down.
     */
    override fun onDestroy() {
        bottomBar.release()
        KeyboardUtils.hideKeyboardFromActivity(this)
        super.onDestroy()
    }

    fun isSlideEnabled(): Boolean {
        return false
    }

    /**
     * Page name used in logs, the bottom bar and share, and as the default source in
     * initPictureId.
     */
    override fun getPageName(): String {
        return "imagedetail"
    }

    /**
     * Selects which comment menu createCommentDialog builds.
     */
    enum class CommentMenuType {
        MY_COMMENT_MY_RECORDING, //自己的评论自己的作品
        MY_COMMENT_OTHER_RECORDING, //自己的评论别人的作品
        OTHER_COMMENT_MY_RECORDING, //别人的评论自己的作品
        OTHER_COMMENT_OTHER_RECORDING //别人的评论别人的作品
    }
}
