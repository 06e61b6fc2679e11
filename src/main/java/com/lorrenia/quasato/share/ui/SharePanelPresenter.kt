/*
 * Drives a bottom share panel for either a tweet or a playlist, together with its list of extra
 * menu entries. setIntent reads the launch extras and builds the share parameters, the share
 * targets (shareItems) and the extra entries (moreItems), then passes both lists to
 * view.setShareInfo. Tweet data comes from the intent or, when it is missing there, from a fetch
 * by sm_id. For recordings, a later activity fetch rebuilds the share parameters. Most inherited
 * hooks forward to one private action that builds a fresh log map, calls a TweetActions endpoint,
 * updates the in-memory tweet, shows a toast, logs a result of success or failed, and usually
 * dismisses the panel.
 */
package com.lorrenia.quasato.share.ui

import android.content.Context
import android.content.Intent
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.subscribeQuietly
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.album.RecordingCoverInteractor
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.RecordingActivityBean
import com.lorrenia.quasato.detail.bean.StickyBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.event.TokenEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.reported.ReportHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareHelper2
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.share.model.PlayDetailMoreModel
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.BaseUserModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * All state lives in mutable fields written by setIntent and by network callbacks. The menu
 * builders only append to moreItems and nothing here clears it, so every builder run adds its
 * entries again to the same list.
 */
class SharePanelPresenter : ShareOptionsPresenter() {
    /**
     * Assigned in init from the application component rather than at declaration. It is used for
     * the sticky, tweet and recording-activity requests.
     */
    private val api: QuasatoApiClient
    /**
     * Stays null until fetchRecordingActivity delivers data. buildTweetMenu reads it for the
     * recording share params, so a menu built before that fetch returns uses null here.
     */
    private var recordingActivity: RecordingActivityBean? = null
    /**
     * For a tweet loaded by loadTweet, this holds the inner reposted tweet when there is one. The
     * action callbacks write isPublic, isTop, commentStatus and isFavored back onto this same
     * object.
     */
    internal var tweet: TweetBean? = null
    /**
     * Read from the key_tweet_log_params extra and merged into most log maps through
     * TweetTrendLogBean.toParams.
     */
    private var trendLog: TweetTrendLogBean? = null
    /**
     * Taken from the sm_id extra and used only by loadTweet when no tweet bean came with the
     * intent. The local vals named smId in the action methods shadow this field.
     */
    private var smId: String? = null
    /**
     * Read from the isVipPromotion extra, default false, and returned by isVideo.
     */
    private var vipPromotion: Boolean = false
    private var shareParams: ShareParams? = null
    /**
     * Share targets, built by the menu builders alongside shareParams. They are always sent to the
     * view together with moreItems.
     */
    private var shareItems: List<ShareItemModel>? = null
    /**
     * Read from the hasOtherOperation extra, default false. While it is false, addRecordingOptions
     * adds nothing, so the recording menu has no owner or visitor entries.
     */
    private var hasOtherOperation: Boolean = false

    /**
     * Read from the playlist_id extra and returned by getTweetSid, with 0 when null.
     */
    private var playlistId: Long? = null
    private var playlistDetail: PlayListDetailModel? = null
    /**
     * Used as the page name in most trackClick calls. It is internal, so code in the same module
     * can change it from function_panel before actions run.
     */
    internal var panelSource = "function_panel"

    /**
     * Read from the isShowMore extra, default true, and returned by isRepost.
     */
    private var showMore: Boolean = true
    /**
     * Ordered extra entries, each a label, an icon and an integer code. Builders append to it and
     * loadStickyState inserts at index 3, so the order of the appends decides where that inserted
     * entry lands.
     */
    private val moreItems = arrayListOf<PlayDetailMoreModel>()
    /**
     * Read from the load_duet extra, default true. When it is false, loadRecordingIfNeeded skips
     * the recording-activity fetch.
     */
    private var loadDuet: Boolean = true
    /**
     * Selects the branch in setIntent and is returned unchanged by getShareUrl.
     */
    private var shareType: String = "shareType_tweet"


