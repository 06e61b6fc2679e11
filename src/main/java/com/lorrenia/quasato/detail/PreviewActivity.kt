/*
 * Shows a tweet's images full screen in a swipeable pager, with an overlay for author info, like,
 * comment, share, download and follow. The presenter holds the tweet, the tags list and
 * commentCount. onCreate reads presenter().tweet to fill the overlay, wire every click handler and
 * add a PreviewFragment whose ViewPager uses mAdapter. The tags list gives the page count and the
 * download source, and commentCount serves as the current page index. Count and follow changes are
 * written back onto the presenter's tweet so later reads see them. Swipe callbacks from the
 * fragment fade the root background, hide or restore the overlay, or close the screen.
 */
package com.lorrenia.quasato.detail

import com.tbruyelle.rxpermissions2.RxPermissions
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.viewpager.widget.ViewPager
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.flags.FeatureFlags
import com.lorrenia.common.view.FollowButton
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.ext.integerToDisplayString
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.photoalbum.internal.view.ImageViewTouch
import com.lorrenia.quasato.detail.component.PreviewPagerAdapter
import com.lorrenia.quasato.detail.content.ContentInfoPresenter
import com.lorrenia.quasato.detail.content.ContentInfoView
import com.lorrenia.quasato.detail.exhibit.TweetDetailPresenter2
import com.lorrenia.quasato.detail.ui.PreviewFragment
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.diagnostics.WatermarkGenerator
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.comment.ReadMoreTextView
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.animView.HeartView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.ArrayList
import com.lorrenia.quasato.user.isImageDownloadEnabled

/**
 * As ContentInfoView it receives count changes, follow results and close requests from the
 * presenter. As the read-more listener it turns a caption tap into a jump to ContentActivity.
 */
class PreviewActivity : MVPActivity<ContentInfoPresenter, ContentInfoView>(), ContentInfoView, ReadMoreTextView.BeforeReadMoreClickListener {
    /**
     * Starts false, matching the INVISIBLE caption block set in onCreate. The tvExpand click flips
     * it, and a swipe-end restore reads it to decide whether the caption block comes back.
     */
    private var isExpand: Boolean = false
    private val ivBottomShadow by bindView<View>(R.id.axz)
    private val ivComment by bindView<ImageView>(R.id.ayt)
    private val ivDownload by bindView<ImageView>(R.id.b0g)
    private val ivLike by bindView<HeartView>(R.id.b3w)
    private val ivMore by bindView<ImageView>(R.id.b4v)
    private val ivShare by bindView<ImageView>(R.id.b82)
    private val ivShareWhatsApp by bindView<ImageView>(R.id.b86)
    /**
     * Set just before finish() in the closing swipe branch so that finish() plays no exit
     * animation; it stays false on every other path.
     */
    private var isUpOrDown: Boolean = false
    /**
     * Arrow icons for tvExpand, loaded once. Their bounds are set before each setCompoundDrawables
     * call, because that method needs drawables that already have bounds.
     */
    private var drawableUp: Drawable? = ResourceUtils.getDrawable(R.drawable.c29)
    private var drawableDown: Drawable? = ResourceUtils.getDrawable(R.drawable.c28)
    private val root by bindView<RelativeLayout>(R.id.clx)
    /**
     * One instance, built on first use, shared by the pager setup callback and the tap and swipe
     * listeners set in onCreate.
     */
    private val mAdapter: PreviewPagerAdapter by lazy {
        PreviewPagerAdapter()
    }
    private val tvCommentSum by bindView<TextView>(R.id.dch)
    private val clOperation by bindView<View>(R.id.vh)
    private val tvContent by bindView<ReadMoreTextView>(R.id.dco)
    private val llUserInfo by bindView<LinearLayout>(R.id.bqk)
    private val tvLikeSum by bindView<TextView>(R.id.dkd)
    private val btnFollow by bindView<FollowButton>(R.id.e21)
    private val tvExpand by bindView<TextView>(R.id.dfv)
    private val avatar by bindView<AvatarView>(R.id.hl)
    private val tvUsername by bindView<TextView>(R.id.dya)
    private val tvIndicator by bindView<TextView>(R.id.din)

