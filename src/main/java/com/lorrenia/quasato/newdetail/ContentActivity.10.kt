package com.lorrenia.quasato.newdetail

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.UsherBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.pendant.PendantListView
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.newdetail.behavior.ActionBehavior
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.HeaderElement
import com.lorrenia.quasato.newdetail.element.TweetBeanInfoElement
import com.lorrenia.quasato.newdetail.interaction.PlayFrgmentOperatCallback
import com.lorrenia.quasato.newdetail.presenter.PlayDetailPresenter
import com.lorrenia.quasato.newdetail.view.DetailContentContainer
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.newdetail.view2.DetailView
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.playdetail.bean.DataInfo
import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.playlist.source.PlaySourceManager
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import kotterknife.bindView

class ContentActivity : MVPActivity<DetailPresenter, DetailView>(), DetailView, AppBarLayout.d, GestureDispatcher.HandyGestureListener, HeaderElement.ElementListener,
    ActionBehavior.CoordinateLookup, ActionElement.OnActionListener, PlayDetailGiftPresenter.GiftRankingListener, PlayDetailGiftPresenter.DismissListener,
    GiftPanelPresenter.RechargeDialogListener, ShareCallbackProvider, ShareClickListener {

    /**
     * This stays null until a content fragment is attached. While it is null, vote info is
     * dropped.
     */
    private var fmContent: Fragment? = null
    /**
     * Views bound with bindView are looked up on first access, so none may be touched before the
     * content view is set.
     */
    private val contentContainer: DetailContentContainer by bindView(R.id.content_container)
    private val lytCoord: CoordinatorLayout by bindView(R.id.lyt_coord)
    private val lytAppbar: AppBarLayout by bindView(R.id.lyt_appbar)
    private val lytTopbar: CollapsingToolbarLayout by bindView(R.id.lyt_topbar)
    private val eleHeader: HeaderElement by bindView(R.id.ele_header)
    private val tweetInfoView: TweetBeanInfoElement by bindView(R.id.tweet_info_view)
    private val imbRecord: ImageButton by bindView(R.id.imb_record)
    private val lytAction: ViewGroup by bindView(R.id.lyt_action)
    private val eleAction: ActionElement by bindView(R.id.ele_action)
    private val playLoadView: STLoadingView by bindView(R.id.play_load_view)
    private val coverView: ImageView by bindView(R.id.cover_view)
    private val lytContent: ViewGroup by bindView(R.id.lyt_content)
    private val lytUsher: LinearLayout by bindView(R.id.lyt_usher)
    private val imgUsher: ImageView by bindView(R.id.img_usher)
    private val ivUsherTriangle: ImageView by bindView(R.id.iv_usher_triangle)
    private val vUsherContent: ViewGroup by bindView(R.id.v_usher_content)
    private val txtUsher: TextView by bindView(R.id.txt_usher)
    private val vsGiftHistory: ViewStub by bindView(R.id.vs_gift_history)
    private val vsGift: ViewStub by bindView(R.id.vs_gift)
    private val pendantListView: PendantListView by bindView(R.id.pendant_list_view)

    companion object {
        @JvmStatic
        fun start10(context: Context, tweetId: String, bean: TweetBean?, addComment: Boolean, logBean: TweetTrendLogBean?) {
            // Wraps a single tweet in a container bean and opens the detail page.
            startWithContainer(
                context = context,
                tweetId = tweetId,
                container = TweetContainerBean("", "sm", bean),
                addComment = addComment,
                logBean = logBean
            )
        }

        // Every optional argument has a default, so callers pass only what they need. The defaults
        // are no action, no reason and no scroll to the comments.
        @JvmStatic
        fun startWithContainer(
            context: Context,
            tweetId: String,
            container: TweetContainerBean? = null,
            addComment: Boolean = false,
            logBean: TweetTrendLogBean? = null,
            action: String? = null,
            reason: String? = null,
            scrollToComment: Boolean = false
        ) {
            // A non-Activity caller is swapped for the top Activity when one exists, so the page
            // opens in the current task instead of a new one.
            var targetContext = context
            if (context !is Activity) {
                val activity = StateManager.getInstance().topActivity
                targetContext = activity ?: context
            }
            // The intent is built from the caller's context, which is only used to resolve the
            // package of this class.
            val intent = Intent(context, ContentActivity::class.java)
            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // the platform rejects the call.
            if (targetContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // A null or empty action leaves the intent's default action unchanged.
            if (!action.isNullOrEmpty()) {
                intent.action = action
            }
            intent.putExtra("extra_tweet_container", container)
            intent.putExtra("sm_id", tweetId)
            intent.putExtra("add_comment", addComment)
            intent.putExtra("key_tweet_log_params", logBean)
            // If this page is already in the task, it is brought to the front instead of a second
            // instance being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("scroll_to_comment", scrollToComment)
            intent.putExtra("reason", reason)
            targetContext.startActivity(intent)
        }
    }

    override fun showUsherLayout(usherBean: UsherBean) {
        // With no label the usher layout is left as it was, and no show event is logged.
        if (usherBean.label.isNullOrEmpty()) return
        val pageName: String
        val slogId: Int
        val slogIdTriangle: Int
        val bgResourseId: Int
        when (usherBean.type) {
            "live" -> {
                slogId = R.drawable.b8_
                slogIdTriangle = R.drawable.cmj
                bgResourseId = R.drawable.gb
                pageName = "liveroom"
            }
            "ktv" -> {
                slogId = R.drawable.b89
                slogIdTriangle = R.drawable.b8b
                bgResourseId = R.drawable.ga
                pageName = "ktvroom"
            }
            else -> {
                pageName = ""
                slogId = R.drawable.b8a
                slogIdTriangle = R.drawable.b8c
                bgResourseId = R.drawable.gc
            }
        }
        // A missing room id is logged as an empty string, so room_id is always present.
        val roomId = usherBean.roomId ?: ""
        // The show and click events share this one params map.
        val params = generateLogParams()
        params["room_id"] = roomId
        AppEventLogger.getInstance()
            .trackShow("playdetail", pageName, sourceName, params)
        imgUsher.setImageResource(slogId)
        ivUsherTriangle.setImageResource(slogIdTriangle)
        vUsherContent.setBackgroundResource(bgResourseId)
        txtUsher.text = usherBean.label
        vUsherContent.setOnClickListener {
            // When offline, a tap only shows a toast. Nothing is logged and the URL is not opened.
            if (!NetworkUtils2.isNetworkConnected(it.context)) {
                ToastUtils.showShortRes(R.string.bh4)
                return@setOnClickListener
            }
            AppEventLogger.getInstance()
                .trackClick("playdetail", pageName, sourceName, params)
            LinkRouter.openUrl(this@ContentActivity, usherBean.url)
        }
        lytUsher.visibility = View.VISIBLE
    }

    override fun showUnavailableDialog(msg: String) {
        // Playback pauses with an error reason while the dialog is up. Only the button stops the
        // player and closes the page.
        PlayerController.getInstance().pause(PlayerController.ChangeReason.ERROR)
        val dialog = DialogUtils.createTextDialog(this,
            "", msg,
            getString(R.string.a3), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    PlayerController.getInstance().stop()
                    finish()
                }
            })
        // The dialog can't be cancelled, so the button is the only way out.
        dialog?.setCancelable(false)
        // The dialog is shown only while the Activity is alive. A null dialog is skipped.
        if (ActivityStateUtils.isAlive(this)) dialog?.show()
    }

    /**
     * 显示投票信息
     */
    override fun showVoteInfo(model: RecordingVoteBean) {
        if (fmContent != null) {
            val bean = presenter().getTweetContainer()
            val tweetBean = bean?.tweetBean
            // The fragment gets the tweet only when a tweet is loaded and the fragment implements
            // the callback.
            if (tweetBean != null && fmContent is PlayFrgmentOperatCallback) {
                // Records fall back to the current play reason when the intent has none. Videos
                // pass the intent's reason, which may be null. Other types pass an empty reason.
                val reason = if (tweetBean.tweetType == "record") {
                    intent.getStringExtra("reason") ?: PlaySourceManager.getPlayReason()
                } else if (tweetBean.tweetType == "video") {
                    intent.getStringExtra("reason")
                } else {
                    ""
                }
                (fmContent as PlayFrgmentOperatCallback).setTweetBean(
                    tweetBean, model, reason,
                    presenter().getTrendLog()
                )
            }
        }
    }

    override fun showVoteTipDialog(dataInfo: DataInfo) {
        val builder = SMAlertDialog.Builder(this)
        dataInfo.tips?.let { builder.setMessage(it) }
        builder.setNegativeButton(getString(R.string.ah5))
        // A null or empty button text falls back to the default label. The trailing ?: "" guards
        // against a null string resource result.
        builder.setPositiveButton(
            (if (dataInfo.buttonText.isNullOrEmpty()) ResourceUtils.getString(R.string.a3) else dataInfo.buttonText)
                ?: ""
        )
        builder.setNegativeListener { alertDialog, buttonType ->
            alertDialog.dismiss()
        }
        builder.setPositiveListener { alertDialog, buttonType ->
            LinkRouter.openUrl(this@ContentActivity, dataInfo.buttonUrl)
        }
        val dialog = builder.createAndReturn()
        // The listener clears itself on the first dismiss, so it runs at most once.
        dialog.setOnDismissListener { dialog.setOnDismissListener(null) }
        dialog.show()
    }

    override fun setVoteProgressStatus(showStatus: Boolean) {
    }

    override fun createPresenter(): PlayDetailPresenter = PlayDetailPresenter()

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus changes are forwarded to the tracing hook after the platform handles them.
        AppMethodBeat.at(this, hasFocus)
    }

    override fun getCurrentPageName(): String {
        return "playdetail"
    }

    /**
     * Source and page both come from the latest play log record, or are empty when there is none.
     */
    private class LogPageInfo : PageSourceProvider {
        override fun getSourceName(): String {
            return PlaySourceManager.getLogRecord()?.source ?: ""
        }

        override fun getCurrentPageName(): String {
            return PlaySourceManager.getLogRecord()?.page ?: ""
        }
    }
}
