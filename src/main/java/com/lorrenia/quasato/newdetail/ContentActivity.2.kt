package com.lorrenia.quasato.newdetail

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.pendant.PendantListView
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.newdetail.behavior.ActionBehavior
import com.lorrenia.quasato.newdetail.callback.PlayContentCallback
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.HeaderElement
import com.lorrenia.quasato.newdetail.element.TweetBeanInfoElement
import com.lorrenia.quasato.newdetail.view.DetailContentContainer
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.newdetail.view2.DetailView
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean
import com.lorrenia.quasato.player.manager.PlayDataManager
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer

/**
 * Besides serving as the DetailView for DetailPresenter, this activity is the listener for app bar
 * offsets, gestures, header and action elements, the gift panel and sharing.
 */
class ContentActivity : MVPActivity<DetailPresenter, DetailView>(),
        DetailView,
        AppBarLayout.OnOffsetChangedListener,
        GestureDispatcher.HandyGestureListener,
        HeaderElement.ElementListener,
        ActionBehavior.CoordinateLookup,
        ActionElement.OnActionListener,
        PlayDetailGiftPresenter.GiftRankingListener,
        PlayDetailGiftPresenter.DismissListener,
        GiftPanelPresenter.RechargeDialogListener,
        ShareCallbackProvider, ShareClickListener {

    //region view
    private val contentContainer: DetailContentContainer by bindView(R.id.xv)
    private val lytCoord: CoordinatorLayout by bindView(R.id.bu7)
    private val lytAppbar: AppBarLayout by bindView(R.id.bte)
    private val lytTopbar: CollapsingToolbarLayout by bindView(R.id.byw)
    private val eleHeader: HeaderElement by bindView(R.id.a48)
    private val tweetInfoView: TweetBeanInfoElement by bindView(R.id.dzz)
    private val imbRecord: ImageButton by bindView(R.id.aml)
    private val lytAction: ViewGroup by bindView(R.id.bt5)
    private val eleAction: ActionElement by bindView(R.id.a44)
    private val playLoadView: STLoadingView by bindView(R.id.c_r)
    private val coverView: ImageView by bindView(R.id.aoa)
    private val lytContent: ViewGroup by bindView(R.id.bu4)
    private val lytUsher: LinearLayout by bindView(R.id.bz2)
    private val imgUsher: ImageView by bindView(R.id.as4)
    private val ivUsherTriangle: ImageView by bindView(R.id.e_8)
    private val vUsherContent: ViewGroup by bindView(R.id.e_7)
    private val txtUsher: TextView by bindView(R.id.e7r)
    private val vsGiftHistory: ViewStub by bindView(R.id.efy)
    private val vsGift: ViewStub by bindView(R.id.efx)
    private val pendantListView: PendantListView by bindView(R.id.c_d)
    //endregion

    /**
     * Other instance fields
     */

    private var autoShowCommentDone = false
    private var gestureHelper: GestureDispatcher? = null
    private var guideView: View? = null
    private var hangupShare = false
    private var mGiftViewController: PlayDetailGiftPresenter? = null
    private var mShowLotteryDialog = false
    private var isExpand = true

    private var isScroll: Boolean? = false
    private var mGiftSendComplete = false

    private var mGiftDismiss = true

    private var isFirstLoadGiftResource = true

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, which
     * is the main thread. It is nullable so the reference can be cleared.
     */
    private var mDelayedHandler: Handler? = Handler()
    private var rInfo: String? = null
    private var lastTweetId: String? = null



    companion object {
        const val ACTION_COMMENT_RANK = "action_comment_rank"
        const val ACTION_GIFT_RANK = "action_gift_rank"

        const val IS_INTENT_ACTION_HANDLED = "action_handled"
        const val KEY_REASON = "reason"

        /**
         * Evaluates to about 1.333 in Double arithmetic.
         */
        const val RATIO_ACTION_COORDINATE = 4.0 / 3.0

        /**
         * 最小宽高比
         */
        private const val MIN_WIDTH_HEIGHT_RATION = 0.8888889f
    }

    /**
     * Created once per activity instance at field initialisation, before onCreate runs.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Only a successful share reaches the presenter; errors and cancellations are dropped without
     * any feedback.
     */
    private var shareCallback: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            presenter().onShareSuccess()
        }

        override fun onError(error: FacebookException) {
        }

        override fun onCancel() {
        }
    }

    /**
     * Routes player events to this activity. Pause hides the shutter, resume hides the loading
     * view and finish shows it again. Error, seek start and seek end go to onClickSongName,
     * onClickRecordingJoined and onClickUseNum.
     */
    private val playContentOperatCallback = object : PlayContentCallback {

        override fun onClickLike() {
            this@ContentActivity.onClickLike()
        }

        override fun onClickShare() {
            this@ContentActivity.onClickShare()
        }

        override fun onPlayPause() {
            hideShutter()
        }

        override fun onPlayResume() {
            hidePlayerLoading()
        }

        override fun onPlayFinish() {
            showPlayerLoading()
        }

        override fun onPlayError() {
            onClickSongName()
        }

        override fun onProgressChanged(channelOffset: Float, maxChannelOffset: Float) {
            setPlayAreaHeight(channelOffset, maxChannelOffset)
        }

        override fun onSeekStart() {
            onClickRecordingJoined()
        }

        override fun onSeekEnd() {
            onClickUseNum()
        }

        override fun showVoteResult(model: RecordingVoteBean) {
            (model.voteCardInfo?.actionUrl ?: return).let {
                LinkRouter.openUrl(this@ContentActivity, it)
            }
        }

        override fun updateVote(model: RecordingVoteBean) {
            // Login status is requested before voting. The vote goes out only when the stream
            // emits true and promotionId is non-null; a false emission does nothing.
            RxTempUserHelper(this@ContentActivity)
                    .requestLoginStatus(false, LoginConfig.GOOGLE_LOGIN_TEXT)
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(it: Boolean) {
                            if (it) {
                                model.promotionId?.let { id ->
                                    presenter().votePromotion(id)
                                }
                            }
                        }
                    })
        }

        override fun onClickComment() {
            this@ContentActivity.onClickComment()
        }

        override fun onClickGift() {
            onClickGift(true)
        }

        override fun onLikeStateChanged(likeOrNot: Boolean) {
            val logParams = mutableMapOf<String, Any>()
            // "total_num" is added only when the presenter, tweet container, bean and recording
            // are all non-null; otherwise the event is logged without it.
            presenter()?.tweetContainer?.tweetBean?.recoding?.recording?.let {
                logParams.put("total_num", it.bgmUseNum)
            }

            // Trend-log params go in first, then generateLogParams() through putAll, so a key
            // present in both ends up with the generateLogParams() value.
            TweetTrendLogBean.CREATOR.toParams(logParams, presenter().getTrendLog())
            logParams.putAll(generateLogParams())
            // A true likeOrNot is logged as a show event and a false one as a click event, both
            // under "trace_video".
            if (likeOrNot) {
                AppEventLogger.getInstance().trackShow(getCurrentPageName(), "trace_video", sourceName, logParams)
            } else {
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "trace_video", sourceName, logParams)
            }
        }

        override fun onTitleChanged(recordingId: String) {
            presenter().loadRecording(recordingId)
        }

        override fun onProgressDone() {
            presenter().openOldContent()
        }

        /**
         * Logs a props show or click
         */
        override fun onFollowChanged(haveProps: Boolean, propsId: String) {
            val params = mutableMapOf<String, Any>()
            params["props_id"] = propsId
            TweetTrendLogBean.CREATOR.toParams(params, presenter().getTrendLog())
            params.putAll(generateLogParams())
            if (haveProps) {
                AppEventLogger.getInstance().trackShow(getCurrentPageName(), "props", sourceName, params)
            } else {
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "props", sourceName, params)
            }
        }
    }

    private var fmContent: Fragment? = null

    private var duetSource: String? = null

    private class LogPageInfo : PageSourceProvider {
        override fun getCurrentPageName(): String {
            // Falls back to an empty string when PlayDataManager has no log record. The same
            // applies to the source name below.
            return PlayDataManager.getLogRecord()?.page ?: ""
        }

        override fun getSourceName(): String {
            return PlayDataManager.getLogRecord()?.source ?: ""
        }

    }
}