    private val clTopBar by bindView<View>(R.id.vm)
    /**
     * A null argument leaves the heart untouched. Both states pass true as the second argument
     * here, while changeLikeNum passes false.
     */
    private fun changeLikeDrawable(isLike: Boolean?) {
        isLike?.let {
            if (it) {
                ivLike.setLike(HeartView.HeartState.LIKE, true)
            } else {
                ivLike.setLike(HeartView.HeartState.UNLIKE, true)
            }
        }

    }

    /**
     * The tweet fields are added only when tweetId is present; without an id the click is still
     * tracked, with an empty map.
     */
    private fun logMoreClick() {
        val map = ArrayMap<String, Any?>()
        presenter().tweet?.tweetId?.let {
            map["sm_id"] = it
            map["adult_content"] = presenter().tweet?.grade.toString()
            map["container_type"] = presenter().userId
            TweetTrendLogBean.toParams(map, presenter().trendLog)
        }
        AppEventLogger.getInstance().trackClick(currentPageName, "more", source, map)
    }

    /**
     * Sends the same fields as logMoreClick as a show event with an empty element name; onCreate
     * calls it once, after the listeners are wired.
     */
    private fun logPreviewShow() {
        val map = ArrayMap<String, Any?>()
        presenter().tweet?.tweetId?.let {
            map["sm_id"] = it
            map["adult_content"] = presenter().tweet?.grade.toString()
            map["container_type"] = presenter().userId
            TweetTrendLogBean.toParams(map, presenter().trendLog)
        }
        AppEventLogger.getInstance().trackShow(currentPageName, "", source, map)
    }


    companion object {
        const val KEY_PATH_LIST: String = "path_list"
        const val KEY_INDEX: String = "current_index"
        const val KEY_STAGE_NAME = "stage_name"
        const val KEY_TWEET_BEAN = "tweet_bean"

        /**
         * paths is copied into an ArrayList because putStringArrayListExtra takes that type. The
         * trend log goes under a literal key rather than a constant, and a null stageName, tweet
         * or trendLog is put as a null extra.
         */
        fun launch(context: Context, paths: List<String>, index: Int, stageName: String? = null, tweet: TweetBean? = null, trendLog: TweetTrendLogBean? = null) {
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putStringArrayListExtra(KEY_PATH_LIST, ArrayList(paths))
            intent.putExtra(KEY_INDEX, index)
            intent.putExtra("key_tweet_log_params", trendLog)
            intent.putExtra(KEY_STAGE_NAME, stageName)
            intent.putExtra(KEY_TWEET_BEAN, tweet)
            context.startActivity(intent)
        }
    }

    /**
     * The button is hidden for the current user or an author already followed. On the first call
     * it becomes GONE and the user info is centered. Later calls use INVISIBLE, so the row keeps
     * its space and its previous gravity. For anyone else the button shows with
     * updateFollowIcon(false, false) and the info aligns to START.
     */
    private fun setFollowState(userId: String?, isFollow: Boolean, isFirst: Boolean) {
        if (UserManager.isMe(userId) || isFollow) {
            if (isFirst) {
                btnFollow.visibility = View.GONE
                llUserInfo.gravity = Gravity.CENTER
            } else {
                btnFollow.visibility = View.INVISIBLE
            }

        } else {
            btnFollow.visibility = View.VISIBLE
            btnFollow.updateFollowIcon(false, false)
            llUserInfo.gravity = Gravity.START
        }
    }



    override fun createPresenter(): ContentInfoPresenter {
        // setIntent runs as the presenter is built, so the tweet and paths from the launch
        // extras are there before onCreate reads presenter().tweet.
        return TweetDetailPresenter2(this).apply {
            setIntent(intent)
        }
    }

    /**
     * Used as the page name for every tracking call in this activity and for the more-action
     * dialog.
     */
    override fun getCurrentPageName(): String {
        return "image_detail"
    }

