package com.lorrenia.quasato.newdetail

import android.content.Intent
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.CaptureTplListener
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.setScale
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.detail.ui.social.InputCommentFragment
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.newdetail.behavior.ActionBehavior
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.HeaderElement
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.newdetail.view2.DetailView
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.player.manager.PlayerManager
import kotlin.math.abs
import kotlin.math.sqrt

class ContentActivity : MVPActivity<DetailView, DetailPresenter>(),
    DetailView,
    AppBarLayout.d,
    GestureDispatcher.HandyGestureListener,
    HeaderElement.ElementListener,
    ActionBehavior.CoordinateLookup,
    ActionElement.OnActionListener,
    PlayDetailGiftPresenter.GiftRankingListener,
    PlayDetailGiftPresenter.DismissListener,
    GiftPanelPresenter.RechargeDialogListener,
    ShareCallbackProvider,
    ShareClickListener {

    private class LogPageInfo : PageSourceProvider {
        override fun getCurrentPageName(): String {
            AppMethodBeat.i(41634)
            val logRecordBean = PlayerManager.getCurrentLogRecord()
            // With no current log record, both names are empty strings rather than null.
            val currentPage = logRecordBean?.page ?: ""
            AppMethodBeat.o(41634)
            return currentPage
        }

        override fun getSourceName(): String {
            AppMethodBeat.i(41631)
            val logRecordBean = PlayerManager.getCurrentLogRecord()
            val source = logRecordBean?.source ?: ""
            AppMethodBeat.o(41631)
            return source
        }
    }

    private fun showCommentDialog() {
        AppMethodBeat.i(41834)
        val param = generateLogParams()
        val commentNumber = presenter().tweetContainer?.tweetBean?.commentNum
        // The comment count may be null when no tweet is loaded, and it is logged as such.
        param["comment_count"] = commentNumber
        param["data_source"] = PageTracker.lazyInstance().getDataSource()
        // The click is logged before the input fragment opens, using the same params that supply
        // smType.
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "comment", getSourceName(), param)
        supportFragmentManager?.let {
            InputCommentFragment.newInstance(
                presenter().sourceName,
                trendLog = presenter().trendLog,
                tweetType = presenter().tweetContainer?.tweetBean?.tweetType,
                showKeyboard = true,
                smType = param["sm_type"] as? String?,
                tweetUserId = presenter().tweetContainer?.tweetBean?.userId
            ).showAllowingStateLoss(it, InputCommentFragment::class.java.simpleName)
        }
        AppMethodBeat.o(41834)
    }

    private fun showDownloadLimitDialog() {
        AppMethodBeat.i(41819)
        val builder = SMAlertDialog.Builder(this)
        builder.setTitle(R.string.a6i)
        builder.setContent(getString(R.string.a6f))
        builder.setPositiveButton(getString(R.string.alq))
        builder.setOnPositiveClickListener(DismissDialogListener)
        builder.show()
        val param = LinkedHashMap<String, Any?>()
        param["reason"] = "download_count_limit"
        // The failure is logged with its reason after the alert is shown. The current source name
        // comes from StateManager rather than the presenter.
        AppEventLogger.getInstance().trackClick("download_tips_dialog", "download_fail", StateManager.getInstance().currentSourceName, param)
        AppMethodBeat.o(41819)
    }

    private fun showPlayerLoading() {
        AppMethodBeat.i(41698)
        getPlayLoadView().visibility = View.VISIBLE
        AppMethodBeat.o(41698)
    }

    private fun showShutter() {
        AppMethodBeat.i(41701)
        getCoverView().run {
            // Opacity is set as well as visibility, so the cover shows fully opaque whatever alpha
            // it was last left with.
            alpha = 1.0f
            visibility = View.VISIBLE
        }
        AppMethodBeat.o(41701)
    }

    // Fades, shrinks and moves the content along with a drag gesture
    private fun slitherTransform(start: Float, current: Float, vertical: Boolean) {
        AppMethodBeat.i(41851)
        // A third of the finger's travel is applied. Dragging 900 px on a 1800 px tall screen
        // moves the content 300 px, so percentage is 0.167, scale is 0.833 and alpha is about
        // 0.913.
        val translate = (current - start) / 3
        val percentage = translate / if (vertical) {
            DisplayUtils.getScreenHeight()
        } else {
            DisplayUtils.getScreenWidth()
        }
        // Because translate is a third of the drag, scale stays at or above 2/3 while the drag
        // stays on screen. Past about three screen lengths it would reach zero or below.
        val scale = 1 - abs(percentage)
        // The square root makes the content fade more slowly than it shrinks.
        getLytCoord().alpha = sqrt(scale.toDouble()).toFloat()
        getLytCoord().setScale(scale, scale)
        if (vertical) {
            getLytCoord().translationY = translate
        } else {
            getLytCoord().translationX = translate
        }
        AppMethodBeat.o(41851)
    }

    private fun startDownloadAndCapture(tweetBean: TweetBean) {
        AppMethodBeat.i(41764)
        val video = tweetBean.videos?.getOrNull(0) ?: run {
            // Closes the trace before the early return so the i/o calls stay paired when the tweet
            // has no first video.
            AppMethodBeat.o(41764)
            return
        }
        // Only the first matching branch runs, in this order: own template, then template, then
        // props, then background music. The template branch only shows a text dialog and yields
        // null.
        val downloadListener: BaseDialogFragment? = when {
            (video.videoSelfTpl?.tplId ?: 0L) > 0L -> {
                CaptureFacade.createTplDialog(
                    video.videoSelfTpl?.tplId ?: 0L,
                    video.videoSelfTpl,
                    object : CaptureTplListener {
                        override fun onProgress(msg: String, progress: Int) {
                            AppMethodBeat.i(41681)
                            // Progress values 1 and 2 both open mix recording. Any other value
                            // only shows a toast.
                            if (progress == 1) {
                                val intent = Intent(this@ContentActivity, MixRecordActivity::class.java)
                                intent.putExtra("mix_record_type", 0.toString())
                                startActivity(intent)
                            } else if (progress == 2) {
                                val intent = Intent(this@ContentActivity, MixRecordActivity::class.java)
                                intent.putExtra("mix_record_type", 0.toString())
                                startActivity(intent)
                            } else {
                                ToastUtils.showShort(ResourceUtils.getString(R.string.hq))
                            }
                            AppMethodBeat.o(41681)
                        }

                        override fun onTplSelected(model: GroupTplBean, tplKey: String?) {
                            AppMethodBeat.i(41677)
                            val intent = Intent(this@ContentActivity, MixRecordActivity::class.java)
                            intent.putExtra("mix_record_type", 0.toString())
                            intent.putExtra("mode", 6.toString())
                            // A null template key is passed on as an empty string.
                            val groupModel = CaptureGroupModel(model.tplId, tplKey ?: "")
                            groupModel.version = model.tplVersion
                            intent.putExtra("capture_group_model", groupModel)
                            startActivity(intent)
                            AppMethodBeat.o(41677)
                        }
                    })
            }
            (video.videoTpl?.tplId ?: 0L) > 0L -> {
                val tweetUnDownloadResultDialog =
                    DialogUtils.createTextDialog(
                        this,
                        null,
                        ResourceUtils.getString(R.string.a69),
                        ResourceUtils.getString(R.string.d1d),
                        DismissTextDialogListener
                    )
                tweetUnDownloadResultDialog?.show()
                null
            }
            (video.propsList?.getOrNull(0)) != null -> {
                video.propsList?.getOrNull(0)?.let {
                    CaptureFacade.createPropsDialog(
                        it,
                        RecordDownloadStatusListener(it, this, tweetBean)
                    )
                }
            }
            else -> {
                // Falls back to "0" when the background-music bean or its tweet is missing.
                val schema = video.videoBgmBean?.tweetBean?.tweetId ?: "0"
                var startTime = 0L
                // Without a background-music bean the duration is converted from seconds to
                // milliseconds, so 30 becomes 30000. With one, the end starts at 0 and only the
                // record or video branch below replaces it.
                var endTime = if (video.videoBgmBean == null) (video.duration ?: 0) * 1000L else 0L
                if (video.videoBgmBean != null) {
                    when (video.videoBgmBean?.tweetBean?.tweetType) {
                        "record" -> {
                            val offsetTime = video.videoBgmBean?.tweetBean?.recoding?.lyricStartOffsetTime ?: 0L
                            // Lyric bounds are made relative to the recording's offset. A
                            // lyricStart of 15000 with an offset of 5000 gives a start of 10000.
                            startTime = (video.videoBgmBean?.lyricStart ?: 0L) - offsetTime
                            endTime = (video.videoBgmBean?.lyricEnd ?: 0L) - offsetTime
                        }
                        "video" -> {
                            // The source video's duration is also in seconds. Other tweet types
                            // keep a start and end of 0.
                            endTime = (video.videoBgmBean?.tweetBean?.videos?.getOrNull(0)?.duration
                                ?: 0) * 1000L
                        }
                    }
                }
                // A bean without a tweet falls back to this video's own bgmUrl. A tweet type other
                // than video or record gives no dialog, so nothing is shown.
                val dialog = when {
                    video.videoBgmBean?.tweetBean != null -> {
                        when (video.videoBgmBean?.tweetBean?.tweetType) {
                            "video" -> {
                                video.videoBgmBean?.tweetBean?.videos?.getOrNull(0)?.let {
                                    CaptureFacade.createUrlsDialog(
                                        schema,
                                        arrayListOf(it.bgmUrl ?: ""),
                                        VideoRecordCallback(it, schema, startTime, this, tweetBean)
                                    )
                                }
                            }
                            "record" -> {
                                video.videoBgmBean?.tweetBean?.recoding?.let {
                                    CaptureFacade.createUrlsDialog(
                                        schema,
                                        arrayListOf(it.recording.bgmUrl ?: "", it.song.lyric_url ?: ""),
                                        ShareRecordingCallback(
                                            it,
                                            it.lyricStartOffsetTime,
                                            schema,
                                            startTime,
                                            endTime,
                                            this,
                                            tweetBean
                                        )
                                    )
                                }
                            }
                            else -> null
                        }
                    }
                    else -> {
                        CaptureFacade.createUrlsDialog(
                            tweetBean.tweetId,
                            arrayListOf(video.bgmUrl ?: ""),
                            TweetRecordCallback(video, startTime, this, tweetBean)
                        )
                    }
                }
                dialog?.let {
                    supportFragmentManager?.let { it1 ->
                        it.showAllowingStateLoss(it1, it.getTag())
                    }
                }
                // This branch shows its own dialog and yields null, so the show below does not
                // open it a second time.
                null
            }
        }
        downloadListener?.let {
            supportFragmentManager?.let { it1 ->
                it.showAllowingStateLoss(it1, it.getTag())
            }
        }
        AppMethodBeat.o(41764)
    }

}