    /**
     * Appends the pin-state entry: code 5 with icon am5 when isTop is true, otherwise code 4 with
     * icon am4. A null argument takes the else branch, the same as false.
     */
    private fun addTopItem(isTop: Boolean?) {
        if(isTop == true) {
            moreItems.add(
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.h3),
                    R.drawable.am5,
                    5
                )
            )
        }else {
            moreItems.add(
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.d06),
                    R.drawable.am4,
                    4
                )
            )
        }
    }

    /**
     * Adds the owner or visitor entries for a recording tweet. The flag is true when the tweet's
     * userId equals the current user id, as computed at the call site. Example: owner, public
     * tweet, public user, commentStatus 1, not pinned, with playlist support gives codes 19, 4,
     * 11, 8, 6, 9 in that order.
     */
    private fun addRecordingOptions(isPublic: Boolean) {
        if(!hasOtherOperation){
            return
        }
        // The playlist entry, code 19, needs the whole null-safe chain to reach a recording that
        // supports it. Any null along the way counts as false.
        if (tweet?.recoding?.recording?.isSupportAddPlayList() ?: false) {
            moreItems.add(
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.c2a), R.drawable.ams, 19
                )
            )
        }
        if (isPublic) {
            // The tweet is not public, or its flag is null. Owners get code 10 only when their own
            // account is public, then codes 6 and 9 always.
            if (!(tweet?.isPublic ?: false)) {
                if (UserManager.getCurrentUser()?.isPublic ?: false) {
                    moreItems.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.co2),
                            R.drawable.am7,
                            10
                        )
                    )
                }
                moreItems.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.cn0),
                        R.drawable.alv,
                        6
                    )
                )
                moreItems.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.a3t),
                        R.drawable.aly,
                        9
                    )
                )
            } else {
                // The elvis fallback runs only when tweet is null, because addTopItem returns Unit
                // and never null. In that case the pin entry comes later from loadStickyState at
                // index 3 instead of being appended here.
                tweet?.let { addTopItem(it.isTop ?: false) } ?: loadStickyState(tweet?.tweetId)
                if (UserManager.getCurrentUser()?.isPublic ?: false) {
                    moreItems.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.co1),
                            R.drawable.am6,
                            11
                        )
                    )
                }
                // commentStatus 1 yields entry 8 and any other value, including null, yields entry
                // 7. disableComments and enableComments write 2 and 1 into this field, so the menu
                // follows their latest result.
                if (tweet?.commentStatus == 1) {
                    moreItems.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.cmu),
                            R.drawable.alu,
                            8
                        )
                    )
                } else {
                    moreItems.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.cno),
                            R.drawable.alw,
                            7
                        )
                    )
                }
                moreItems.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.cn0),
                        R.drawable.alv,
                        6
                    )
                )
                moreItems.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.a3t),
                        R.drawable.aly,
                        9
                    )
                )
            }
        } else {
            // Visitors to a recording get codes 3 then 2, with the cox label on code 3.
            moreItems.add(
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.cox),
                    R.drawable.am9,
                    3
                )
            )
            moreItems.add(
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.bzz),
                    R.drawable.am8,
                    2
                )
            )
        }
    }

    /**
     * Owner and visitor entries for a video tweet. Unlike addRecordingOptions, there is no
     * hasOtherOperation gate, no playlist entry and no comment toggle, and pin state is always
     * read from the local tweet. Example: owner, public tweet, public user, not pinned gives 11,
     * 4, 9.
     */
    private fun addTweetOptions(isPublic: Boolean) {
        if (isPublic) {
            if (!(tweet?.isPublic ?: false)) {
                if (UserManager.getCurrentUser()?.isPublic ?: false) {
                    moreItems.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.co2),
                            R.drawable.am7,
                            10
                        )
                    )
                }
                // For a private tweet, code 9 follows the optional code 10. There is no pin entry
                // in this case.
                moreItems.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.a3t),
                        R.drawable.aly,
                        9
                    )
                )
            } else {
                if (UserManager.getCurrentUser()?.isPublic ?: false) {
                    moreItems.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.co1),
                            R.drawable.am6,
                            11
                        )
                    )
                }
                val isTop = tweet?.isTop
                addTopItem(isTop ?: false)
                moreItems.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.a3t),
                        R.drawable.aly,
                        9
                    )
                )
            }
        } else {
            // Visitors to a video get code 2 before code 3, the reverse of the recording order,
            // and code 3 uses the d30 label instead of cox.
            moreItems.add(
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.bzz),
                    R.drawable.am8,
                    2
                )
            )
            moreItems.add(
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.d30),
                    R.drawable.am9,
                    3
                )
            )
        }
    }

    /**
     * Compares a stored show counter with 5. For example, a count of 4 returns true and a count of
     * 5 returns false.
     */
    override fun isStickyEnabled(): Boolean = AppPreferences.playDetailStickyShowCount < 5


    /**
     * For videos, only the first entry in videos is checked. For recordings, the nested recording
     * decides. Other tweet types, a null tweet or any null link in the chain return false.
     */
    override fun isImageShare(): Boolean = when (tweet?.tweetType) {
        "video" -> tweet?.videos?.get(0)?.isAllowDownload() ?: false
        "record" -> {
            tweet?.recoding?.recording?.isAllowDownload() ?: false
        }
        else -> false
    }

    /**
     * Starts a report and then logs a report click with container_type and the trend log added. A
     * null context returns before both steps.
     */
    override fun attachContext(context: Context?) {
        val data = getShareExtras()
        // The elvis return exits attachContext itself, so with a null context nothing is logged
        // either. With a context but no tweet, sendReport does nothing, yet the click is still
        // logged.
        sendReport(context ?: return)
        data["container_type"] = tweet?.tweetType
        trendLog?.also { TweetTrendLogBean.toParams(data, it) }
        AppEventLogger.getInstance().trackClick(panelSource, "report", StateManager.getInstance().getSourceName(), data)
    }

    private fun sendReport(context: Context) {
        if (tweet == null) return
        // Uses report type 9, an empty id when tweetId is null and grade 0 when grade is null. The
        // panel is then closed without waiting for the report screen.
        ReportHelper.startReport(context, 9, tweet?.tweetId ?: "", tweet?.grade ?: 0)
        view?.dismissAllowStateLoss()
    }

    /**
     * Each override down to saveShareResult forwards one hook to an action. onShareClick disables
     * comments, loadShareDataForOptions makes the tweet private and refreshShareOptions makes it
     * public. showShareDialog unpins, cancelShare pins, copyLink deletes, reportShare marks the
     * tweet unwanted and saveShareResult enables comments.
     */
    override fun onShareClick() {
        disableComments()
    }

    override fun loadShareDataForOptions() {
        makePrivate()
    }

    override fun refreshShareOptions() {
        makePublic()
    }

    override fun showShareDialog() {
        unpinTweet()
    }

    override fun cancelShare() {
        pinTweet()
    }

    override fun copyLink() {
        deleteTweet()
    }

    override fun reportShare() {
        reportUnwanted(trendLog)
    }

    override fun saveShareResult() {
        enableComments()
    }

    override fun dismissShare() {
        // Needs a current activity for RxPermissions. Without one, the method silently does
        // nothing.
        val activity = StateManager.getInstance().getCurrentActivity()
        activity?.also {
            val data = getShareExtras()
            TweetTrendLogBean.toParams(data, trendLog)
            // The storage permission result goes to ShareGrantConsumer along with this presenter
            // and the prepared log map. The subscription is tied to the presenter through
            // addDisposable.
            addDisposable(com.tbruyelle.rxpermissions2.RxPermissions(activity)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(ShareGrantConsumer<Any>(this, data)))
        }
    }

    /**
     * The boolean is treated as the current favorite state: true sends an unfavorite request and
     * false sends a favorite request.
     */
    override fun openShareWindow(context: Context, isVip: Boolean) {
        toggleFavorite(context, isVip)
    }

    override fun markStarted() {
        // The show event is tracked before the parent's start logic runs.
        ShareTracker.trackShareWindowShow()
        super.markStarted()
    }

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        // A missing bundle, a missing key or a null value all fall back to shareType_tweet. Any
        // value other than shareType_playlist takes the tweet path.
        shareType = intent?.extras?.getString("share_type", "shareType_tweet")
            ?: "shareType_tweet"
        when (shareType) {
            "shareType_playlist" -> {
                readPlaylistIntent(intent)
            }
            else -> {
                readTweetIntent(intent)
            }
        }
    }

    /**
     * Acts only for a tweet that holds a recording. return@also leaves just the lambda, so nothing
     * is logged or opened otherwise. It opens the album-add screen with a cover interactor and
     * then closes the panel.
     */
    override fun prepareShare() {
        tweet?.also { bean ->
            val recording = bean.recoding?.recording ?: return@also
            val extras = getShareExtras()
            TweetTrendLogBean.toParams(extras, trendLog)
            AppEventLogger.getInstance().trackClick(panelSource, "change_cover", StateManager.getInstance().getSourceName(), extras)
            val recorderInfo = PlayerController.getCurrentMedia()
            val source = recorderInfo?.source
            val lastPageId = StateManager.getInstance().getCurrentPageName()
            // The source record combines the current page name, the source of the player's current
            // media (null when nothing is playing) and -1.
            val pageSource = LogRecordBean(lastPageId, source, -1)
            val interactor = RecordingCoverInteractor(recording, pageSource)
            val activity = StateManager.getInstance().getCurrentActivity()
            ActivityJumpUtil.openAlbumAdd(activity, interactor)
            view?.dismissAllowStateLoss()
        }
    }

    /**
     * Closes comments on the tweet, checking the network first and skipping a null id. The new
     * status is written before the request, so the UI sees it immediately.
     */
    private fun disableComments() {
        if (!isNetworkAvailable()) return
        val id = tweet?.tweetId ?: return
        val extras = getShareExtras()
        TweetTrendLogBean.toParams(extras, trendLog)
        // This optimistic value 2 is reverted to 1 on a server error or a network error. Only the
        // server error is logged.
        tweet?.commentStatus = 2
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                extras["result"] = "success"
                AppEventLogger.getInstance().trackClick(panelSource, "close_comment", StateManager.getInstance().getSourceName(), extras)
                ToastUtils.showShort(ResourceUtils.getString(R.string.d1n))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String) {
                extras["result"] = "failed"
                AppEventLogger.getInstance().trackClick(panelSource, "close_comment", StateManager.getInstance().getSourceName(), extras)
                tweet?.commentStatus = 1
                ToastUtils.showShort(ResourceUtils.getString(R.string.bzi))
            }

            override fun onNetworkError(tr: Throwable) {
                tweet?.commentStatus = 1
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
            }
        }
        // The subscriber is subscribed first and then its disposable is registered, so the request
        // is cancelled along with the presenter.
        TweetActions.disableComments(id).subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Deletes the tweet without a network pre-check. Logging happens in onData or onServerError,
     * but the toast and closing are decided only in onFinished.
     */
    private fun deleteTweet() {
        val id = tweet?.tweetId ?: return
        val extras = getShareExtras()
        TweetTrendLogBean.toParams(extras, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                extras["result"] = "success"
                AppEventLogger.getInstance().trackClick(panelSource, "delete", StateManager.getInstance().getSourceName(), extras)
            }

            override fun onServerError(code: Int, message: String) {
                extras["result"] = "failed"
                AppEventLogger.getInstance().trackClick(panelSource, "delete", StateManager.getInstance().getSourceName(), extras)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
                // When isDelivered() is true, the activity is finished and the panel dismissed
                // after toast wi. Otherwise only toast a9g is shown.
                if (isDelivered()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.wi))
                    view?.finishActivity()
                    view?.dismissAllowStateLoss()
                } else
                    ToastUtils.showShort(ResourceUtils.getString(R.string.a9g))
            }
        }
        TweetActions.deleteTweet(id).subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Makes the tweet private. isPublic is changed only after the server confirms, with no
     * optimistic write as in the comment toggles.
     */
    private fun makePrivate() {
        if (!isNetworkAvailable()) return
        tweet ?: return
        val extras = getShareExtras()
        TweetTrendLogBean.toParams(extras, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse?) {
                extras["result"] = "success"
                AppEventLogger.getInstance().trackClick(panelSource, "private", StateManager.getInstance().getSourceName(), extras)
                tweet?.isPublic = false
                ToastUtils.showShort(ResourceUtils.getString(R.string.c02))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String?) {
                extras["result"] = "failed"
                AppEventLogger.getInstance().trackClick(panelSource, "private", StateManager.getInstance().getSourceName(), extras)
                ToastUtils.showShort(ResourceUtils.getString(R.string.c01))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
            }
        }
        // Although tweet is checked for null, its id may still be null, in which case "0" is sent
        // as the id.
        TweetActions.makeTweetPrivate(tweet?.tweetId ?: "0").subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Makes the tweet public with no network pre-check. Success sets isPublic to true, while a
     * server or network error writes false.
     */
    private fun makePublic() {
        tweet ?: return
        val extras = getShareExtras()
        TweetTrendLogBean.toParams(extras, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse?) {
                extras["result"] = "success"
                AppEventLogger.getInstance().trackClick(panelSource, "public", StateManager.getInstance().getSourceName(), extras)
                tweet?.isPublic = true
                ToastUtils.showShort(ResourceUtils.getString(R.string.c05))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String?) {
                extras["result"] = "failed"
                AppEventLogger.getInstance().trackClick(panelSource, "public", StateManager.getInstance().getSourceName(), extras)
                tweet?.isPublic = false
                ToastUtils.showShort(ResourceUtils.getString(R.string.c04))
            }

            override fun onNetworkError(tr: Throwable) {
                tweet?.isPublic = false
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
            }
        }
        TweetActions.makeTweetPublic(tweet?.tweetId ?: "0").subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Pins the tweet after a network check. On success it sets isTop and posts TokenEvent(id,
     * true) on RxBus before closing the panel.
     */
    private fun pinTweet() {
        if (!isNetworkAvailable()) return
        val smId = tweet?.tweetId ?: return
        val extras = getShareExtras()
        TweetTrendLogBean.toParams(extras, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                extras["result"] = "success"
                AppEventLogger.getInstance().trackClick(panelSource, "pin", StateManager.getInstance().getSourceName(), extras)
                tweet?.isTop = true
                ToastUtils.showShort(ResourceUtils.getString(R.string.bzy))
                RxBus.getDefault().post(TokenEvent(smId, true))
                view?.dismissAllowStateLoss()
            }

            // Here the toast comes before the failed result is logged, and network errors are not
            // logged at all.
            override fun onServerError(code: Int, message: String) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bzw))
                extras["result"] = "failed"
                AppEventLogger.getInstance().trackClick(panelSource, "pin", StateManager.getInstance().getSourceName(), extras)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
            }
        }
        TweetActions.pinTweet(smId).subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Mirror of pinTweet: on success isTop becomes false and TokenEvent(id, false) is posted.
     */
    private fun unpinTweet() {
        if (!isNetworkAvailable()) return
        val smId = tweet?.tweetId ?: return
        val extras = getShareExtras()
        TweetTrendLogBean.toParams(extras, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                extras["result"] = "success"
                AppEventLogger.getInstance().trackClick(panelSource, "unpin", StateManager.getInstance().getSourceName(), extras)
                tweet?.isTop = false
                ToastUtils.showShort(ResourceUtils.getString(R.string.c0e))
                RxBus.getDefault().post(TokenEvent(smId, false))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.c0c))
                extras["result"] = "failed"
                AppEventLogger.getInstance().trackClick(panelSource, "unpin", StateManager.getInstance().getSourceName(), extras)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
            }
        }
        TweetActions.unpinTweet(smId).subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Fetches the server pin state when the local tweet cannot supply it. The result is inserted
     * into the menu and the whole menu is pushed to the view again. Errors are ignored, which
     * leaves the menu without a pin entry.
     */
    private fun loadStickyState(smId: String?) {
        val subscriber = object : ApiSubscriber<StickyBean>() {
            override fun onData(model: StickyBean) {
                // the pin entry goes to a fixed slot of the menu
                if (model.sticky ?: false)
                    // add at index 3 needs at least three entries already in moreItems; with
                    // fewer, the list throws IndexOutOfBoundsException.
                    moreItems.add(3, PlayDetailMoreModel(ResourceUtils.getString(R.string.h3), R.drawable.am5, 5))
                else
                    moreItems.add(3, PlayDetailMoreModel(ResourceUtils.getString(R.string.d06), R.drawable.am4, 4))
                // Both lists are resent, since the view received them before this entry existed.
                view?.setShareInfo(shareItems, moreItems)
            }

            override fun onServerError(code: Int, message: String) {
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onFinished() {
            }
        }
        // The id may be null when this is reached through addRecordingOptions' fallback.
        api.getTweetSticky(smId)
            .compose(CacheTransformers.applySchedulers())
            .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Sends an unfavorite request when isFavorited is true and a favorite request otherwise.
     * Success flips isFavored and dismisses the panel, and errors show a toast. The log map gets
     * adult_content, but the trend log is not merged here.
     */
    private fun toggleFavorite(context: Context?, isFavorited: Boolean) {
        val smId = tweet?.tweetId ?: return
        val extras = getShareExtras()
        extras["adult_content"] = BaseUserModel.getAdultContentLogType(tweet?.grade)
        if (isFavorited) {
            val subscriber = object : ApiSubscriber<EmptyResponse>() {
                override fun onServerError(code: Int, message: String) {
                    // for these codes the server message is shown as is
                    if (code == 201004 || code == 201003)
                        ToastUtils.showShort(message)
                    else
                        ToastUtils.showShortRes(R.string.d2k)
                    extras["result"] = "failed"
                    // context must implement LogParamsInterface, and a null or other context makes
                    // this cast throw. The unfavorite branch logs under the context's page name,
                    // not under panelSource.
                    AppEventLogger.getInstance().trackClick((context as LogParamsInterface).getCurrentPageName(), "unfavorite", (context as LogParamsInterface).getSourceName(), extras)
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShortRes(R.string.bg6)
                }

                override fun onData(model: EmptyResponse?) {
                    ToastUtils.showShortRes(R.string.d2l)
                    tweet?.isFavored = false
                    extras["result"] = "success"
                    AppEventLogger.getInstance().trackClick((context as LogParamsInterface).getCurrentPageName(), "unfavorite", (context as LogParamsInterface).getSourceName(), extras)
                    view?.dismissAllowStateLoss()
                }

                override fun onFinished() {

                }
            }
            TweetActions.unfavoriteTweet(smId).subscribe(subscriber)
            addDisposable(subscriber.getDisposable())
        } else {
            val subscriber = object : ApiSubscriber<EmptyResponse>() {
                override fun onServerError(code: Int, message: String) {
                    if (code == 201004 || code == 201003)
                        ToastUtils.showShort(message)
                    else
                        ToastUtils.showShortRes(R.string.afv)
                    extras["result"] = "failed"
                    // The favorite branch logs under panelSource and takes only the source name
                    // from the context.
                    AppEventLogger.getInstance().trackClick(panelSource, "favorite", (context as LogParamsInterface).getSourceName(), extras)
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShortRes(R.string.bg6)
                }

                override fun onData(model: EmptyResponse?) {
                    ToastUtils.showShortRes(R.string.afx)
                    tweet?.isFavored = true
                    extras["result"] = "success"
                    AppEventLogger.getInstance().trackClick(panelSource, "favorite", (context as LogParamsInterface).getSourceName(), extras)
                    view?.dismissAllowStateLoss()
                }

                override fun onFinished() {

                }
            }
            TweetActions.favoriteTweet(smId).subscribe(subscriber)
            addDisposable(subscriber.getDisposable())
        }
    }

    /**
     * The parameter shadows the trendLog field, and reportShare passes that field in. The map gets
     * adult_content, container_type and the trend log before the dislike request is sent with
     * grade 0 as the default.
     */
    private fun reportUnwanted(trendLog: TweetTrendLogBean?) {
        val smId = tweet?.tweetId ?: return
        getShareExtras().apply {
            put("adult_content", BaseUserModel.getAdultContentLogType(tweet?.grade))
            put("container_type", tweet?.tweetType)
        }.let { map ->
            trendLog?.also { TweetTrendLogBean.toParams(map, it) }
            val subscriber = object : ApiSubscriber<EmptyResponse>() {
                override fun onServerError(code: Int, message: String?) {
                    map["result"] = "failed"
                    AppEventLogger.getInstance().trackClick(panelSource, "unwanted", StateManager.getInstance().getSourceName(), map)
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShortRes(R.string.bg6)
                }

                override fun onData(model: EmptyResponse?) {
                    map["result"] = "success"
                    AppEventLogger.getInstance().trackClick(panelSource, "unwanted", StateManager.getInstance().getSourceName(), map)
                    // On success the panel is dismissed and the hosting activity finished before
                    // the toast is shown.
                    view?.dismissAllowStateLoss()
                    view?.finishActivity()
                    ToastUtils.showShort(ResourceUtils.getString(R.string.d0w))
                }

                // Runs after either outcome. When both the tweet and the current user are flagged
                // adult, the user is refetched and any error is ignored.
                override fun onFinished() {
                    tweet?.also {
                        if (it.isAdult() && UserManager.getCurrentUser()?.isAdult() == true) {
                            UserManager.fetchCurrentUser().subscribeQuietly()
                        }
                    }
                }
            }
            TweetActions.dislikeTweet(smId, tweet?.grade ?: 0).subscribe(subscriber)
            addDisposable(subscriber.getDisposable())
        }
    }

    /**
     * Mirror of disableComments: it writes status 1 up front and restores 2 if the server or the
     * network fails.
     */
    private fun enableComments() {
        if (!isNetworkAvailable()) return
        val id = tweet?.tweetId ?: return
        val extras = getShareExtras()
        TweetTrendLogBean.toParams(extras, trendLog)
        tweet?.commentStatus = 1
        val subscriber = object : ApiSubscriber<EmptyResponse>() {

            override fun onServerError(code: Int, message: String) {
                extras["result"] = "failed"
                AppEventLogger.getInstance().trackClick(panelSource, "open_comment", StateManager.getInstance().getSourceName(), extras)
                tweet?.commentStatus = 2
                ToastUtils.showShort(ResourceUtils.getString(R.string.bzt))
            }

            override fun onNetworkError(tr: Throwable) {
                tweet?.commentStatus = 2
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onData(model: EmptyResponse) {
                extras["result"] = "success"
                AppEventLogger.getInstance().trackClick(panelSource, "open_comment", StateManager.getInstance().getSourceName(), extras)
                ToastUtils.showShort(ResourceUtils.getString(R.string.d1q))
                view?.dismissAllowStateLoss()
            }

            override fun onFinished() {
            }
        }
        TweetActions.enableComments(id).subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Builds a fresh map on each call, so every action's "result" write stays in its own map. With
     * no tweet, the map is author=null, media_type=null, sm_type="sm", sm_id="-1" and
     * recording_id="".
     */
    override fun getShareExtras(): MutableMap<String, Any?> {
        val userId = getTweet()?.recoding?.user?.userID
        val mediaType = getTweet()?.recoding?.recording?.media_type
        val shareType = getTweet()?.tweetType
        val shareId = getTweet()?.tweetId
        val recordingId = getTweet()?.recoding?.recording?.id
        return mutableMapOf(
            "author" to userId,
            "media_type" to mediaType,
            "sm_type" to (shareType ?: "sm"),
            "sm_id" to (shareId ?: "-1"),
            "recording_id" to (recordingId ?: "")
        )
    }

    /**
     * Shows the offline toast itself, so callers just return on false without any message of their
     * own.
     */
    private fun isNetworkAvailable() : Boolean {
        if (!NetworkUtils.isNetworkAvailable(QuasaToApplication.getAppContext())) {
            ToastUtils.showShortRes(R.string.feed_bh4)
            return false
        }
        return true
    }

    /**
     * Needs a playlist detail; without one it only dismisses the panel. It adds entries 16 and 18
     * and the default share items.
     */
    private fun buildPlaylistMenu() {
        playlistDetail?.also { detail ->
            shareParams = ShareParamsBuilder.buildPlaylistShareParams(detail)
            shareItems = ShareHelper2.getDefaultShareItems()
            moreItems.apply {
                add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a2n), R.drawable.amh, 16))
                add(PlayDetailMoreModel(ResourceUtils.getString(R.string.bc6), R.drawable.amr, 18))
            }
        } ?: view?.dismissAllowStateLoss()
    }

    private fun buildTweetMenu() {
        val type = if (tweet?.tweetType == "repost") {
            "repost" + tweet?.repost?.tweetType
        } else {
            tweet?.tweetType
        }
        // Only the video and record types build a menu, and any other type closes the panel. The
        // when checks the tweet's own type, so a repost wrapper is not unwrapped here.
        tweet?.also { tweet ->
            when (tweet.tweetType) {
                "video" -> {
                    shareParams = ShareHelper.buildShareParams(tweet)
                    // The first argument is fixed to true for videos. The second is true when the
                    // tweet is not public.
                    shareItems = ShareHelper2.getShareItems(
                        true,
                        !tweet.isPublic
                    )
                    // Asks for share info by id, sending "" when the id is null, along with the
                    // type and the author's stage name.
                    ShareHelper.requestShareInfo(
                        tweet.tweetId ?: "",
                        tweet.tweetType,
                        tweet.user?.stageName
                    )

                    // Common video entries in fixed order: 15, 17, 16, 18, then 12. Owner or
                    // visitor entries from addTweetOptions follow.
                    moreItems.apply {
                        add(
                            PlayDetailMoreModel(
                                ResourceUtils.getString(R.string.cib),
                                R.drawable.cm8,
                                15
                            )
                        )
                        add(
                            PlayDetailMoreModel(
                                ResourceUtils.getString(R.string.profile_e),
                                R.drawable.amn,
                                17
                            )
                        )
                        add(
                            PlayDetailMoreModel(
                                ResourceUtils.getString(R.string.a2n),
                                R.drawable.amh,
                                16
                            )
                        )
                        add(
                            PlayDetailMoreModel(
                                ResourceUtils.getString(R.string.bc6),
                                R.drawable.amr,
                                18
                            )
                        )
                        // Both branches add code 12 with the same label. Only the icon depends on
                        // isImageShare.
                        if (isImageShare()) {
                            add(
                                PlayDetailMoreModel(
                                    ResourceUtils.getString(R.string.a6e),
                                    R.drawable.ami,
                                    12
                                )
                            )
                        } else {
                            add(
                                PlayDetailMoreModel(
                                    ResourceUtils.getString(R.string.a6e),
                                    R.drawable.amj,
                                    12
                                )
                            )
                        }
                    }
                    // Owner check: the tweet's userId compared with the current user id.
                    addTweetOptions(this.tweet?.userId == UserManager.getCurrentUserId())
                }
                "record" -> {
                    tweet.recoding?.also { recordings ->
                        val isTextTweet = this.tweet?.tweetType == "text"
                        // recordingActivity is still null on the first build.
                        // fetchRecordingActivity later rebuilds shareParams once the activity
                        // arrives.
                        val shareParams =
                            ShareParamsBuilder.buildRecordingsShareParams(recordings, recordingActivity)
                        this.shareParams = shareParams
                        // The hashtag comes from the activity's share title, so it is null until
                        // activity data exists.
                        shareParams?.hashTag = recordingActivity?.activityRecord?.shareInfo?.shareTitle
                        val recordingId = recordings.recording.id
                        ShareParamsBuilder.loadShareInfo(recordingId)
                        recordings.recording?.also { rec ->
                            val isVideo = rec.media_type == "video_native" ||
                                    rec.media_type == "hook" ||
                                    rec.media_type == "video_collab_invite" ||
                                    rec.media_type == "video_collab_join" ||
                                    rec.media_type == "video_freestyle"
                            val isAudio = (rec.media_type == "audio" ||
                                    rec.media_type == "audio_collab_invite" ||
                                    rec.media_type == "audio_collab_join" ||
                                    rec.media_type == "audio_freestyle")
                            // Private recordings pass true as the third argument, and the fourth
                            // argument is always true.
                            this.shareItems = ShareHelper2.getShareItems(
                                isVideo,
                                isTextTweet,
                                !rec.is_public,
                                true,
                                isAudio
                            )
                            // Recording entries in fixed order: 15, 17, 16, then 12 when
                            // downloading is supported, then 18. Owner or visitor entries follow.
                            moreItems.add(
                                PlayDetailMoreModel(
                                    ResourceUtils.getString(R.string.cib),
                                    R.drawable.cm8,
                                    15
                                )
                            )
                            moreItems.add(
                                PlayDetailMoreModel(
                                    ResourceUtils.getString(R.string.profile_e),
                                    R.drawable.amn,
                                    17
                                )
                            )
                            moreItems.add(
                                PlayDetailMoreModel(
                                    ResourceUtils.getString(R.string.a2n),
                                    R.drawable.amh,
                                    16
                                )
                            )
                            // The download entry appears only when UserPrefs.supportDownloading is
                            // set. Its icon then depends on isImageShare.
                            if (UserPrefs.supportDownloading) {
                                if (isImageShare()) {
                                    moreItems.add(
                                        PlayDetailMoreModel(
                                            ResourceUtils.getString(R.string.a6e),
                                            R.drawable.ami,
                                            12
                                        )
                                    )
                                } else {
                                    moreItems.add(
                                        PlayDetailMoreModel(
                                            ResourceUtils.getString(R.string.a6e),
                                            R.drawable.amj,
                                            12
                                        )
                                    )
                                }
                            }
                            moreItems.add(
                                PlayDetailMoreModel(
                                    ResourceUtils.getString(R.string.bc6),
                                    R.drawable.amr,
                                    18
                                )
                            )
                            addRecordingOptions(this.tweet?.userId == UserManager.getCurrentUserId())
                        }
                    }
                }
                else -> view?.dismissAllowStateLoss()
            }
        }

    }

    /**
     * Fetches the tweet by smId while a progress indicator shows, hiding it in onFinished. On data
     * it runs the same build, load and push steps as readTweetIntent. Network errors are silent,
     * and server errors show the generic toast.
     */
    private fun loadTweet() {
        view?.showProgress()
        val subscriber = object : ApiSubscriber<TweetContainerBean>() {
            override fun onFinished() {
                view?.hideProgress()
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onData(model: TweetContainerBean) {
                // If the returned tweet wraps a repost, the inner tweet is kept. For example,
                // container → tweet A reposting B leaves tweet = B.
                tweet = model.tweetBean?.repost ?: model.tweetBean
                buildTweetMenu()
                loadRecordingIfNeeded()
                view?.setShareInfo(shareItems, moreItems)
            }

        }
        api.api()
            .getTweet(smId)
            .compose(CacheTransformers.applySchedulers())
            .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Reads all launch extras with their defaults before building anything. tweet must be set
     * before buildTweetMenu and loadRecordingIfNeeded run, because both read it.
     */
    private fun readTweetIntent(intent: Intent?) {
        vipPromotion = intent?.extras?.getBoolean("isVipPromotion", false) ?: false
        showMore = intent?.extras?.getBoolean("isShowMore", true) ?: true
        smId = intent?.extras?.getString("sm_id")
        // as? leaves null for a missing key or a value of another type, so a bad trend-log extra
        // simply disables trend logging.
        trendLog = intent?.extras?.getParcelable<TweetTrendLogBean>("key_tweet_log_params") as? TweetTrendLogBean
        tweet = intent?.extras?.getParcelable<TweetBean>("tweet_bean") as? TweetBean
        loadDuet = intent?.extras?.getBoolean("load_duet", true) ?: true
        hasOtherOperation = intent?.extras?.getBoolean("hasOtherOperation", false) ?: false
        // Without a tweet bean, the menu is built later inside loadTweet's callback. With one, it
        // is built and pushed right away.
        if (tweet == null) {
            loadTweet()
        } else {
            buildTweetMenu()
            loadRecordingIfNeeded()
            view?.setShareInfo(shareItems, moreItems)
        }
    }

    private fun readPlaylistIntent(intent: Intent?) {
        // This is null when the intent has no extras and 0 when only the key is missing.
        playlistId = intent?.extras?.getLong("playlist_id", 0L)
        this.playlistDetail = intent?.extras?.getParcelable("playlist_detail")
        if (playlistDetail == null) {
            TODO("通过歌单id获取歌单数据 暂时不需要")
        }
        buildPlaylistMenu()
        view?.setShareInfo(shareItems, moreItems)
    }

    /**
     * Fetches recording-activity data for the tweet's recording unless load_duet was false. It
     * does nothing when there is no recording id.
     */
    private fun loadRecordingIfNeeded() {
        if (!loadDuet) {
            return
        }
        val recordingId = tweet?.recoding?.recording?.id
        recordingId?.also { id ->
            loadRecording(id)
        }
    }

    override fun getTweet(): TweetBean? = tweet

    override fun getShareParams(): ShareParams? = shareParams

    /**
     * Returns the shareType value, for example shareType_tweet.
     */
    override fun getShareUrl(): String? = shareType

    override fun getTrendLog(): TweetTrendLogBean? = trendLog

    /**
     * The playlist id, or 0 when none was read.
     */
    override fun getTweetSid(): Long {
        return playlistId ?: 0L
    }

    /**
     * Returns the vipPromotion flag from the isVipPromotion extra.
     */
    override fun isVideo(): Boolean {
        return vipPromotion
    }

    /**
     * Returns showMore from the isShowMore extra.
     */
    override fun isRepost(): Boolean {
        return showMore
    }

    /**
     * Runs after all property initializers above, so moreItems and the other defaults already
     * exist. Posting either event below closes the panel.
     */
    init {
        val component = QuasaToApplication.getApplicationComponent()
        api = component.apiClient
        // No observeOn here, so the dismiss runs on whatever thread posts
        // PlayDetailDialogDismissEvent. RecordingEvent below is moved to the main thread first.
        addDisposable(RxBus.getDefault()
            .toObservable(PlayDetailDialogDismissEvent::class.java)
            .subscribe { view?.dismissAllowStateLoss() })
        addDisposable(RxBus.getDefault()
            .toObservable(RecordingEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view?.dismissAllowStateLoss() })
    }

    /**
     * Delegates straight to fetchRecordingActivity.
     */
    fun loadRecording(recordingId: String) {
        fetchRecordingActivity(recordingId)
    }

    /**
     * Loads activity data for a recording, using the cached copy first. On data it stores the
     * bean, rebuilds shareParams from the tweet's recordings and shows reward data when present.
     * Errors are ignored.
     */
    fun fetchRecordingActivity(recordingId: String) {
        val subscriber = object : ApiSubscriber<RecordingActivityBean>() {
            override fun onServerError(code: Int, message: String) {
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onData(model: RecordingActivityBean) {
                // Stored for later builds, since buildRecordingsShareParams reads this field as
                // well.
                this@SharePanelPresenter.recordingActivity = model
                tweet?.also { tweet ->
                    tweet.recoding?.also { recordings ->
                        shareParams = ShareParamsBuilder.buildRecordingsShareParams(recordings, recordingActivity)
                    }
                }
                model.activityRecord?.also { record ->
                    view?.showRewardData(record)
                }
                // Writes the result under the same key that cacheFirst reads. Any error from the
                // write is ignored.
                CacheManager.getInstance().put(ShareConstants.getCacheShareInfoKeyPrefix() + recordingId, model).subscribeQuietly()
            }

            override fun onFinished() {
            }
        }
        // cacheFirst is applied before applySchedulers, so the cache lookup and the request both
        // run under the same scheduler setup.
        api.api()
            .getRecordingActivity(recordingId)
            .compose(CacheTransformers.cacheFirst(ShareConstants.getCacheShareInfoKeyPrefix() + recordingId, RecordingActivityBean::class.java))
            .compose(CacheTransformers.applySchedulers())
            .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    /**
     * Any post of this event dismisses the panel. The isDismiss value is not read in this class.
     */
    data class PlayDetailDialogDismissEvent(val isDismiss: Boolean)
}