    /**
     * A deletion subtracts deleteCommentNums from the stored count, with a missing count read as
     * 0, and hides the label only when the result is exactly 0. Any other call adds one and shows
     * the label. Example: 5 with 2 deleted stores and shows 3, while 2 with 2 deleted stores 0 and
     * hides it. With no tweet the label still changes but nothing is stored.
     */
    override fun changeCommentNum(isDelete: Boolean, deleteCommentNums: Int) {
        if (isDelete) {
            var curCommentNum = (presenter().tweet?.commentNum ?: 0) - deleteCommentNums
            presenter().tweet?.commentNum = curCommentNum
            if (curCommentNum == 0) {
                tvCommentSum.visibility = View.GONE
            } else {
                tvCommentSum.visibility = View.VISIBLE
                tvCommentSum.text = curCommentNum.integerToDisplayString()
            }
        } else {
            tvCommentSum.visibility = View.VISIBLE
            val curCommentNum = (presenter().tweet?.commentNum ?: 0) + 1
            presenter().tweet?.commentNum = curCommentNum
            tvCommentSum.text = curCommentNum.integerToDisplayString()
        }
    }

    /**
     * Adds or removes one like on the tweet's count and label, then sets the heart. Example:
     * likeNum 10 with like=true writes 11 to both.
     */
    override fun changeLikeNum(like: Boolean) {
        if (like) {
            var curLikeNum = (presenter().tweet?.likeNum ?: 0) + 1
            presenter().tweet?.likeNum = curLikeNum
            tvLikeSum.text = curLikeNum.integerToDisplayString()
            ivLike.setLike(HeartView.HeartState.LIKE, false)
        } else {
            var likeNum = (presenter().tweet?.likeNum ?: 0) - 1
            presenter().tweet?.likeNum = likeNum
            tvLikeSum.text = likeNum.integerToDisplayString()
            ivLike.setLike(HeartView.HeartState.UNLIKE, false)
        }
    }

    /**
     * Goes through the overridden finish, so the exit animation follows the isUpOrDown rule.
     */
    override fun close() {
        finish()
    }

