package com.lorrenia.quasato.newdetail

import android.content.DialogInterface
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ext.animateAlphaWithDefaults
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.glidesdk.ImageLoader
import com.lorrenia.live.giftanim.RechargeDialogHelper
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.model.RechargeDialogConfig
import com.lorrenia.quasato.bean.VoteAlertResponse
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.diagnostics.WakeupHelper
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.newdetail.behavior.ActionBehavior
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.newdetail.view2.DetailView
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.HeaderElement
import com.lorrenia.quasato.share.ShareTweetResultReceiver
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.share.ui.ShareRewardDialog
import com.lorrenia.quasato.trend.bean.LivePartyItem
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.playdetail.exhibit.ExhibitStarEvent
import com.lorrenia.quasato.player.playlist.PlayerController
import com.lorrenia.quasato.newdetail.callback.PlayContentView
import i.b.o
import java.util.concurrent.TimeUnit

class ContentActivity : MVPActivity<DetailPresenter, DetailView>(), DetailView,
    AppBarLayout.OnOffsetChangedListener, GestureDispatcher.HandyGestureListener,
    HeaderElement.ElementListener, ActionBehavior.CoordinateLookup,
    ActionElement.OnActionListener, PlayDetailGiftPresenter.GiftRankingListener,
    PlayDetailGiftPresenter.DismissListener, GiftPanelPresenter.RechargeDialogListener, ShareCallbackProvider,
    ShareClickListener {
    companion object

    private var guideView: View? = null
    private var isExpand: Boolean = false
    private var isScroll: Boolean? = null
    private var mGiftViewController: PlayDetailGiftPresenter? = null
    private var mGiftSendComplete: Boolean = false
    private var mGiftDismiss: Boolean = false
    private var fmContent: Fragment? = null
    private var mShowLotteryDialog = false
    private var shareCallback: com.facebook.e<com.facebook.share.a>? = null
    var hangupShare = false

    /**
     * Only directions 1 and 2 are consumed. Any other direction returns false, so the gesture is
     * left to other handlers.
     */
    override fun onHandyFling(dir: Int, e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        var handled = false
        // dir 1 closes the page, dir 2 opens the author's profile
        when (dir) {
            1 -> {
                AppPreferences.setSwipeRightGuideDone(false)
                finish();
                handled = true
            }
            2 -> {
                AppPreferences.setSwipeLeftGuideDone(false)
                hideContentGuide()
                presenter().tweetContainer?.let {
                    ActivityJumpUtil.openProfile(this, it.tweetBean?.userId)
                }
                handled = true
            }
        }
        return handled;
    }

    override fun onHandyScroll(dir: Int, e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return super.onHandyScroll(dir, e1, e2, distanceX, distanceY)
    }

    override fun onUp(e1: MotionEvent, e2: MotionEvent) {
        // Reset when the finger lifts, so the next gesture starts with no scroll direction
        // decided.
        isScroll = null
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 only when the app bar is fully expanded. Any scroll makes it
        // negative, so isExpand becomes false.
        isExpand = verticalOffset == 0
        (fmContent as? AppBarLayout.OnOffsetChangedListener)?.onOffsetChanged(appBarLayout, verticalOffset)
    }

    public override fun onStart() {
        super.onStart()
        getPendantListView().resume()
        // This is assigned on every start, so it always holds the hash of whichever instance came
        // to the foreground most recently.
        ShareTweetResultReceiver.uploadSuccessCount = hashCode()
        // The flag is cleared before onShareSuccess runs, so each share click toggles the like at
        // most once, even across repeated starts.
        if (hangupShare) {
            hangupShare = false
            onShareSuccess()
        }
    }

    override fun onStop() {
        super.onStop()
        getPendantListView().pause()
    }

    override fun onPause() {
        WakeupHelper.clearWakeupSource()
        super.onPause()
    }

    override fun onPercentChanged(percent: Float) {
        // The threshold is strict, so a percent of exactly 0.99 still selects the false style.
        if (percent > 0.99f) {
            changeStatusViewColor(true)
        } else {
            changeStatusViewColor(false)
        }
    }

    override fun onShareSuccess() {
        presenter().toggleLike()
    }

    override fun onShareClick(recordingId: Long?) {
        // Tapping share only sets this flag. The like is applied in onStart, after the user comes
        // back from the share target.
        hangupShare = true
    }

    override fun showApiError(msg: String) {
        getContentContainer().showApiError(msg)
    }

    override fun showNetError(msg: String) {
        getContentContainer().showNetError(msg)
    }

    override fun showLoading() {
        getContentContainer().showLoading()
    }

    override fun showContent() {
        getContentContainer().showContent()
    }

    override fun setShareCallback(callback: com.facebook.e<com.facebook.share.a>?) {
        this.shareCallback = callback;
    }

    /**
     * Nothing happens unless both tweetBean and its tweetId are present.
     */
    override fun openOldContentActivity(data: TweetContainerBean) {
        data.tweetBean?.let {
            it.tweetId?.run {
                com.lorrenia.quasato.detail.ContentActivity.startWithDefaults(this@ContentActivity, this, it, false, presenter().trendLog)
            }
        }
    }

    override fun refreshUiLike() {
        presenter()?.tweetContainer?.run {
            tweetBean?.let {
                getEleAction().refreshLike(it)
                (fmContent as PlayContentView).refreshLike(it)
            }
        }
    }

    override fun showContentGuide(type: Int) {
        var container: ViewGroup? = null
        val contentView = View.inflate(this, R.layout.ahr, null)
        val imageView = contentView.findViewById<ImageView>(R.id.ahb)
        val textView = contentView.findViewById<TextView>(R.id.ah9)

        // Types 1 and 2 overlay the content container, and type 3 overlays getLytContent(). Any
        // other type leaves container null, so no view is added and no timer is started.
        when (type) {
            1 -> {
                textView.setText(R.string.bgd)
                imageView.setImageResource(R.drawable.ber)
                container = getContentContainer()
            }
            2 -> {
                textView.setText(R.string.bge)
                imageView.setImageResource(R.drawable.bes)
                container = getContentContainer()
            }
            3 -> {
                textView.setText(R.string.bgc)
                imageView.setImageResource(R.drawable.beq)
                container = getLytContent()
            }
            else -> {
            }
        }

        if (container != null) {
            contentView.setOnClickListener {
                hideContentGuide()
            }
            // Kept so that hideContentGuide can remove this view, whether it is triggered by a tap
            // or by the timer.
            guideView = contentView
            // -1 is MATCH_PARENT, so the guide covers the whole container in both dimensions.
            container.addView(contentView, ViewGroup.LayoutParams(-1, -1))
            contentView?.animateAlphaWithDefaults(0f, 1f)
            // the guide hides itself after 3.3 seconds
            addDispose(o.R0(3300L, TimeUnit.MILLISECONDS).m0(i.b.a0.c.a.a()).A0 { hideContentGuide() })
        }
    }

    override fun showShareResultDialog(resp: ShareCallbackResp) {
        val str = resp.redirectUrl
        // Both null and empty URLs fall back to the reward dialog. Any other value opens the link
        // and shows the toast instead.
        if (str.isNullOrEmpty()) {
            ShareRewardDialog(this).apply {
                showShareData(resp)
                setCallback(object : ShareRewardDialog.ShareActionCallback {
                    override fun onResult(dialog: DialogInterface, data: Any?) {
                        this@ContentActivity.onClickShare()
                    }
                })
            }
        } else {
            LinkRouter.openUrl(this, resp.redirectUrl)
            ToastUtils.showShort(resp.toastContent)
        }
    }

    override fun onStarChanged(starBean: Recordings.StarBean?) {
        getEleHeader().setData(starBean = starBean)
    }

    override fun onStarClick(fabulous: View, starBean: Recordings.StarBean?): Boolean {
        return super.onStarClick(fabulous, starBean)
    }

    override fun onGiftRankingRefresh(giftBean: Recordings.StarBean) {
        presenter()?.changeStar(giftBean)
        // The new star is broadcast together with the current play item, which may be null if no
        // player is attached.
        RxEventBus.getInstance().post(ExhibitStarEvent(presenter().player?.playItem, giftBean));
    }

    override fun onShow() {
        mGiftDismiss = false
    }

    /**
     * Likes are refreshed here only if the gift panel was already dismissed and no lottery dialog
     * has been shown. onShow clears the dismiss flag each time the panel opens.
     */
    override fun onGiftSendComplete(giftPlayModel: GiftPlayModel) {
        mGiftSendComplete = true
        mGiftViewController?.refreshGiftRanking()
        if (this.mGiftDismiss && !mShowLotteryDialog) {
            presenter().refreshLike()
        }
        LogBridge.uploadLogAsync()
    }

    override fun onGiftSendFailure(giftId: Int, code: Int, msg: String, giftPlayModel: GiftPlayModel?) {
        presenter().submitVote(giftId, code, msg)
    }

    override fun showLotteryDialog(d: VoteAlertResponse) {
        val dialogView = layoutInflater.inflate(R.layout.azr, null)
        val dialog = DialogUtils.createViewDialog(this, dialogView, true)
        val title = dialogView.findViewById<View>(R.id.ef9) as TextView
        title.text = d.content_title
        val description = dialogView.findViewById<View>(R.id.ef6) as TextView
        description.text = d.content_description
        val imgUrl = d.url_img
        val request = ImageLoader.with(this).S(imgUrl).a2(R.drawable.cop).J1().D1()
        val image = dialogView.findViewById<View>(R.id.ef7) as ImageView
        request.b1(image)
        val button = dialogView.findViewById<View>(R.id.ef5) as Button
        button.text = d.button_name
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog?.dismiss()
                LinkRouter.openUrl(this@ContentActivity, d.action_url)
            }
        })
        dialogView.findViewById<View>(R.id.ef8).setOnClickListener { dialog?.dismiss() }
        // Touches outside the dialog do not close it. Only its two buttons dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        // The dialog is not shown if the activity is no longer alive.
        if (ActivityStateUtils.isAlive(this) && dialog != null) {
            dialog.show()
        }
        // The flag is set whether or not the dialog was actually shown. Nothing here clears it, so
        // later gift completions skip refreshLike.
        mShowLotteryDialog = true
    }

    override fun showRechargeDialog(config: RechargeDialogConfig?) {
        RechargeDialogHelper.show(this, config, 16)
    }

    override fun showRecommendLiveParty(recommendPartyBeans: List<LivePartyItem>?, title: String?) {
        getTweetInfoView().showRecommendLiveParty(recommendPartyBeans, title)
    }

    /**
     * A new intent reuses this activity for different content. The old fragment is removed with
     * commitAllowingStateLoss because this can arrive after the state was saved. The presenter
     * then reloads from the new intent, and the header and gift controller are reset.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        fmContent?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }
        // Cleared so that offset callbacks are no longer forwarded to the removed fragment.
        fmContent = null
        presenter().intent = intent;
        presenter().refreshContent();
        getEleHeader().resetView()
        initGiftController(null)
    }

    private class LogPageInfo : PageSourceProvider {
        override fun getCurrentPageName(): String {
            // Falls back to an empty string when no current log exists, so callers never receive
            // null.
            return PlayerController.currentLog()?.page ?: ""
        }

        override fun getSourceName(): String {
            return PlayerController.currentLog()?.source ?: ""
        }
    }
}
