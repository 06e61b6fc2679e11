/*
 * Drives the bottom action bar of a play-detail page, showing share, like, gift, comment, sing and
 * favorite controls for either a media item (types 0 and 2) or a picture model (type 1). The owner
 * calls setBottomBarType first, then setMediaSrcEntity or setPictureDetailModel, and each setter
 * refreshes the controls by branching on that type. Clicks go first to an optional
 * BottomBarListener that may intercept them; otherwise the bar shares, likes, favorites or posts
 * comment events itself. Event-bus subscriptions opened in init keep the comment count, comment
 * visibility and favorite icon in step with changes made elsewhere, and release() must be called
 * to dispose them and stop pending popup work.
 */
package com.lorrenia.quasato.playdetail.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.RxSchedulers
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.commentlog.state.ContentHolder
import com.lorrenia.quasato.commentlog.state.LabeledValue
import com.lorrenia.quasato.commentlog.state.PictureHolder
import com.lorrenia.quasato.commentlog.state.StringHolder
import com.lorrenia.quasato.commentlog.state.TrendLogHolder
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.v0.values.IntValueWrapper

import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel
import com.lorrenia.quasato.picture.PictureLikeEvent
import com.lorrenia.quasato.picture.PictureRepository
import com.lorrenia.quasato.nativead.model.StringIntPair
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.playdetail.exhibit.PlayDetailConfig
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.share.PictureShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.share.ShareUtils
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.view.animView.CountdownHelper
import com.lorrenia.quasato.view.animView.HeartLikeAction
import com.lorrenia.quasato.view.animView.HeartView
import io.reactivex.disposables.Disposable
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.quasato.user.tipShowCount
import com.lorrenia.quasato.user.tipShowTime
import com.lorrenia.quasato.user.giftTipsShown
import com.lorrenia.quasato.user.giftTipsClicked

/**
 * The context must be an Activity that also implements LogParamsInterface, and FragmentActivity
 * for the share dialogs, since the code casts it to all three and a plain Context throws
 * ClassCastException.
 */
class PlayDetailBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val mShareView: View by bindView(R.id.cac)
    private val heartView: HeartView by bindView(R.id.caa)
    private val giftTipsView: View by bindView(R.id.ca_)
    private val giftView: View by bindView(R.id.ca8)
    private val giftIv: ImageView by bindView(R.id.ca9)
    private val commentIv: ImageView by bindView(R.id.cag)
    private val commentLayout: ViewGroup by bindView(R.id.caf)
    private val commentText: TextView by bindView(R.id.cah)
    private val singBt: Button by bindView(R.id.cae)
    private val favView: ImageView by bindView(R.id.ca7)

    /**
     * Current item for types 0 and 2; type 1 reads pictureDetailModel instead, so only one of the
     * two is expected to matter for a given type.
     */
    private var mediaSrc: MediaItem? = null
    /**
     * Mutated in place by the event-bus handlers (commentCount, isFavored), so later reads such as
     * refreshFavorite see the updated values without a new model being set.
     */
    private var pictureDetailModel: PictureDetailModel? = null
    private var clickListener: BottomBarListener? = null
    /**
     * Set in init and cleared in release; after release, heart clicks do nothing because every
     * call goes through the null-safe reference.
     */
    private var heartAnimator: HeartLikeAction? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Both API subscribers are kept only so release() can dispose a request that is still in
     * flight.
     */
    private var favoriteCallback: ApiSubscriber<EmptyResponse>? = null
    private var unfavoriteCallback: ApiSubscriber<EmptyResponse>? = null
    private var commentCountDisposable: Disposable? = null
    private var commentVisibilityDisposable: Disposable? = null
    private var favoriteDisposable: Disposable? = null
    private var commentStatusDisposable: Disposable? = null
    /**
     * Gates showTip: it is cleared on the first popup, so a popup appears at most once until
     * setIsPopEnable(true) re-arms it.
     */
    private var popEnabled = true

    /**
     * A no-argument Handler binds to the looper of the thread building the view; release() clears
     * its callbacks and sets it to null, so a later showTip skips the auto-dismiss post.
     */
    private var handler: Handler? = Handler()
    /**
     * 0 and 2 use mediaSrc, 1 uses pictureDetailModel; any other value leaves most update and
     * click paths doing nothing.
     */
    private var bottomBarType: Int = 0
    var giftViewController: PlayDetailGiftPresenter? = null
    /**
     * The explicit setCurrentPageName below would clash with the generated property setter on the
     * JVM, so the setter is renamed.
     */
    @set:JvmName("currentPageNameValue")
    var currentPageName: String = ""
    var commentViewControl: CountdownHelper? = null
        private set

    init {
        // Inflation attaches the children to this layout first, so the bound view properties can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.air, this, true)
        // Only a like that ends in the liked state may trigger the tip popup; revert and confirm
        // callbacks are ignored.
        heartAnimator = HeartLikeAction(this.heartView, null, object : HeartLikeAction.LikeCallback {
            override fun onLikeUpdated(liked: Boolean) {
                if (liked)
                    showTipIfNeeded()
            }

            override fun onLikeReverted(liked: Boolean) {

            }

            override fun onLikeConfirmed(liked: Boolean) {

            }
        })
        // Shows the comment count inside commentLayout; release() releases it, after which
        // setEnableShowNum and the count handlers below become no-ops.
        commentViewControl = CountdownHelper(context as Activity, this.commentLayout, this.commentText)

        // Matches by recording id: a value of 1 hides the comment entry and any other value shows
        // it; events for other recordings are ignored.
        commentStatusDisposable = RxEventBus.getInstance().observe(LabeledValue::class.java)
                .compose(RxSchedulers.applySchedulers())
                .subscribe { it ->
                    if (mediaSrc != null && mediaSrc?.recordingId == it.label) {
                        if (it.value == 1) {
                            commentLayout?.visibility = View.GONE
                        } else {
                            commentLayout?.visibility = View.VISIBLE
                        }
                    }
                }

        // This StringIntPair is the picture-package type (text/count), distinct from the imported
        // one used for counts below; a count of 1 hides the comment entry for the matching
        // picture.
        commentVisibilityDisposable = RxEventBus.getInstance().observe(com.lorrenia.quasato.picture.StringIntPair::class.java)
                .compose(RxSchedulers.applySchedulers())
                .subscribe { it ->
                    if (pictureDetailModel != null && pictureDetailModel?.pictureModel?.id == it.text) {
                        if (it.count == 1) {
                            commentLayout?.visibility = View.GONE
                        } else {
                            commentLayout?.visibility = View.VISIBLE
                        }
                    }
                }
        // Uses the imported StringIntPair (key/count): count 1 adds a comment, count 2 removes
        // one, and other counts are ignored.
        commentCountDisposable = RxEventBus.getInstance().observe(StringIntPair::class.java)
                .compose(RxSchedulers.applySchedulers())
                .subscribe { it ->
                    if (pictureDetailModel != null && pictureDetailModel?.pictureModel?.id == it.key) {
                        if (it.count == 1) {
                            // A missing count is treated as 0, so the first added comment on a
                            // model with no count shows 1.
                            val count = (pictureDetailModel?.pictureModel?.commentCount
                                ?: 0) + 1
                            pictureDetailModel?.pictureModel?.commentCount = count
                            commentViewControl?.showCount(count)
                        } else if (it.count == 2) {
                            var count = (pictureDetailModel?.pictureModel?.commentCount
                                ?: 0) - 1
                            // Clamps at zero: a removal event when the count is already 0 still
                            // shows 0, not -1.
                            if (count < 0) count = 0
                            pictureDetailModel?.pictureModel?.commentCount = count
                            commentViewControl?.showCount(count)
                        }
                    }
                }
        // Keeps the favorite icon and the model's isFavored flag in step with like events for the
        // same image id, which refreshFavorite later reads to choose favorite or unfavorite.
        favoriteDisposable = RxEventBus.getInstance().observe(PictureLikeEvent::class.java)
                .compose(RxSchedulers.applySchedulers())
                .subscribe { it ->
                    if (pictureDetailModel != null && pictureDetailModel?.pictureModel?.id == it.imageId) {
                        if (it.liked) {
                            this.favView?.setImageResource(R.drawable.bxr)
                            pictureDetailModel?.pictureModel?.isFavored = true
                        } else {
                            this.favView?.setImageResource(R.drawable.bxs)
                            pictureDetailModel?.pictureModel?.isFavored = false
                        }
                    }
                }
        // Every button except sing first asks the listener; a true result suppresses the built-in
        // action, while a missing listener lets it run.
        mShareView?.setOnClickListener {
            if (clickListener?.interceptShare() != true)
                share()
        }
        heartView?.setOnClickListener {
            if (clickListener?.interceptHeart() != true)
                playHeartAnim()
        }
        giftView?.setOnClickListener {
            if (clickListener?.interceptGift() != true) {
                onGiftClick()
            }
        }
        commentLayout?.setOnClickListener {
            if (clickListener?.interceptComment() != true)
                onCommentClick()
        }
        singBt?.setOnClickListener { clickListener?.onSingClick() }
        favView?.setOnClickListener {
            if (clickListener?.interceptFavorite() != true)
                refreshFavorite()
        }
        // The gift hint starts visible until the preference records it as shown, which onGiftClick
        // sets.
        if (!UserPrefs.giftTipsShown) {
            giftTipsView?.visibility = View.VISIBLE
        }

    }

    /**
     * Sets the heart without animation from the stored liked flag; for type 1 a null picture model
     * shows the unliked heart.
     */
    private fun updateHeartState() {
        when (bottomBarType) {
            0, 2 -> {
                if (mediaSrc?.isLiked == true) {
                    this.heartView?.setLike(HeartView.HeartState.LIKE, false)
                } else
                    this.heartView?.setLike(HeartView.HeartState.UNLIKE, false)
            }
            1 -> if (pictureDetailModel?.pictureModel?.isLiked == true) {
                this.heartView?.setLike(HeartView.HeartState.LIKE, false)
            } else {
                this.heartView?.setLike(HeartView.HeartState.UNLIKE, false)
            }
        }
    }

    /**
     * The argument is the current favored state: true sends an unfavorite request and false sends
     * a favorite request, so the call toggles. It returns early when no picture id exists.
     */
    private fun requestFavorite(favorited: Boolean) {
        val pictureId = pictureDetailModel?.pictureModel?.id ?: return
        val param = HashMap<String, Any?>()
        // The same map is reused by whichever callback runs, which adds a result entry before
        // logging the click.
        param["image_id"] = pictureDetailModel?.pictureModel?.id ?: ""
        if (favorited) {
            val callback = object : ApiSubscriber<EmptyResponse>() {
                override fun onServerError(code: Int, message: String) {
                    // On a server error the icon is set to the drawable used for the favored
                    // state, the state this branch started from.
                    this@PlayDetailBottomBar.favView?.setImageResource(R.drawable.bxr)
                    Logger.w("postFavorite onApiError code $code message $message")
                    // For these two codes the server's own message is shown; any other code gets a
                    // fixed string resource.
                    if (code == 201004 || code == 201003) {
                        CommonUtils.showToast(message)
                    } else {
                        CommonUtils.showToast(R.string.d2k)
                    }
                    param["result"] = "failed"
                    AppEventLogger.getInstance().trackClick((this@PlayDetailBottomBar.context as LogParamsInterface).currentPageName, "unfavorite", (this@PlayDetailBottomBar.context as LogParamsInterface).sourceName, param)
                }

                // Network failures only show a toast and log a warning; no click event is tracked
                // for them.
                override fun onNetworkError(tr: Throwable) {
                    Logger.w("postFavorite onNetError")
                    CommonUtils.showToast(R.string.d2k)
                }

                override fun onData(result: EmptyResponse) {
                    CommonUtils.showToast(R.string.d2l)
                    param["result"] = "success"
                    AppEventLogger.getInstance().trackClick((this@PlayDetailBottomBar.context as LogParamsInterface).currentPageName, "unfavorite", (this@PlayDetailBottomBar.context as LogParamsInterface).sourceName, param)
                }

                override fun onFinished() {
                }

            }
            // Stored so release() can dispose the subscription if the view goes away mid-request.
            unfavoriteCallback = callback
            PictureRepository.unfavoritePicture(pictureId).compose(RxSchedulers.applySchedulers()).subscribe(callback)
        } else {
            val callback = object : ApiSubscriber<EmptyResponse>() {
                override fun onServerError(code: Int, message: String) {
                    // On a server error the icon is set to the drawable used for the unfavored
                    // state.
                    this@PlayDetailBottomBar.favView?.setImageResource(R.drawable.bxs)
                    Logger.w("postFavorite onApiError code $code message $message")
                    if (code == 201004 || code == 201003) {
                        CommonUtils.showToast(message)
                    } else {
                        CommonUtils.showToast(R.string.afv)
                    }
                    param["result"] = "failed"
                    AppEventLogger.getInstance().trackClick((this@PlayDetailBottomBar.context as LogParamsInterface).currentPageName, "favorite", (this@PlayDetailBottomBar.context as LogParamsInterface).sourceName, param)
                }

                override fun onNetworkError(tr: Throwable) {
                    Logger.w("postFavorite onNetError")
                    CommonUtils.showToast(R.string.afv)
                }

                override fun onData(result: EmptyResponse) {
                    CommonUtils.showToast(R.string.afx)
                    param["result"] = "success"
                    AppEventLogger.getInstance().trackClick((this@PlayDetailBottomBar.context as LogParamsInterface).currentPageName, "favorite", (this@PlayDetailBottomBar.context as LogParamsInterface).sourceName, param)
                }

                override fun onFinished() {
                }
            }
            favoriteCallback = callback
            PictureRepository.favoritePicture(pictureId).compose(RxSchedulers.applySchedulers()).subscribe(callback)
        }

    }

    /**
     * Shows a one-shot popup above the bar. It does nothing while the gift selector is open, while
     * a popup is already showing, or once popEnabled has been cleared.
     */
    fun showTip() {
        if (giftViewController?.isGiftSelectorShowing() == true) {
            return
        }
        if (popEnabled) {
            if (popupWindow?.isShowing == true) {
                return
            }
            popEnabled = false
            val popWindow = LayoutInflater.from(context).inflate(R.layout.aze, null)
            popupWindow = PopupWindow(popWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    this.animationStyle = R.style.fy
                }
            // showAsDropDown anchors below the bar, so the offset lifts the popup by the bar
            // height plus 90dp; a 150px bar with 90dp = 270px gives -420, placing it 270px above
            // the bar's top.
            val yoff = -(this@PlayDetailBottomBar.height + ResourceUtils.dp2px(90f))
            popupWindow?.showAsDropDown(this@PlayDetailBottomBar, 0, yoff)
            // Auto-dismisses after 5000 ms; the null check covers a popup already dismissed by
            // release().
            handler?.postDelayed({
                                     if (popupWindow != null) {
                                         popupWindow?.dismiss()
                                         popupWindow = null
                                     }
                                 }, 5000)
            // Counts and timestamps each display so shouldShowTip can rate-limit later attempts.
            UserPrefs.tipShowCount = UserPrefs.tipShowCount + 1
            UserPrefs.tipShowTime = System.currentTimeMillis()
        }

    }

    /**
     * True only when fewer than 3 tips have been shown and more than 86,400,000 ms (24 hours) have
     * passed since the last one; after a third display it stays false.
     */
    private fun shouldShowTip(): Boolean {
        if (UserPrefs.tipShowCount < 3
            && System.currentTimeMillis() - UserPrefs.tipShowTime > (1000 * 60 * 60 * 24).toLong()) {
            return true
        }
        return false
    }

    private fun refreshFavorite() {
        requestFavorite(pictureDetailModel?.pictureModel?.isFavored == true)
    }

    /**
     * Shares the current item, branching by type. Types 0 and 2 run the same code, and type 1
     * first loads picture share info behind a loading dialog.
     */
    private fun share() {
        // 检查网络状态
        if (!NetworkUtils2.isNetworkConnected(context)) {
            CommonUtils.showToast(R.string.bg5)
            return
        }
        when (bottomBarType) {
            0 -> {
                if (mediaSrc != null && ActivityStateUtils.isContextAlive(context)) {
                    // When the named package is installed the recording goes straight to it;
                    // otherwise a share dialog opens with owner and private flags derived from the
                    // item.
                    if (ShareUtils.isPackageInstalled(context, "com.whatsapp")) {
                        val data = ShareParamsBuilder.buildRecordingEntityShareParams(mediaSrc!!)
                        ShareLauncher.shareRecordIdToWhatsapp(context as Activity, data)

                    } else {
                        val activity = context as FragmentActivity
                        if (mediaSrc != null && activity.isActivityAlive) {
                            val data = ShareParamsBuilder.buildRecordingEntityShareParams(mediaSrc!!)
                            ShareLauncher.showRecordingShareDialog(
                                    (context as FragmentActivity).supportFragmentManager,
                                    null, mediaSrc?.userId == UserManager2.getCurrentUserId(),
                                    mediaSrc?.isPublic != true,
                                    (context as LogParamsInterface).currentPageName, false, 0, data, mediaSrc?.getRecordings()?.recording, PlayerController.getPlaySource()
                                                        )
                        }
                    }
                    // Tracked after either branch, whether the direct share or the dialog was
                    // used.
                    ShareTracker.trackWhatsappRecordingClick(mediaSrc?.recordingId)
                }
            }
            2 -> {
                if (mediaSrc != null && ActivityStateUtils.isContextAlive(context)) {
                    if (ShareUtils.isPackageInstalled(context, "com.whatsapp")) {
                        val data = ShareParamsBuilder.buildRecordingEntityShareParams(mediaSrc!!)
                        ShareLauncher.shareRecordIdToWhatsapp(context as Activity, data)

                    } else {
                        val activity = context as FragmentActivity
                        if (mediaSrc != null && activity.isActivityAlive) {
                            val data = ShareParamsBuilder.buildRecordingEntityShareParams(mediaSrc!!)
                            ShareLauncher.showRecordingShareDialog(
                                    (context as FragmentActivity).supportFragmentManager,
                                    null, mediaSrc?.userId == UserManager2.getCurrentUserId(),
                                    mediaSrc?.isPublic != true,
                                    (context as LogParamsInterface).currentPageName, false, 0, data, mediaSrc?.getRecordings()?.recording, PlayerController.getPlaySource()
                                                        )
                        }
                    }
                    ShareTracker.trackWhatsappRecordingClick(mediaSrc?.recordingId)
                }
            }
            1 -> {
                // Type 1 needs both the detail model and its picture model; without either,
                // nothing is shown or tracked.
                pictureDetailModel ?: return
                if (ActivityStateUtils.isContextAlive(context)) {
                    val pictureModel = pictureDetailModel?.pictureModel ?: return
                    if (ShareUtils.isPackageInstalled(context, "com.whatsapp")) {
                        val shareParams = PictureShareHelper.buildShareParams(pictureModel, pictureDetailModel?.user)
                        val activity = context as FragmentActivity
                        val infoLoadDialog = OptionDialogController(activity)
                        // The loading dialog cannot be closed by an outside touch, so it stays up
                        // until loadPictureShareInfo calls back.
                        infoLoadDialog.showDialogWithTouchOutside(false)
                        PictureShareHelper.loadPictureShareInfo(pictureDetailModel!!.pictureModel!!.id!!, object : PictureShareHelper.ResultCallback {
                            // The dialog is dismissed whichever way the load ends, and the share
                            // only continues if the activity is still alive.
                            override fun onResult(success: Boolean) {
                                infoLoadDialog.dismissDialog()
                                if (!activity.isActivityAlive) return
                                ShareLauncher.shareRecordingToWhatsapp(context as Activity, shareParams)
                            }
                        })
                        // Each element already ends in a comma and joinToString adds its default
                        // ", " separator, so category ids 3 and 7 give "3,, 7,".
                        val interests = pictureModel.categories.joinToString { "${it.id}," }
                        ShareTracker.trackWhatsappShareClick(pictureDetailModel?.pictureModel?.id, interests)
                    } else {
                        val shareParams = PictureShareHelper.buildShareParams(pictureModel, pictureDetailModel?.user)
                        val activity = context as FragmentActivity
                        val infoLoadDialog = OptionDialogController(activity)
                        infoLoadDialog.showDialogWithTouchOutside(false)
                        PictureShareHelper.loadPictureShareInfo(pictureDetailModel!!.pictureModel!!.id!!, object : PictureShareHelper.ResultCallback {
                            // Rereads pictureDetailModel at callback time, so a model replaced or
                            // cleared while loading affects what the dialog shows.
                            override fun onResult(success: Boolean) {
                                infoLoadDialog.dismissDialog()
                                if (!activity.isActivityAlive) return
                                val detail = pictureDetailModel ?: return
                                val fm = (activity).supportFragmentManager
                                val isMySong = detail.user?.userID == UserManager2.getCurrentUserId()
                                val isPrivate = detail.pictureModel?.isPublic != true
                                val pageName = (activity as LogParamsInterface).currentPageName
                                ShareLauncher.showPictureShareDialog(fm, isMySong, isPrivate, pageName, false, shareParams, detail.pictureModel)
                                ShareTracker.trackFunctionPanelClick(pictureDetailModel?.pictureModel?.id)
                            }

                        })
                        // This click is tracked when the load starts; the function-panel event
                        // inside the callback is tracked only if the dialog actually opens.
                        ShareTracker.trackShareButtonClick(pictureDetailModel?.pictureModel?.id)
                    }
                }
            }
        }

    }

    /**
     * Hands the current item with the page and source names to the like action; a type outside 0,
     * 1 and 2 does nothing.
     */
    private fun playHeartAnim() {
        when (bottomBarType) {
            0, 2 -> {
                heartAnimator?.likeRecordingIfLoggedIn(mediaSrc?.getRecordings()?.recording, currentPageName, StateManager.getInstance().currentSourceName)
            }
            1 -> {
                heartAnimator?.likePictureIfLoggedIn(pictureDetailModel?.pictureModel, currentPageName, StateManager.getInstance().currentSourceName)
            }
            else -> {
            }
        }
    }

    /**
     * Must be called when the owner is torn down: it disposes the four bus subscriptions and any
     * in-flight favorite requests, drops the popup and its pending dismiss, and nulls the helpers
     * so later calls become no-ops.
     */
    fun release() {
        commentViewControl?.release()
        commentViewControl = null
        heartAnimator?.clear()
        heartAnimator = null
        unfavoriteCallback?.disposeSubscription()
        favoriteCallback?.disposeSubscription()
        commentStatusDisposable?.dispose()
        commentCountDisposable?.dispose()
        commentVisibilityDisposable?.dispose()
        favoriteDisposable?.dispose()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Calls the listener's gift hook first, then logs a click. isEntries is 1 only when the
     * contest is voting, isPollingperiod is 1 when a promotion id is present, and index is always
     * 0.
     */
    private fun trackGiftClick() {
        clickListener?.onGiftTrack()
        val recording = mediaSrc?.getRecordings()
        val mediaType = recording?.recording?.media_type
        val contest = recording?.contest
        val isEntries = if (contest?.is_voting ?: false) 1 else 0
        val promotionId = contest?.promotion_id
        val isPollingperiod = if (TextUtils.isEmpty(promotionId)) 0 else 1
        val params = HashMap<String, Any?>()
        params["recording_id"] = mediaSrc?.recordingId
        params["mediaType"] = mediaType
        params["index"] = 0
        params["isEntries"] = isEntries
        params["isPollingperiod"] = isPollingperiod
        params["userid"] = UserManager2.getCurrentUserId()
        AppEventLogger.getInstance().trackClick((context as LogParamsInterface).currentPageName,
                                                "gift_btn", (context as LogParamsInterface).sourceName, params)
    }

    /**
     * When comments are open, posts a page config and the item's id and data so other components
     * can open the comment view; with comments closed nothing is posted.
     */
    fun onCommentClick() {
        when (bottomBarType) {
            0 -> {
                if (mediaSrc?.getRecordings()?.isCommentOpen() == true) {
                    // Only this config event is posted sticky; the two events that follow use
                    // plain post.
                    RxEventBus.getInstance().postSticky(PlayDetailConfig(1))
                    RxEventBus.getInstance().post(ContentHolder(mediaSrc?.recordingId))
                    // The not-null assertion holds because the check above can only be true when
                    // mediaSrc is non-null.
                    RxEventBus.getInstance().post(TrendLogHolder(mediaSrc!!))
                }
            }
            1 -> {
                if (pictureDetailModel?.pictureModel?.isCommentOpen == true) {
                    RxEventBus.getInstance().post(IntValueWrapper(1))
                    RxEventBus.getInstance().post(StringHolder(pictureDetailModel?.pictureModel?.id))
                    RxEventBus.getInstance().post(PictureHolder(pictureDetailModel))
                }
            }
            2 -> {
                if (mediaSrc?.getRecordings()?.isCommentOpen() == true) {
                    RxEventBus.getInstance().postSticky(PlayDetailConfig(1))
                    RxEventBus.getInstance().post(ContentHolder(mediaSrc?.recordingId))
                    RxEventBus.getInstance().post(TrendLogHolder(mediaSrc!!))
                }
            }
        }

    }

    /**
     * Only types 0 and 2 react. INVISIBLE hides the hint while keeping its space, and the
     * preferences and tracking are updated only when an item is set.
     */
    fun onGiftClick() {
        if (bottomBarType == 0 || bottomBarType == 2) {
            giftTipsView?.visibility = View.INVISIBLE
            if (mediaSrc != null) {
                UserPrefs.giftTipsShown = true
                UserPrefs.giftTipsClicked = true
                trackGiftClick()
            }
        }
    }

    /**
     * Types 0 and 2 show the sing button with its label chosen by the collab-invite flag, while
     * type 1 swaps it for the favorite icon reflecting isFavored.
     */
    private fun updateButtonState() {
        when (bottomBarType) {
            0, 2 -> {
                singBt?.visibility = View.VISIBLE
                favView?.visibility = View.GONE
                val recording = mediaSrc?.getRecordings()?.recording
                if (recording?.isCollabInvite() == true) {
                    singBt?.setText(R.string.am6)
                } else {
                    singBt?.setText(R.string.feed_am)
                }
            }
            1 -> {
                singBt?.visibility = View.GONE
                favView?.visibility = View.VISIBLE
                if (pictureDetailModel?.pictureModel?.isFavored == true) {
                    this.favView?.setImageResource(R.drawable.bxr)
                } else {
                    this.favView?.setImageResource(R.drawable.bxs)
                }

            }
            else -> {
            }
        }
    }

    /**
     * Only setPictureDetailModel calls this, so after setMediaSrcEntity alone the gift button
     * keeps whatever visibility it already had.
     */
    private fun updateGiftVisibility() {
        when (bottomBarType) {
            1 -> {
                giftView?.visibility = View.GONE
            }
            0 -> {
                this.giftView?.visibility = View.VISIBLE
            }
            2 -> {
                this.giftView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the comment entry only when the current item reports comments open; a null item hides
     * it.
     */
    private fun updateCommentVisibility() {
        when (bottomBarType) {
            0 -> {
                this.commentLayout?.visibility = if (mediaSrc?.getRecordings()?.isCommentOpen() == true) View.VISIBLE else View.GONE
            }
            2 -> {
                this.commentLayout?.visibility = if (mediaSrc?.getRecordings()?.isCommentOpen() == true) View.VISIBLE else View.GONE
            }
            1 -> {
                this.commentLayout?.visibility = if (pictureDetailModel?.pictureModel?.isCommentOpen == true) View.VISIBLE else View.GONE
            }
            else -> {
            }
        }

    }

    /**
     * Type 2 never shows the tip; other types defer to the rate limit in shouldShowTip.
     */
    private fun showTipIfNeeded() {
        if (bottomBarType == 2) return
        val showTip = shouldShowTip()
        if (showTip) showTip()
    }

    /**
     * Rebuilt on each layout so the enlarged touch area follows the sing button's current
     * position.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val children = Rect()
        singBt?.getHitRect(children)
        // Grows the hit rect by 5dp on every side: at 2x density a 100x40px button becomes
        // 120x60px.
        val c = DensityUtils.dpToPx(5f)
        children.top -= c
        children.bottom += c
        children.left -= c
        children.right += c
        // Installed on this bar, so touches on the bar inside the enlarged rect are forwarded to
        // the sing button.
        touchDelegate = TouchDelegate(children, singBt)
    }

    /**
     * Only stores the type; nothing is refreshed until setMediaSrcEntity or setPictureDetailModel
     * runs, so call this first.
     */
    fun setBottomBarType(type: Int) {
        bottomBarType = type
    }

    fun setCurrentPageName(currentPageName: String) {
        this.currentPageName = currentPageName
    }

    /**
     * Passing true re-arms showTip after it has already displayed once.
     */
    fun setIsPopEnable(mIsPopEnable: Boolean) {
        popEnabled = mIsPopEnable
    }

    fun setEnableShowNum(enable: Boolean) {
        commentViewControl?.setEnabled(enable)
    }

    /**
     * Refreshes comment, heart and button state for the new item and makes the bar visible; a null
     * item is accepted and hides the comment entry.
     */
    fun setMediaSrcEntity(mediaSrc: MediaItem?) {
        this.mediaSrc = mediaSrc
        updateCommentVisibility()
        updateHeartState()
        updateButtonState()
        this.visibility = View.VISIBLE
    }

    fun setGiftTipsVisibility(visibility: Int) {
        giftTipsView?.visibility = visibility
    }

    /**
     * Same refresh as setMediaSrcEntity plus gift visibility; the bar becomes visible even when
     * the model is null.
     */
    fun setPictureDetailModel(pictureDetailModel: PictureDetailModel?) {
        this.pictureDetailModel = pictureDetailModel
        updateCommentVisibility()
        updateHeartState()
        updateButtonState()
        updateGiftVisibility()
        this.visibility = View.VISIBLE
    }

    fun setPlayDetailBottomBarClickListener(listener: BottomBarListener) {
        clickListener = listener
    }

    /**
     * Each intercept method returning true suppresses the bar's built-in action for that button.
     * onSingClick has no built-in fallback, and onGiftTrack runs at the start of gift click
     * tracking.
     */
    interface BottomBarListener {
        fun onSingClick()

        fun onGiftTrack()

        fun interceptGift() : Boolean

        fun interceptShare() : Boolean

        fun interceptComment() : Boolean

        fun interceptFavorite() : Boolean

        fun interceptHeart() : Boolean
    }
}