    /**
     * Receives the path from tryToDownloadImage. An empty path, which comes from a null download
     * result, or a tweet without an id ends here with no feedback. A dialog that outside touches
     * cannot close covers the wait while requestShareInfo runs. The callback dismisses it and
     * shares whatever the success flag is, with the single file path put into the share params'
     * extra.
     */
    private fun shareImageToWhatsApp(filePath : String) {
        if (filePath.isEmpty()) return
        val tweetBean = presenter().tweet ?: return
        val tweetId = tweetBean.tweetId ?: return
        val shareParams = ShareHelper.buildShareParams(tweetBean)
        val optionDialogController = OptionDialogController(this)
        optionDialogController.showDialogWithTouchOutside(false)
        // For a repost, the stage name and the type come from the reposted tweet rather than the
        // outer one.
        val stageName = if (tweetBean.tweetType == "repost") {
            tweetBean.repost?.user?.stageName
        } else
            tweetBean.user?.stageName

        val type = if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType
        ShareHelper.requestShareInfo(tweetId, type, stageName, object : ShareHelper.ShareCallback {
            override fun onResult(success: Boolean) {
                optionDialogController.dismissDialog()
                val paths = arrayListOf<String>()
                paths.add(filePath)
                shareParams?.extra?.putStringArrayList("extra_key_files_path", paths)
                shareParams?.let { ShareLauncher.sharePicture(this@PreviewActivity, tweetId, ShareType.TYPE_WHATSAPP.typeId, it) }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag and the enter transition are applied before super.onCreate and
        // setContentView.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        overridePendingTransition(R.anim.b_, R.anim.ba)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.e5)

        // onTagSelected is handed the tweet id before the indicator is drawn for the first time.
        presenter().tweet?.let {
            it.tweetId?.let {
                presenter().onTagSelected(it)
            }
        }
        // Drawn here from tags and commentCount, and redrawn on every page change.
        updateIndicator()
        presenter().tweet?.let {
            it.user?.let {
                it.avatar?.let {
                    this.avatar.setAvatarUrl(it)
                }
            }
        }
        // The follow button is set up only when the author has a stage name; otherwise it keeps
        // its layout default and gets no click handler.
        presenter().tweet?.let { tweetBean ->
            tweetBean.user?.let {
                it.stageName?.let {
                    this.tvUsername.text = it
                    val tweet = presenter().tweet
                    val user = tweet?.user
                    val userId = tweet?.userId ?: ""
                    // userId falls back to an empty string and isFollowed to false, so a tweet
                    // without that data shows the button.
                    setFollowState(userId, user?.isFollowed ?: false, true)
                    // Tourists are sent to the login request instead of following. Anyone else
                    // sees the button hidden at once, and loadUser is called with the author's id.
                    btnFollow.setOnClickListener {
                        if (UserManager.isTourist()) {
                            RxTempUserHelper(this@PreviewActivity).requestLoginStatus(true)
                            return@setOnClickListener
                        }
                        tweet?.userId?.let { followUserId ->
                            this@PreviewActivity.btnFollow.visibility = View.INVISIBLE
                            presenter().loadUser(followUserId)
                        }
                    }
                }
            }
        }

        // These are the starting values; changeCommentNum and changeLikeNum keep the labels in
        // step afterwards.
        this.tvCommentSum.text = presenter().tweet?.commentNum.integerToDisplayString()
        this.tvLikeSum.text = presenter().tweet?.likeNum.integerToDisplayString()
        // Hashtag coloring runs only for non-empty text, and the same color is passed for both
        // color arguments.
        presenter().tweet?.let {
            it.text?.let { text ->
                if (text.isNotEmpty()) {
                    val linkColor = ResourceUtils.getColor(R.color.a5w)
                    HashTagTextUtils.applyTextWithColors(presenter().tweet?.text, tvContent, linkColor, linkColor)
                }
            }

        }
        tvContent.setBeforeReadMoreClickListener(this)
        changeLikeDrawable(presenter().tweet?.isLiked)

        // Acts only after requestLoginStatus emits true. The presenter gets the like state as it
        // was before the tap, and then the local flag and heart are flipped. The counts are left
        // to changeLikeNum.
        this.ivLike.setOnClickListener {
            RxTempUserHelper(ivLike.context).requestLoginStatus(false, LoginConfig.facebookLoginText)
                    .subscribe {
                        if (it) {
                            presenter().tweet?.let { tweet ->
                                tweet.tweetId?.let { tweetId ->
                                    presenter().onFollowChanged(presenter().tweet?.isLiked ?: false, tweetId)
                                }
                            }
                            presenter().tweet?.let { tweet ->
                                if (tweet.isLiked) {
                                    changeLikeDrawable(false)
                                    presenter().tweet?.isLiked = false
                                } else {
                                    changeLikeDrawable(true)
                                    presenter().tweet?.isLiked = true
                                }
                            }

                        }
                    }
        }
        // The caption block starts hidden to match isExpand = false.
        clOperation.visibility = View.INVISIBLE
        tvContent.visibility = View.INVISIBLE
        ivBottomShadow.visibility = View.INVISIBLE
        // When isExpand is true the tap hides clOperation, tvContent and the shadow, sets text c49
        // with the up arrow and logs collapse. Otherwise it shows them, sets c46 with the down
        // arrow and logs expand. isExpand flips only after the branch, so the branch acts on the
        // state before the tap.
        this.tvExpand.setOnClickListener {
            val map = ArrayMap<String, Any?>()
            presenter().tweet?.tweetId?.let {
                map["sm_id"] = it
                map["adult_content"] = presenter().tweet?.grade.toString()
                map["container_type"] = presenter().userId
                TweetTrendLogBean.toParams(map, presenter().trendLog)
            }
            if (isExpand) {
                clOperation.visibility = View.INVISIBLE
                tvContent.visibility = View.INVISIBLE
                ivBottomShadow.visibility = View.INVISIBLE
                this.tvExpand.text = ResourceUtils.getString(R.string.c49)
                drawableUp?.let { drawable ->
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                }
                tvExpand.setCompoundDrawables(null, null, drawableUp, null)
                AppEventLogger.getInstance().trackClick(currentPageName, "collapse", source, map)
            } else {
                clOperation.visibility = View.VISIBLE
                tvContent.visibility = View.VISIBLE
                ivBottomShadow.visibility = View.VISIBLE
                this.tvExpand.text = ResourceUtils.getString(R.string.c46)

                drawableDown?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
                tvExpand.setCompoundDrawables(null, null, drawableDown, null)
                AppEventLogger.getInstance().trackClick(currentPageName, "expand", source, map)
            }
            isExpand = !isExpand

        }
        // Logs the click and opens the more-action dialog with details, only once login status
        // comes back true.
        ivMore.setOnClickListener {
            RxTempUserHelper(this@PreviewActivity).requestLoginStatus(false).subscribe {
                if (it){
                    logMoreClick()
                    showDetailDialog(true)
                }

            }
        }
        // Both the comment icon and the count open ContentActivity with true. A tweet without an
        // id leaves both without a click handler.
        presenter().tweet?.tweetId?.let { tweetId ->
            ivComment.setOnClickListener {
                ContentActivity.start(this, tweetId, presenter().tweet, true)
            }
            tvCommentSum.setOnClickListener {
                ContentActivity.start(this, tweetId, presenter().tweet, true)
            }
        }

        // Only one share button is visible. The WhatsApp one needs the feature flag and a tweet,
        // and its click logs share_type whatsapp and downloads the current image with needShare
        // true. The plain share button opens the more-action dialog without details after login.
        if (FeatureFlags.isEnableWhatsappSharing() && presenter().tweet != null) {
            ivShareWhatsApp.visibility = View.VISIBLE
            ivShare.visibility = View.GONE
            ivShareWhatsApp.setOnClickListener {
                val map = ArrayMap<String, Any?>()
                presenter().tweet?.tweetId?.let {
                    map["sm_id"] = it
                    map["adult_content"] = presenter().tweet?.grade.toString()
                    map["container_type"] = presenter().userId
                    map["share_type"] = "whatsapp"
                    TweetTrendLogBean.toParams(map, presenter().trendLog)
                }
                AppEventLogger.getInstance().trackClick(currentPageName, "share", source, map)
                tryToDownloadImage(true)
            }
        } else {
            ivShareWhatsApp.visibility = View.GONE
            ivShare.visibility = View.VISIBLE
            this.ivShare.setOnClickListener {
                RxTempUserHelper(this@PreviewActivity).requestLoginStatus(false).subscribe {
                    if (it)
                        showDetailDialog(false)
                }
            }
        }
        // Avatar and name open the author's profile; without a userId neither is clickable.
        presenter().tweet?.userId?.let { userId ->
            avatar.setOnClickListener {
                ActivityJumpUtil.openProfileWithLog(this, userId, LogRecordBean.obtain(currentPageName, sourceName))
            }
            tvUsername.setOnClickListener {
                ActivityJumpUtil.openProfileWithLog(this, userId, LogRecordBean.obtain(currentPageName, sourceName))
            }
        }

        // Visibility follows the user preference, but the click handler below is set either way.
        // The swipe restore branch rereads the same preference.
        if (UserPrefs.isImageDownloadEnabled()) {
            ivDownload.visibility = View.VISIBLE
        } else {
            ivDownload.visibility = View.GONE
        }
        ivDownload.setOnClickListener {
            val map = ArrayMap<String, Any?>()
            presenter().tweet?.tweetId?.let {
                map["sm_id"] = it
                map["adult_content"] = presenter().tweet?.grade.toString()
                map["container_type"] = presenter().userId
                TweetTrendLogBean.toParams(map, presenter().trendLog)
            }
            AppEventLogger.getInstance().trackClick(currentPageName, "download", source, map)
            // With needShare false a successful download ends in a toast instead of a share.
            tryToDownloadImage(false)
        }
        // commit() is asynchronous, so the listeners and adapter calls below are registered before
        // the fragment transaction runs.
        val previewFragment = PreviewFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            add(R.id.bos, previewFragment)
            commit()
        }
        // mutate() gives the root its own drawable state, so the alpha changes made while swiping
        // do not reach other users of that drawable. The alpha starts fully opaque.
        root.background = root.background.mutate()
        root.background.alpha = 0xff
        previewFragment.addOnImagePageChangeListener(object : PreviewFragment.ImagePageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The presenter is given the new position through onCommentCountChanged, and
            // updateIndicator reads it back through commentCount.
            override fun onPageSelected(position: Int) {
                presenter().onCommentCountChanged(position)
                updateIndicator()
            }

            // offscreenPageLimit equals the number of tags, so every page stays loaded; with no
            // tags it is 0, which ViewPager raises to its minimum of 1. The adapter then gets the
            // tweet's images, and the fragment is moved to commentCount as the starting page.
            override fun setupViewPager(viewPager: ViewPager?) {
                if (viewPager != null) {
                    viewPager.adapter = mAdapter
                }
                if (viewPager != null) {
                    viewPager.offscreenPageLimit = presenter().tags?.size ?: 0
                }
                mAdapter.setModels(presenter().tweet?.images)
                previewFragment.setCurrentPosition(presenter().commentCount)
            }
        })
        previewFragment.addOnImagePageSwipeListener(object : PreviewFragment.ImagePageSwipeListener {
            override fun onSwipeStart(alpha: Int) {
                // the background fades with the swipe distance, down to 30% opacity
                val temp = Math.max(0f, 1 - Math.abs(alpha) / ((DisplayUtils.getRealScreenHeightCompat() / 4.0f)))
                // Example: a 2000 px screen gives a 500 px quarter. A 250 px swipe gives temp 0.5,
                // so 127.5 becomes alpha 127, while 500 px or more gives temp 0 and the floor
                // 76.5, which is 255 × 0.3. Because of that floor the result is never 0, so the
                // check below always passes.
                val resultAlpha = Math.max(76.5f, 0xff * Math.abs(temp))
                if (resultAlpha != 0f)
                    root.background.alpha = resultAlpha.toInt()
            }

            override fun onSwipeEnd(actionCode: Int) {
                when (actionCode) {

                    // Code 2 hides the top bar, the download and WhatsApp buttons and the whole
                    // caption block.
                    2 -> {
                        clTopBar.visibility = View.INVISIBLE
                        ivDownload.visibility = View.INVISIBLE
                        ivShareWhatsApp.visibility = View.INVISIBLE
                        clOperation.visibility = View.INVISIBLE
                        ivBottomShadow.visibility = View.INVISIBLE
                        tvExpand.visibility = View.INVISIBLE
                        tvContent.visibility = View.INVISIBLE

                    }
                    // Code 74 closes the screen with no exit animation.
                    74 -> {
                        isUpOrDown = true
                        finish()
                    }
                    // Code 65 restores the top bar, the download button according to the
                    // preference, the expand toggle, and the caption block only if isExpand is
                    // true. It picks the share button by the same rule as onCreate and brings the
                    // background back to full opacity. Any other code does nothing.
                    65 -> {
                        clTopBar.visibility = View.VISIBLE
                        ivDownload.visibility = if (UserPrefs.isImageDownloadEnabled()) View.VISIBLE else View.GONE
                        tvExpand.visibility = View.VISIBLE
                        if (isExpand) {
                            clOperation.visibility = View.VISIBLE
                            tvContent.visibility = View.VISIBLE
                            ivBottomShadow.visibility = View.VISIBLE
                        }
                        if (FeatureFlags.isEnableWhatsappSharing() && presenter().tweet != null) {
                            ivShareWhatsApp.visibility = View.VISIBLE
                        } else {
                            ivShare.visibility = View.VISIBLE
                        }
                        root.background.alpha = 0xff
                    }
                }
            }
        })
        // A single tap on an image closes the screen with the normal exit animation, since
        // isUpOrDown is still false.
        mAdapter.setSingleTagListener(object : ImageViewTouch.OnSingleTapListener {
            override fun onSingleTap() {
                finish()
            }

        })
        // The image view's swipe flag is passed straight on to the fragment's swipe switch.
        mAdapter.setSwipeListener(object : ImageViewTouch.OnSwipeListener {
            override fun onSwipe(isSwipe: Boolean) {
                previewFragment.setSwipeEnabled(isSwipe)
            }

        })
        previewFragment.setSwipe(true)
        logPreviewShow()
        // Events for other users are ignored. A match stores the follow state on the tweet's user
        // and updates the button with isFirst false, so a hidden button becomes INVISIBLE, not
        // GONE. addDispose holds the subscription.
        addDispose(
                RxEventBus.getInstance().observe(FollowEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { followSuccessMsg ->
                    if (followSuccessMsg.userID != presenter().tweet?.userId) return@subscribe
                    presenter().tweet?.let {
                        it.user?.isFollowed = followSuccessMsg.isFollow
                    }
                    setFollowState(followSuccessMsg.userID, followSuccessMsg.isFollow, false)
                }
        )
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after creation to turn off SwipeBackManager's swipe-back for this activity.
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    /**
     * The isExpand argument is ignored. ContentActivity opens with false and the trend log, and
     * true is returned to ReadMoreTextView.
     */
    override fun onReadMoreClick(isExpand: Boolean): Boolean {
        presenter().tweet?.tweetId?.let {
            ContentActivity.start(this, it, presenter().tweet, false, presenter().trendLog)
        }
        return true
    }

    /**
     * Shows a toast and marks the tweet's user as followed; the button's state is not changed
     * here.
     */
    override fun followUserSuccess() {
        ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
        presenter().tweet?.user?.isFollowed = true

    }

    /**
     * A missing tweet id is logged as an empty string. This event passes sourceName where the
     * other clicks pass source.
     */
    override fun followUserFinish(msg: String) {
        val map = ArrayMap<String, Any?>()
        val tweetId = presenter().tweet?.tweetId ?: ""
        map["sm_id"] = tweetId
        map["result"] = msg

        TweetTrendLogBean.toParams(map, presenter().trendLog)
        AppEventLogger.getInstance().trackClick(currentPageName, "follow", sourceName, map)
    }

    /**
     * The transition is overridden after super.finish(): R.anim.ba normally, and none after the
     * closing swipe.
     */
    override fun finish() {
        super.finish()
        if (!isUpOrDown)
            overridePendingTransition(0, R.anim.ba)
        else
            overridePendingTransition(0, 0)
    }

    /**
     * Does nothing without a tweet; isShowDetail is true from the more button and false from the
     * plain share button.
     */
    private fun showDetailDialog(isShowDetail: Boolean) {
        presenter().tweet?.let {
            ShareLauncher.showMoreActionDialog(supportFragmentManager, it, currentPageName, isShowDetail)
        }
    }

    /**
     * The storage permission is requested through the activity StateManager reports as current,
     * cast to FragmentActivity; with none, nothing happens. When granted, the tag at commentCount
     * is used, and an index out of range does nothing. The download runs on the io scheduler with
     * "@" plus sourceName3 (or an empty string), the original tweet id and the page index. A null
     * result becomes an empty string, since RxJava 2 map must not emit null. Results arrive on the
     * main thread, and an error shows toast a6g.
     */
    private fun tryToDownloadImage(needShare: Boolean) {
        val currentActivity = StateManager.getInstance().currentActivity ?: return

        addDispose(RxPermissions(currentActivity as androidx.fragment.app.FragmentActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                presenter().tags?.getOrNull(presenter().commentCount)?.let {
                    Observable.just(it)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .map { uri ->
                                return@map WatermarkGenerator.downloadImage(uri,
                                        presenter().sourceName3?.let { name -> "@$name" } ?: "",
                                        presenter().tweet?.getOriginTweetId(),
                                        presenter().commentCount
                                )
                                        ?: ""
                            }.observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ path ->
                                if (needShare) {
                                    shareImageToWhatsApp(path)
                                } else
                                    ToastUtils.showShortRes(R.string.byo)
                            }, {
                                ToastUtils.showShortRes(R.string.a6g)
                            })
                }
            }
        })
    }

    /**
     * Example: 3 tags with commentCount 0 format R.string.byr with 1 and 3. One tag or none hides
     * the indicator.
     */
    private fun updateIndicator() {
        val count = presenter().tags?.size ?: 0
        if (count > 1) {
            tvIndicator.visibility = View.VISIBLE
            tvIndicator.text = getString(R.string.byr, presenter().commentCount + 1, count)
        } else {
            tvIndicator.visibility = View.GONE
        }
    }

    /**
     * Hands each focus change to AppMethodBeat after the default handling.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this,hasFocus)
    }
}
