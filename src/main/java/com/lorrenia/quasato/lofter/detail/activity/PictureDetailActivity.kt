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
import com.lorrenia.common.view.LoadingView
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
import com.lorrenia.glidesdk.GlideRequestManager
import com.lorrenia.quasato.R
import com.lorrenia.quasato.comment.bean.CommentClosedBean
import com.lorrenia.quasato.comment.bean.CommentItemBean
import com.lorrenia.quasato.comment.bean.CommentTitleBean
import com.lorrenia.quasato.comment.bean.HotCommentTitleBean
import com.lorrenia.quasato.comment.CommentItemListener
import com.lorrenia.quasato.comment.input.InputPresenter
import com.lorrenia.quasato.comment.input.view.InputView
import com.lorrenia.quasato.comment.viewbinder.CommentClosedViewBinder
import com.lorrenia.quasato.comment.viewbinder.CommentItemViewBinder
import com.lorrenia.quasato.comment.viewbinder.CommentTitleViewBinder
import com.lorrenia.quasato.comment.viewbinder.HotCommentTitleViewBinder
import com.lorrenia.quasato.general.utils.DialogHelper
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.lofter.detail.component.PictureDetailInfoBinder
import com.lorrenia.quasato.lofter.detail.contract.PictureDetailBasePresenter
import com.lorrenia.quasato.lofter.detail.contract.PictureDetailView
import com.lorrenia.quasato.lofter.detail.presenter.PictureDetailPresenter
import com.lorrenia.quasato.lofter.detail.event.CommentCountChangedEvent
import com.lorrenia.quasato.lofter.detail.model.PictureDetailInfoBean
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel
import com.lorrenia.quasato.playdetail.view.PlayDetailBottomBar
import com.lorrenia.quasato.share.ShareManager
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.common.ToastHelper
import com.quasato.app.DimensionUtils
import com.quavarex.swipeback.SwipeBackManager
import kotlin.math.abs

class PictureDetailActivity : MVPActivity<PictureDetailBasePresenter, PictureDetailView>(), PictureDetailView {

    private val loadingView: LoadingView by lazy { LoadingView(this) }
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: MultiTypeAdapter? = null
    private var pictureId: String? = null
    private var commentDialog: AlertDialog? = null
    private var softInputVisible: Boolean? = false
    private var commentPresenter: InputPresenter? = null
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

