/*
 * Shows the detail page for one post: a header with the author's avatar and title, a content area
 * whose fragment depends on the post type, and a single comments tab. It also has a bottom bar for
 * like, repost/share and comment. In onCreate, some launches are redirected to a deep link and the
 * activity finishes before any layout is set. Otherwise setContentView triggers onContentChanged,
 * which wires the views, and the presenter later calls back through the TrendDetailView methods
 * (onDataChanged, changeLikeNum and the others). Those callbacks update the cached TweetBean held
 * by the presenter and the visible counters together. Rx subscriptions for follow changes, comment
 * requests and timers are registered through addDispose.
 */
package com.lorrenia.quasato.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.route.forward.RouteForwarder
import com.lorrenia.framework.utils.CountFormatter
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.FixAppBarLayoutBounceBehavior
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.ServerClock
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.dismissKeyguard
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.detail.content.TrendDetailPresenter
import com.lorrenia.quasato.detail.content.TrendDetailView
import com.lorrenia.quasato.detail.event.EmptyEvent
import com.lorrenia.quasato.detail.exhibit.TweetDetailPresenter
import com.lorrenia.quasato.detail.ui.BaseContentFragment
import com.lorrenia.quasato.detail.ui.ImageContentFragment
import com.lorrenia.quasato.detail.ui.RepostContentFragment
import com.lorrenia.quasato.detail.ui.TextContentFragment
import com.lorrenia.quasato.detail.ui.VideoContentFragment
import com.lorrenia.quasato.detail.ui.social.InputCommentFragment
import com.lorrenia.quasato.detail.ui.social.MenuRepostFragment
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.diagnostics.WakeupHelper
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.locker.isKeyguardSecure
import com.lorrenia.quasato.newdetail.anim.LikeAnimationHelper
import com.lorrenia.quasato.newdetail.ui.ContentCommentFragment
import com.lorrenia.quasato.newdetail.view.GuidePopupWindow
import com.lorrenia.quasato.playlist.comment.data.CommentHelper
import com.lorrenia.quasato.playmanager.PlayManagerActivity
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ui.DetailMeanuActionFragment
import com.lorrenia.quasato.share.ui.PlayDetailShareDialogFragment
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.PlayStatusBar
import com.lorrenia.quasato.view.animView.HeartView
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Also listens to the app bar's vertical offset, so collapsing the header switches the title
 * between the app name and the author's stage name.
 */
class ContentActivity : MVPActivity<TrendDetailPresenter, TrendDetailView>(), TrendDetailView, AppBarLayout.OnOffsetChangedListener {
    private val txtTitle by bindView<TextView>(R.id.e76)
    private val imgBack by bindView<ImageView>(R.id.anj)
    private val imgMore by bindView<ImageView>(R.id.apy)
    private val avatar by bindView<AvatarView>(R.id.as5)
    private val appBarLine by bindView<View>(R.id.gh)
    private val txtLike by bindView<TextView>(R.id.e30)
    private val txtShare by bindView<TextView>(R.id.e5t)
    private val playStatusBar: PlayStatusBar by bindView(R.id.ca2)
    private val stlFettle by bindView<SlidingTabLayout>(R.id.d2h)
    private val vpgFettle by bindView<ViewPager>(R.id.efm)
    private val lytTopbar: View by bindView(R.id.byw)
    private val lytComment: LinearLayout by bindView(R.id.bu0)
    private val lytRepost: LinearLayout by bindView(R.id.bxj)
    private val lytLike: LinearLayout by bindView(R.id.bwa)
    private val ivLike by bindView<HeartView>(R.id.awg)
    private val header by bindView<AppBarLayout>(R.id.bvm)
    private val ivShare by bindView<ImageView>(R.id.b84)
    private val coordinator: CoordinatorLayout by bindView(R.id.yl)
    /**
     * Created once, in the first onDataChanged that carries a tweetBean. It stays null for
     * "record" posts and for any tweetType not matched there.
     */
    private var fmContent: Fragment? = null
    /**
     * Set only by showKeyBoardForNoComment, so the automatic comment input is built at most once
     * per activity instance.
     */
    private var commentFragment: InputCommentFragment? = null
    /**
     * Wall-clock time of the previous onOffsetChanged call. It starts at 0, so the first offset
     * change always posts EventDispatchTask.
     */
    private var lastScrollEventTime = 0L
    /**
     * Guards startShareGuide so the 15-second share-guide timer is scheduled only once per
     * activity instance.
     */
    private var staredShowGuide = false
    /**
     * Copied from the launch intent in onCreate. goBackPage reads it to open the author's profile
     * when the user leaves.
     */
    private var backOpenProfile = false

    override fun createPresenter(): TweetDetailPresenter {
        return TweetDetailPresenter(this)
    }

    /**
     * The framework calls this from inside setContentView, so all view wiring happens there, after
     * the FollowEvent subscription in onCreate. It never runs for launches that onCreate forwards
     * to a deep link.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        imgBack.setOnClickListener {
            finish()
        }
        // The More and Repost buttons both require a login check first. More passes isClickMore =
        // true to the share dialog; Repost uses the default false.
        imgMore.setOnClickListener {
            RxTempUserHelper(this).requestLoginStatus(false).subscribe { it ->
                if (it) {
                    showDetailDialog(true)
                }
            }
        }
        playStatusBar.setWaveColor(ResourceUtils.getColor(R.color.le))
        playStatusBar.setOnClickListener {
            PlayManagerActivity.start(this)
        }

        val ss = arrayOf(ResourceUtils.getString(R.string.a43))
        val list = ArrayList<Fragment>()
        // compose fragments
        val id = presenter().tweetContainer?.tweetBean?.tweetId ?: presenter().userId
        val trendLog = presenter().trendLog
        val tweetType = presenter().tweetContainer?.tweetBean?.tweetType
        val commentFragment =
            ContentCommentFragment.newInstance(id, trendLog, tweetType, getSourceName(), presenter().tweetContainer?.tweetBean?.grade, presenter().tweetContainer?.tweetBean?.isPublic, true)
        val params = generateLogParams()
        commentFragment.logParams = params
        presenter().tweetContainer?.tweetBean?.userId?.let {
            commentFragment.setUserId(it)
        }
        list.add(commentFragment)
        // A zero-height indicator hides the tab underline.
        stlFettle.indicatorHeight = 0f
        stlFettle.setViewPager(vpgFettle, ss, this, list)
        lytComment.setOnClickListener {
            RxTempUserHelper(this).requestLoginStatus(false, LoginConfig.googleLoginText).subscribe { it ->
                if (it) {
                    showCommentDialog()
                }
            }
        }
        lytRepost.setOnClickListener {
            RxTempUserHelper(this).requestLoginStatus(false).subscribe { it ->
                if (it) {
                    showDetailDialog()
                }
            }
        }
        vpgFettle.currentItem = 1
        // The button stays unclickable after a confirmed login until changeLikeDrawable runs,
        // which sets isClickable back to true and blocks repeated taps while the request is
        // pending.
        lytLike.setOnClickListener {
            presenter().shareTweet()
            RxTempUserHelper(this).requestLoginStatus(false, LoginConfig.facebookLoginText).subscribe { it ->
                if (it) {
                    lytLike.isClickable = false
                    presenter().loadContent()
                }
            }
        }
        header.addOnOffsetChangedListener(this)
    }

    /**
     * The order matters here: both deep-link forwarding branches return before setContentView, so
     * they must not touch any bound view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter().onCommentSent(WakeupHelper.getWakeupInfo(this.intent))
        presenter().intent = intent
        // Forwarding happens only when RouteForwarder allows it and "full_screen" is given as
        // either a boolean true or the string "true". For example, an intent with
        // full_screen="true" and push_id="p1" opens the play-video URL with push_id=p1 appended,
        // then finishes.
        var dlForward = RouteForwarder.shouldForward(intent)
        if (dlForward && (intent.getBooleanExtra("full_screen", false) || intent.getStringExtra("full_screen") == "true")){
            var dlUrl = DeepLinkUtils.getPlayVideoUrl(presenter().userId)
            if (!intent?.getStringExtra("push_id").isNullOrEmpty()) {
                dlUrl = StringUtils.appendParam(dlUrl, "push_id", intent?.getStringExtra("push_id"));
            }
            if (PageSourceHelper.isBackOpenProfile(intent)) {
                dlUrl = StringUtils.appendParam(dlUrl, "back_open_profile", "true");
            }
            LinkRouter.openUrl(this,dlUrl)
            finish(false)
            return
        }
        // for recording
        dlForward = presenter().sourceName2?.isNotBlank() ?: false
        if (dlForward) {
            var dlUrl = DeepLinkUtils.getPlayRecordingUrl(presenter().sourceName2, "", presenter().isLiked)
            if (!intent?.getStringExtra("push_id").isNullOrEmpty()) {
                dlUrl = StringUtils.appendParam(dlUrl, "push_id", intent?.getStringExtra("push_id"));
            }
            if (PageSourceHelper.isBackOpenProfile(intent)) {
                dlUrl = StringUtils.appendParam(dlUrl, "back_open_profile", "true");
            }
            if (!(TextUtils.isEmpty(intent?.getStringExtra("source")))) {
                dlUrl = StringUtils.appendParam(dlUrl,"source", intent?.getStringExtra("source"))
            }

            LinkRouter.openUrl(this, dlUrl)
            finish(false)
            return
        }
        // For repost launches on a secure keyguard, the keyguard is dismissed so the page can be
        // seen.
        if (presenter().isRepost && isKeyguardSecure()) {
            dismissKeyguard(window)
        }

        if (PageSourceHelper.isBackOpenProfile(intent)) {
            this.backOpenProfile = true
        }
        // When a FollowEvent matches the author's userID, the cached bean's follow flag is updated
        // and the content fragment is asked to refresh its follow UI. The event is applied even
        // when no fragment exists yet.
        addDispose(RxEventBus.getInstance().observe(FollowEvent::class.java)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { it ->
                if (presenter().tweetContainer?.tweetBean?.user?.userID.equals(it.userID)) {
                    presenter().tweetContainer?.tweetBean?.user?.isFollowed = it.isFollow
                }
                val fm = fmContent as? BaseContentFragment<*, *>
                fm?.refreshFollowStatus(it)
            })
        setContentView(R.layout.b1)
        // Posting to lytTopbar defers the offset change until after layout, when its height is
        // known. A negative offset equal to that height collapses the header so the comments sit
        // near the top.
        if (intent.getBooleanExtra("scroll_to_comment", false)) {
            lytTopbar.post {
                val layoutParams = header.getLayoutParams() as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.behavior as? AppBarLayout.Behavior
                behavior?.setTopAndBottomOffset(-lytTopbar.height)
            }
            (header.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
                (behavior as? FixAppBarLayoutBounceBehavior)?.setDragCallback(FixedDragCallback())
            }
        }
        // Any CommentHelper event on the bus opens the comment input dialog on the main thread.
        RxEventBus.getInstance().observe(CommentHelper::class.java)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                showCommentDialog()
            }?.let { addDispose(it) }
    }

    /**
     * Called by the presenter with loaded data. The first call with a tweetBean picks the content
     * fragment; every call refreshes the counters, the avatar and the repost alpha.
     */
    override fun onDataChanged(tweetContainerBean: TweetContainerBean) {
        if (fmContent == null && tweetContainerBean.tweetBean != null) {
            when (tweetContainerBean.tweetBean.tweetType) {
                "text" -> {
                    fmContent = TextContentFragment.newInstance(
                        presenter().userId, presenter().tweetId,
                        presenter().trendLog
                    )
                }

                "image" -> {
                    fmContent = ImageContentFragment.create(
                        presenter().userId, presenter().tweetId,
                        presenter().trendLog
                    )
                }

                "video" -> {
                    fmContent = VideoContentFragment.newInstance(
                        presenter().userId, presenter().tweetId,
                        presenter().trendLog, !presenter().isRepost
                    )
                }

                "repost" -> {
                    fmContent = RepostContentFragment.newInstance(
                        presenter().userId, presenter().tweetId,
                        presenter().trendLog
                    )
                }
                "record"-> {
                    presenter().playRecording(tweetContainerBean.tweetBean.recoding,0)
                    finish()
                }
            }
            // The fragment is given data before the transaction so it has content when it
            // attaches. commitAllowingStateLoss lets this run even after the state is saved.
            fmContent?.run {
                (this as? BaseContentFragment<*, *>)?.updateData(tweetContainerBean.tweetBean)
                supportFragmentManager.beginTransaction().replace(R.id.bu4, this).commitAllowingStateLoss()
            }
        }

        // Repost is dimmed to half opacity unless the presenter reports isFollowing.
        if (presenter().isFollowing) {
            lytRepost.alpha = 1f
        } else {
            lytRepost.alpha = 0.5f

        }

        tweetContainerBean.tweetBean?.run {
            (fmContent as? BaseContentFragment<*, *>)?.updateData(this)
            changeLikeDrawable(false)
            // Counters show only when positive. For example, likeNum 0 hides txtLike entirely
            // instead of showing a zero.
            if (likeNum > 0) {
                txtLike.text = ResourceUtils.formatString(R.string.a4j, CountFormatter.formatCount(likeNum))
                txtLike.visibility = View.VISIBLE
            } else {
                txtLike.visibility = View.GONE
            }
            if (shareNum > 0) {
                txtShare.text = ResourceUtils.formatString(R.string.a4k, shareNum)
                txtShare.visibility = View.VISIBLE
            } else {
                txtShare.visibility = View.GONE
            }
            // The comment tab title is rewritten only for a positive count. At zero it keeps
            // whatever title it already has.
            if (commentNum > 0) {
                stlFettle.getTitleView(0)?.text = ResourceUtils.formatString(R.string.biz, ResourceUtils.getString(R.string.bbk), ResourceUtils.formatString(R.string.bga, commentNum))
            }
            avatar.setAvatarUrl(user?.avatar)
            // When the presenter's isLiked flag is set and there are no comments yet, the comment
            // input opens automatically (once, via the commentFragment guard).
            if (presenter().isLiked && commentNum <= 0) {
                showKeyBoardForNoComment()
            }
            startShareGuide(tweetContainerBean.tweetBean)
        }
        AppEventLogger.getInstance().trackShow(currentPageName, "", getSourceName(), generateLogParams())
    }