    override fun createPresenter(): PictureDetailBasePresenter {
        return PictureDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_detail)
        // The loading view stays up until an image callback or hideLoading dismisses it.
        loadingView.show(false, true)
        bindListeners()
        presenter().start()
        //初始化adapter
        initAdapter()
        initPictureId()
        presenter().loadComments()
        presenter().loadExtras()
    }


    private fun initAdapter() {
        adapter = MultiTypeAdapter()
        adapter?.register(PictureDetailInfoBean::class.java, PictureDetailInfoBinder())
        adapter?.register(CommentItemBean::class.java, CommentItemViewBinder(this, object : CommentItemListener {
            override fun onReply(bean: CommentItemBean) {
                presenter().commentPresenter?.reply(bean)
            }

            override fun onLike(bean: CommentItemBean) {
                presenter().commentPresenter?.like(bean)
            }

            override fun onAvatarClick(bean: CommentItemBean?) {
                if (ActivityUtils.isAlive(this@PictureDetailActivity)) {
                    val record = LogRecordBean(pageName, sourcePage, 0)
                    if (bean != null && !TextUtils.isEmpty(bean.userId)) {
                        ActivityJumpUtil.openProfileWithLog(this@PictureDetailActivity, bean.userId, record)
                    }
                }
            }

            override fun onNameClick(bean: CommentItemBean?) {
                if (ActivityUtils.isAlive(this@PictureDetailActivity)) {
                    if (bean != null && !TextUtils.isEmpty(bean.userId)) {
                        val record = LogRecordBean(pageName, sourcePage, 0)
                        ActivityJumpUtil.openProfileWithLog(this@PictureDetailActivity, bean.userId, record)
                    }
                }
            }

            override fun onMore(bean: CommentItemBean?, position: Int) {
                presenter().commentPresenter?.more(bean, position)
            }
        }))

        adapter?.register(HotCommentTitleBean::class.java, HotCommentTitleViewBinder())

        commentTitleBinder = CommentTitleViewBinder(pictureId)
        adapter?.register(CommentTitleBean::class.java, commentTitleBinder!!)

        adapter?.register(CommentClosedBean::class.java, CommentClosedViewBinder())
        recyclerView.adapter = adapter
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.hideEmptyView()
        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.setLoadingListener(object : TypeRecyclerView.LoadingListener {
            override fun onRefresh() {
                presenter().commentPresenter?.refresh()
            }

            override fun onLoadMore() {

            }
        })

        scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            //滚动列表关闭输入框
            if (softInputVisible == true && abs(scrollY - oldScrollY) > 10) {
                KeyboardUtils.hideSoftInput(this@PictureDetailActivity)
                RxBus.get().post(InputView.InputEvent(0))
            }

            //加载更多
            layoutManager?.apply {
                val view = v.getChildAt(0)
                val totalScrollHeight = view.measuredHeight - v.measuredHeight
                // Load-more fires only when the scroll position exactly equals the scrollable
                // range. For example, a 3000px child in an 1800px viewport triggers it at scrollY
                // 1200.
                if (totalScrollHeight == scrollY) {
                    recyclerView.startLoadMore()
                }
            }

            //toolbar background显示规则
            val toolbarShowCondition = coverIv.height / 2
            // Cover height is 0 before layout, which would make every scroll count as past the
            // threshold, so the toolbar is left as is.
            if (toolbarShowCondition == 0) return@setOnScrollChangeListener
            when {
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
        // The outer NestedScrollView does the scrolling, which is why load-more and the toolbar
        // changes are driven from its scroll listener.
        recyclerView.setNestedScrollingEnabled(false)
    }

    companion object {

        /**
         * These tags are class name plus suffix and are looked up through getItemsByTag. The
         * recent tag drives the count rules in onCommentCountChanged.
         */
        val hotCommentTag = CommentItemBean::class.java.name + "hot_comment"
        val recentCommentTag = CommentItemBean::class.java.name + "recent_comment"

        @JvmStatic
        fun openPicture(context: Context, pictureId: String) {
            val intent = Intent(context, PictureDetailActivity::class.java)
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // makes Android throw, so the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("pictureId", pictureId)
            context.startActivity(intent)
        }
    }

    private fun initPictureId() {
        pictureId = intent.getStringExtra("pictureId")
        // Both the "pictureId" and "imageId" extras are accepted. "pictureId" wins when it is
        // present and non-empty.
        if (pictureId.isNullOrEmpty()) {
            pictureId = intent.getStringExtra("imageId")
        }
        presenter().pictureId = pictureId
        // With no source page, "imagedetail" is reported, the same value this page returns from
        // getPageName.
        presenter().loadPicture(sourcePageName ?: "imagedetail", this.pageName)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    private fun bindListeners() {
        toolbarFinishIv.setOnClickListener { finish() }
        bottomBar.setBottomBarType(1)
        bottomBar.currentPageName = pageName

        toolbarMoreIv.setOnClickListener {
            shareCurrentPictureOptions()
        }

        coverIv.setOnClickListener {
            // While the keyboard is up, a tap on the cover only closes the input and does not open
            // the full-screen viewer.
            if (softInputVisible == true) {
                //关闭输入法
                inputView.hideInput()
            } else {
                AppEventLogger.getInstance().track(this.pageName, "photos", sourcePage, null)
                PictureDetailViewActivity.openPicture(this, presenter().pictureDetail?.pictureModel?.pictureUrl)
            }
        }

        inputView.setSoftInputListener(object : InputView.SoftInputListener {
            override fun onSoftInputShow() {
                softInputVisible = true
                bottomBar.setIsPopEnable(false)
            }

            override fun onSoftInputHide() {
                softInputVisible = false
            }
        })
        inputView.sendButton = createSendButton()
        commentPresenter = InputPresenter(inputView, 1)
        inputView.setPresenter(commentPresenter)
    }

    private fun createSendButton(): ImageView {
        return ImageView(this).apply {
            setImageResource(R.drawable.send_button_drawable)
            layoutParams = FrameLayout.LayoutParams(DimensionUtils.dpToPx(this@PictureDetailActivity, 40f), DimensionUtils.dpToPx(this@PictureDetailActivity, 40f)).apply {
                gravity = Gravity.BOTTOM
            }
        }
    }

    private fun shareCurrentPictureOptions() {
        // Without a network the share sheet is never opened; only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.showToast(R.string.network_error_tips)
            return
        }
        if (presenter().pictureDetail != null) {
            presenter().pictureDetail?.pictureModel?.apply {
                val params = ShareParamsBuilder.build(this, presenter().pictureDetail?.user)
                // The owner flag compares the picture's user with the signed-in user. The picture
                // counts as private unless isPublic is exactly true, so null is treated as
                // private.
                ShareManager.share(supportFragmentManager, presenter().pictureDetail?.user?.userID == UserManager.getUserID(), presenter().pictureDetail?.pictureModel?.isPublic != true, pageName, true, params, presenter().pictureDetail?.pictureModel)
                ShareTracker.trackPictureShare(presenter().pictureDetail?.pictureModel?.id)
            }
        }
    }

    override fun onPictureLoaded(pictureModel: PictureDetailModel) {
        // The input presenter needs the picture id before any comment can be sent, so it is set as
        // soon as the picture arrives.
        commentPresenter?.pictureId = pictureModel.pictureModel?.id
        bottomBar.setPictureDetailModel(pictureModel)
        bottomBar.visibility = View.VISIBLE
        presenter().commentPresenter?.bindPicture(this, pictureModel)

        presenter().onPictureShown()
        presenter().loadCommentCount()
        bindPictureImages(pictureModel)
    }

    private fun bindPictureImages(pictureModel: PictureDetailModel) {
        var height = pictureModel.pictureModel?.height ?: 0
        // Glide treats Integer.MIN_VALUE as its original-size marker, so an unknown or zero height
        // (for example 0) loads the picture at its own height while the width is pinned to the
        // screen width.
        if (height <= 0) height = Integer.MIN_VALUE

        GlideRequestManager.with(this).load(pictureModel.pictureModel?.pictureUrl)
                .placeholder(R.drawable.icon_picture_detail_error)
                .into(object : SimpleTarget<Drawable>(ScreenUtils.getScreenWidth(), height) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        loadingView.hide()
                        coverIv.setImageDrawable(resource)

                        // The comment panel is expanded only after the cover has loaded, and only
                        // when the activity was started with the "action_comment_rank" action.
                        if (TextUtils.equals("action_comment_rank", this@PictureDetailActivity.intent.action)) {
                            bottomBar.expandPanel()
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        loadingView.hide()
                        coverIv.setImageDrawable(errorDrawable)
                    }
                })



        // A second load of the same URL at 30dp feeds the toolbar thumbnail. Either load hides the
        // loading view, so it disappears when the first one finishes.
        GlideRequestManager.with(this).load(pictureModel.pictureModel?.pictureUrl)
                .placeholder(R.drawable.icon_picture_detail_error)
                .into(object : SimpleTarget<Drawable>(DimensionUtils.dpToPx(this@PictureDetailActivity, 30f), DimensionUtils.dpToPx(this@PictureDetailActivity, 30f)) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        loadingView.hide()
                        toolbarCoverIv.setImageDrawable(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        loadingView.hide()
                        toolbarCoverIv.setImageDrawable(errorDrawable)
                    }
                })
    }

    override fun updateCommentView(number: Int) {
        bottomBar.commentViewControl?.updateCount(number)
    }

    override fun onCommentsLoaded(canLoadMore: Boolean) {
        this.recyclerView.canLoadMore = canLoadMore
        // When no more pages exist, the load-more footer is closed and the list redrawn so the end
        // state shows.
        if (!canLoadMore) {
            recyclerView.completeLoadMore()
            adapter?.notifyDataChanged()
        }
    }

    override fun onCommentCountChanged(commentNum: Int) {
        var number: Int? = presenter().commentPresenter?.commentCount
        val tabCommentTitleBean = presenter().commentItems?.getItemsByTag(recentCommentTag) //最新评论列表
        val list = presenter().commentItems?.getItemsByTag(CommentTitleBean::class.java.name)

        // commentNum is a code, not a count: -1 means one comment added, 0 means the list was
        // refreshed, -2 means one removed. Any other value is ignored.
        when (commentNum) {
            // a comment was added
            -1 -> {
                // The count only goes up while the recent-comment section has items. With an empty
                // section or no known count, nothing changes.
                if (tabCommentTitleBean != null && !tabCommentTitleBean.isEmpty() && number != null) {
                    number += 1
                    presenter().commentPresenter?.commentCount = number
                    if (list != null && !list.isEmpty()) {
                        (list[0] as CommentTitleBean).commentCount = number
                    } else
                        presenter().updateCommentCount(number)
                }
            }
            // the comment list was refreshed
            0 -> {
                // With no recent comments the title shows 0 whatever count the comment presenter
                // holds.
                if (tabCommentTitleBean == null || tabCommentTitleBean.isEmpty()) {
                    number = 0
                }

                if (list != null && !list.isEmpty()) {
                    (list[0] as CommentTitleBean).apply {
                        commentCount = number ?: 0
                    }
                } else
                    presenter().updateCommentCount(number ?: 0)

                // Only a refresh broadcasts the new total; add and remove update the title or
                // presenter without posting an event.
                RxBus.get().post(CommentCountChangedEvent(number ?: 0))
            }
            // a comment was removed
            -2 -> {
                // Starts at 0, so an empty recent section or an unknown count resets the total to
                // 0 rather than leaving it unchanged.
                var count = 0
                if (tabCommentTitleBean != null && !tabCommentTitleBean.isEmpty() && number != null) {
                    count = number - 1
                    // Clamped so a removal never shows a negative total. For example, 0 - 1 gives
                    // 0.
                    if (count < 0) count = 0
                }

                presenter().commentPresenter?.commentCount = count
                if (list != null && !list.isEmpty()) {
                    (list[0] as CommentTitleBean).apply {
                        commentCount = count
                    }
                } else
                    presenter().updateCommentCount(count)
            }

        }
    }

    override fun onPause() {
        super.onPause()
        inputView.hideInput()
    }

    override fun hideLoading() {
        loadingView.hide()
    }

    override fun showCommentMenu(type: CommentMenuType) {
        // The dialog is cached, so the first menu type stays until dismissDialog clears it. Every
        // item click and cancel must go through dismissDialog, or a later menu reuses the wrong
        // item list.
        if (commentDialog == null) {
            commentDialog = createCommentDialog(type)
        }
        if (commentDialog != null && ActivityUtils.isAlive(this)) {
            commentDialog?.show()
        }
    }

    private fun createCommentDialog(type: CommentMenuType): AlertDialog? {
        val dialogView = when (type) {
            CommentMenuType.MY_COMMENT_MY_RECORDING,
            CommentMenuType.MY_COMMENT_OTHER_RECORDING -> STBaseDialogView.Builder(this)
                    .cancelable = false
                    .setAdapter(
                            DialogItemAdapter(
                                    R.array.comment_dialog_with_delete,
                                    R.color.comment_dialog_text, this
                            )
                    )
                    .setOnItemClickListener { parent, view, position, id ->
                        if (position == 0) {
                            presenter().commentPresenter?.deleteComment()
                        }
                        dismissDialog()
                    }
                    .build();

            CommentMenuType.OTHER_COMMENT_MY_RECORDING -> STBaseDialogView.Builder(this)
                    .cancelable = false
                    .setAdapter(
                            DialogItemAdapter(
                                    R.array.other_comment_dialog_with_delete,
                                    R.color.comment_dialog_text, this
                            )
                    )
                    .setOnItemClickListener { parent, view, position, id ->
                        when (position) {
                            0 -> presenter().commentPresenter?.reportComment()
                            1 -> presenter().commentPresenter?.handleMenu(0)
                            2 -> presenter().commentPresenter?.deleteComment()
                        }
                        dismissDialog()
                    }
                    .build();

            CommentMenuType.OTHER_COMMENT_OTHER_RECORDING -> STBaseDialogView.Builder(this)
                    .cancelable = false
                    .setAdapter(
                            DialogItemAdapter(
                                    R.array.comment_dialog_without_delete,
                                    R.color.comment_dialog_text, this
                            )
                    )
                    .setOnItemClickListener { parent, view, position, id ->
                        when (position) {
                            0 -> presenter().commentPresenter?.reportComment()
                            1 -> presenter().commentPresenter?.handleMenu(0)
                        }
                        dismissDialog()
                    }
                    .build()

            else -> null
        }

        // Cancelling the dialog also clears the cached instance, so the next showCommentMenu
        // builds a fresh one for its type.
        return DialogHelper.show(this, dialogView, true, DialogInterface.OnCancelListener { dismissDialog() })
    }

    override fun canLoadMore(): Boolean {
        val viewManager = recyclerView.layoutManager
        // More comments are offered only while the last visible row is still above the comment
        // title position. A missing or non-linear layout manager always gives false.
        return viewManager != null && viewManager is LinearLayoutManager
                && viewManager.findLastVisibleItemPosition() < presenter().commentTitlePosition
    }

    override fun scrollToCommentList() {
        val commentTitlePosition = presenter().commentTitlePosition
        if (commentTitlePosition >= 0) {
            var currentImageHeight = coverIv.height
            val minImageHeight = DimensionUtils.dpToPx(this@PictureDetailActivity, 300f)
            if (currentImageHeight + 1 == minImageHeight) {
                // cover still has its initial size: use the picture's own height
                currentImageHeight = presenter().pictureDetail?.pictureModel?.height ?:
                DimensionUtils.dpToPx(this@PictureDetailActivity, 300f)
            }
            // If the title row is not laid out yet, 460dp is used as its offset inside the list.
            val commentTitleTop = layoutManager?.findViewByPosition(
                    commentTitlePosition
            )?.top
                    ?:
                    DimensionUtils.dpToPx(
                            this@PictureDetailActivity, 460f
                    )
            // The scroll target is the cover height plus the title's offset. For example, a 900px
            // cover and a 600px title top give scrollY 1500.
            var commentTitleTotalTop = currentImageHeight + commentTitleTop;
            scrollView.scrollY = commentTitleTotalTop;
        }
    }

    private fun dismissDialog() {
        if (commentDialog != null) {
            if (commentDialog!!.isShowing) {
                commentDialog!!.dismiss()
            }
            commentDialog = null
        }
    }

    override fun refreshCommentList() {
        // The adapter's items are replaced with the presenter's current list before notifying, so
        // the adapter never redraws from a stale list.
        adapter?.items = presenter().commentItems?.items
        adapter?.notifyDataChanged()
    }

    override fun notifyCommentItemChanged(position: Int) {
        adapter?.items = presenter().commentItems?.items
        adapter?.notifyItemChanged(position)
    }

    override fun finish() {
        super.finish()
        // Placed after super.finish so the slide-down transition applies to every exit path,
        // including the toolbar back button and closeActivity.
        overridePendingTransition(R.anim.slide_down_anim_in, R.anim.slide_down_anim_out)
    }

    override fun closeActivity() {
        finish()
    }

    override fun onDestroy() {
        bottomBar.release()
        // The keyboard is hidden before super.onDestroy, while the activity is still usable for
        // that call.
        KeyboardUtils.hideSoftInput(this)
        super.onDestroy()
    }

    override fun isSlideEnabled(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return "imagedetail"
    }

    /**
     * The menu type sets which item list and click actions the comment dialog offers.
     */
    enum class CommentMenuType {
        MY_COMMENT_MY_RECORDING, //自己的评论自己的作品
        MY_COMMENT_OTHER_RECORDING, //自己的评论别人的作品
        OTHER_COMMENT_MY_RECORDING, //别人的评论自己的作品
        OTHER_COMMENT_OTHER_RECORDING //别人的评论别人的作品
    }
}