    /**
     * Null messages are ignored. Any non-null error shows a dialog whose only action closes the
     * page.
     */
    override fun onDataError(msg: String?) {
        msg?.run {
            showConfirmExitDialog(this)
        }
    }

    /**
     * Crossing 50 dp of collapse swaps the header. For example, at a density of 3, 50 dp is 150
     * px, so an offset of -200 shows the avatar and stage name, while -100 shows the app name and
     * divider line.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (abs(verticalOffset) > ResourceUtils.dp2px(50)) {
            avatar.visibility = View.VISIBLE
            appBarLine.visibility = View.INVISIBLE
            txtTitle.text = presenter().tweetContainer?.tweetBean?.user?.stageName
        } else {
            avatar.visibility = View.GONE
            appBarLine.visibility = View.VISIBLE
            txtTitle.text = getString(R.string.app_name)
        }

        // Post a delayed scroll event when scrolling resumes after a pause of more than 500 ms
        if (System.currentTimeMillis() - lastScrollEventTime > 500) {
            MainHandler.postDelayed(EventDispatchTask, 500)
        }
        lastScrollEventTime = System.currentTimeMillis()
    }

    /**
     * Returning true lets the app bar be dragged by touch in every state. It is installed only for
     * scroll_to_comment launches.
     */
    private class FixedDragCallback : AppBarLayout.Behavior.DragCallback(){
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return true
        }
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        txtTitle.text = title
    }

    /**
     * Touching outside does not dismiss the dialog. The dialog is shown only while the activity is
     * alive, which avoids showing it on a finishing window.
     */
    private fun showConfirmExitDialog(msg: String) {
        val alertDialog: SMAlertDialog? = DialogUtils.createTextDialog(this, null, msg, resources.getString(R.string.bix), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                finish()
            }
        })
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.let {
            if (ActivityStateUtils.isAlive(this))
                it.show()
        }
    }

    /**
     * Lets a video content fragment record the player page finish before the activity closes,
     * including when finish is called from the exit dialog or the record branch.
     */
    override fun finish() {
        if (fmContent is VideoContentFragment) {
            (fmContent as VideoContentFragment).recordPlayerPageFinish()
        }
        super.finish()
    }

    /**
     * Besides drawing the heart state, this re-enables the like button that the click handler
     * disabled.
     */
    override fun changeLikeDrawable(isAnimation: Boolean) {
        if (presenter().tweetContainer?.tweetBean?.isLiked == true) {
            ivLike.setLike(HeartView.HeartState.LIKE, isAnimation)
        } else {
            ivLike.setLike(HeartView.HeartState.UNLIKE, isAnimation)
        }
        lytLike.isClickable = true
    }

    /**
     * Applies the like change optimistically to the cached bean and to the text: like adds 1,
     * unlike subtracts 1, starting from 0 when the count is missing.
     */
    override fun changeLikeNum(like: Boolean) {
        if (like) {
            var likeNum = presenter().tweetContainer?.tweetBean?.likeNum ?: 0
            likeNum += 1
            presenter().tweetContainer?.tweetBean?.likeNum = likeNum
            txtLike.text = ResourceUtils.formatString(R.string.a4j, CountFormatter.formatCount(likeNum))
        } else {
            var likeNum = presenter().tweetContainer?.tweetBean?.likeNum ?: 0
            likeNum -= 1
            presenter().tweetContainer?.tweetBean?.likeNum = likeNum
            txtLike.text = ResourceUtils.formatString(R.string.a4j, CountFormatter.formatCount(likeNum))
        }
        presenter().tweetContainer?.tweetBean?.isLiked = like
    }

    /**
     * Updates repostNum on the cached bean and txtShare. When a delete brings the count to exactly
     * 0, the unformatted string is shown instead of a formatted number.
     */
    override fun changeRepostNum(isDelete: Boolean) {
        if (isDelete) {
            var repostNum = presenter().tweetContainer?.tweetBean?.repostNum ?: 0
            repostNum -= 1
            presenter().tweetContainer?.tweetBean?.repostNum = repostNum
            if (repostNum == 0) {
                txtShare.text = ResourceUtils.getString(R.string.a4k)
            } else {
                txtShare.text = ResourceUtils.formatString(R.string.a4k, repostNum)
            }
        } else {
            var repostNum = presenter().tweetContainer?.tweetBean?.repostNum ?: 0
            repostNum += 1
            presenter().tweetContainer?.tweetBean?.repostNum = repostNum
            txtShare.text = ResourceUtils.formatString(R.string.a4k, repostNum)
        }
    }

    /**
     * Deletes subtract deleteCommentNums, for example 5 - 2 = 3, while an addition always adds
     * exactly 1. Only an exact result of 0 restores the plain tab title.
     */
    override fun changeCommentNum(isDelete: Boolean, deleteCommentNums: Int) {
        if (isDelete) {
            var commentNum = presenter().tweetContainer?.tweetBean?.commentNum ?: 0
            commentNum -= deleteCommentNums
            presenter().tweetContainer?.tweetBean?.commentNum = commentNum
            if (commentNum == 0) {
                stlFettle.getTitleView(0)?.text = ResourceUtils.getString(R.string.a43)
            } else {
                stlFettle.getTitleView(0)?.text = ResourceUtils.formatString(R.string.biz, ResourceUtils.getString(R.string.bbk), ResourceUtils.formatString(R.string.bga, commentNum))
            }
        } else {
            var commentNum = presenter().tweetContainer?.tweetBean?.commentNum ?: 0
            commentNum += 1
            presenter().tweetContainer?.tweetBean?.commentNum = commentNum
            stlFettle.getTitleView(0)?.text = ResourceUtils.formatString(R.string.biz, ResourceUtils.getString(R.string.bbk), ResourceUtils.formatString(R.string.bga, commentNum))
        }
    }

    override fun getCurrentPageName(): String = PAGE_NAME

    /**
     * Does nothing until the presenter has a tweetBean. Otherwise it logs a "share" click and
     * opens the share dialog with the trend log.
     */
    private fun showDetailDialog(isClickMore: Boolean = false) {
        presenter().tweetContainer?.tweetBean?.let { tweet ->
            AppEventLogger.getInstance().trackClick(currentPageName, "share", getSourceName(), generateLogParams())
            ShareLauncher.showTweetDetailDialog(supportFragmentManager, tweet, currentPageName, true, presenter().trendLog, isClickMore)
        }
    }

    /**
     * Only for followers: hides the keyboard and opens the action menu, passing 3 and whether the
     * post belongs to the current user. It is shown with allowing state loss under the share
     * dialog class's tag.
     */
    private fun clickMoreBtn() {
        if (presenter().isFollowing) {
            KeyboardUtils.hideKeyboardFromActivity(this)
            val isMoments = getCurrentPageName() == "tab_moments"
            val params = presenter().tweetContainer?.tweetBean?.let(ShareHelper::buildShareParams)
            val meanuDialog = DetailMeanuActionFragment.newInstance(false, getCurrentPageName(), params)
            meanuDialog.setTweetBean(
                3, presenter().tweetContainer?.tweetBean?.userId == UserManager2.getCurrentUserId(),
                presenter().tweetContainer?.tweetBean, isMoments, presenter().tweetContainer?.tweetBean?.user
            )
            meanuDialog.showAllowingStateLoss(supportFragmentManager, PlayDetailShareDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Like clickMoreBtn, this shows the repost menu only when the presenter reports isFollowing.
     */
    private fun showRepostDialog() {
        if (presenter().isFollowing) {
            val menuFragment = MenuRepostFragment.newInstance(presenter().userId,
                presenter().tweetContainer?.tweetBean, presenter().trendLog)
            menuFragment.showAllowingStateLoss(supportFragmentManager, MenuRepostFragment::class.java.simpleName)
        }
    }

    /**
     * Collapses the header with animation before opening the input. The click log carries the
     * current comment count, with 0 when unknown, and the same params supply the sm_type passed to
     * the fragment.
     */
    private fun showCommentDialog() {
        val params = generateLogParams()
        params.put(COMMENT_COUNT_KEY, presenter().tweetContainer?.tweetBean?.commentNum ?: 0)
        AppEventLogger.getInstance().trackClick(currentPageName, "comment", getSourceName(), params)
        header.setExpanded(false, true)
        val commentFragment = InputCommentFragment.newInstance(
            presenter().userId, null, null, null, presenter().trendLog,
            presenter().tweetContainer?.tweetBean?.tweetType, true,
            params["sm_type"] as? String, null, presenter().tweetContainer?.tweetBean?.userId)
        commentFragment.showAllowingStateLoss(supportFragmentManager, InputCommentFragment::class.java.simpleName)
    }

    /**
     * The fragment is created before the login check and stored in the field, so a refused login
     * still blocks any later automatic attempt. The show call waits for login and checks that the
     * activity is still alive.
     */
    @SuppressLint("CheckResult")
    private fun showKeyBoardForNoComment() {
        if (commentFragment == null) {
            commentFragment = InputCommentFragment.newInstance(presenter().userId, null, null, null, presenter().trendLog,
                presenter().tweetContainer?.tweetBean?.tweetType, true, null, null, presenter().tweetContainer?.tweetBean?.userId)
            RxTempUserHelper(this)
                .requestLoginStatus(false, LoginConfig.googleLoginText).subscribe {
                    if (it && (this).isActivityAlive) {
                        commentFragment?.showAllowingStateLoss(supportFragmentManager, InputCommentFragment::class.java.simpleName)
                    }
                }
        }
    }

    /**
     * Builds a new map on each call, so callers such as showCommentDialog can add keys without
     * affecting other logs. The trend log fields and the current page path are merged in.
     */
    private fun generateLogParams(): MutableMap<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        hashMap[CONTAINER_TYPE_KEY] = presenter().tweetId
        hashMap[TYPE_KEY] = presenter().tweetContainer?.tweetBean?.tweetType
        hashMap[OBJECT_ID_KEY] = presenter().userId
        TweetTrendLogBean.toParams(hashMap, presenter().trendLog)
        hashMap["data_source"] = PageTracker.instance.buildPathString()
        return hashMap
    }

    /**
     * The extra navigation runs before the normal back handling, so the activity still closes in
     * both branches of goBackPage.
     */
    override fun onBackPressed() {
        goBackPage()
        super.onBackPressed()
    }

    /**
     * For push launches whose previous activity is missing, MainActivity or SplashActivity, this
     * opens the home URL and skips the profile jump. Otherwise, a back_open_profile launch opens
     * the author's profile when its userId is known.
     */
    private fun goBackPage() {
        if (PageSourceHelper.isPushIntent(intent)) {
            val manager = StateManager.getInstance()
            val activity = manager.previousActivity
            if (activity == null || activity is MainActivity || activity is SplashActivity) {
                LinkRouter.openUrl(this, DeepLinkUtils.getHomeUrl())
                Logger.verboseTagged("StandVideoActivity", "goBackTo popular")
                return
            }
        }
        if (this.backOpenProfile && presenter()?.tweetContainer?.tweetBean?.userId != null) {
            ActivityJumpUtil.openProfile(this, presenter()?.tweetContainer?.tweetBean?.userId!!)
        }

    }

    /**
     * The first call schedules the guide for 15 seconds later with the bean passed at that time.
     * Later data updates do not reschedule it.
     */
    private fun startShareGuide(tweetBean: TweetBean?) {
        if (this.staredShowGuide) {
            return
        }
        staredShowGuide = true
        addDispose(io.reactivex.Observable.timer(15, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                showVideoShareGuide(tweetBean)
            })
    }

    /**
     * Shown at most once per server-clock day, and only when
     * LikeAnimationHelper.resetExpiredPeriod returns true. Each showing records its time and
     * increases the total count.
     */
    private fun showVideoShareGuide(tweetBean: TweetBean?) {
        val prefs = UserPrefs
        // Show the guide at most once a day
        if (ServerClock.isToday(prefs.lastShowVideoShareGuideTime)) {
            return
        }
        val animationStatus = LikeAnimationHelper.resetExpiredPeriod()
        if (!animationStatus) {
            return
        }
        val popupWindow = GuidePopupWindow(this)
        popupWindow.show(ivShare)
        recordImageShareGuide(tweetBean)
        prefs.lastShowVideoShareGuideTime = System.currentTimeMillis()
        prefs.totalShowTweetShareGuideCount = prefs.totalShowTweetShareGuideCount + 1

        // For example, the third showing makes the total 3, so the time is also stored as
        // lastMaxTweetShareGuideCountTime.
        if (prefs.totalShowTweetShareGuideCount >= 3) {
            // After the third showing, remember when the guide was muted
            prefs.lastMaxTweetShareGuideCountTime = System.currentTimeMillis()
        }

        // The popup closes itself after 5 seconds if it is still showing.
        addDispose(io.reactivex.Observable.timer(5, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                if (popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
            })

    }

    private fun recordImageShareGuide(tweetBean: TweetBean?) {
        AppEventLogger.getInstance().trackShow("detail:image", "share_guide", null, mapOf(
            "sm_id" to tweetBean?.tweetId,
            "sm_user_id" to tweetBean?.userId,
            "user_id" to UserManager2.getCurrentUserId()
        ))
    }

    companion object {
        private const val CONTAINER_TYPE_KEY = "container_type"
        private const val TYPE_KEY = "sm_type"
        private const val OBJECT_ID_KEY = "sm_id"
        private const val COMMENT_COUNT_KEY = "comment_count"
        private const val PAGE_NAME = "detail"

        /**
         * Wraps the optional bean in a TweetContainerBean with an empty first value and "sm" as
         * the second, then launches through startWithContainer.
         */
        fun start(context: Context, tweetId: String, tweetBean: TweetBean? = null, addComment: Boolean = false, tweetTrendLogBean: TweetTrendLogBean? = null, scrollToComment: Boolean = false) {
            startWithContainer(context, tweetId, TweetContainerBean("", "sm", tweetBean), addComment, tweetTrendLogBean, scrollToComment)
        }

        /**
         * These extra keys are the launch contract. onCreate reads "scroll_to_comment" directly,
         * and the presenter is given the whole intent.
         */
        fun startWithContainer(context: Context, tweetId: String, tweetContainerBean: TweetContainerBean? = null, addComment: Boolean = false, tweetTrendLogBean: TweetTrendLogBean? = null, scrollToComment: Boolean = false) {
            val intent = Intent(context, ContentActivity::class.java)
            intent.putExtra("extra_tweet_container", tweetContainerBean)
            intent.putExtra("sm_id", tweetId)
            intent.putExtra("add_comment", addComment)
            intent.putExtra("scroll_to_comment", scrollToComment)
            intent.putExtra("key_tweet_log_params", tweetTrendLogBean)
            context.startActivity(intent)
        }
    }

    /**
     * A single shared Runnable, so each post from onOffsetChanged schedules the same instance to
     * send an EmptyEvent on the bus.
     */
    object EventDispatchTask : Runnable {
        override fun run() {
            RxEventBus.getInstance().post(EmptyEvent())
        }
    }
}
