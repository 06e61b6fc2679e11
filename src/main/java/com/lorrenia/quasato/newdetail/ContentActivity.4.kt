package com.lorrenia.quasato.newdetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.recordingtrimmer.TrimmerRecordingActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.quasato.activity.BgmRecordingVideoActivity
import com.lorrenia.quasato.v0.capturepost.CaptureActivityFinisher
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.pendant.PendantListView
import com.lorrenia.quasato.general.props.model.Props
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.newdetail.behavior.ActionBehavior
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.HeaderElement
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.newdetail.view2.DetailView
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.player.playlist.PlaylistManager
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

class ContentActivity : MVPActivity<DetailPresenter>(),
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
    /**
     * Page and source names come from the playlist's current log record, and each getter returns
     * an empty string when there is no record or the field is null.
     */
    private class LogPageInfo : PageSourceProvider {
        override fun getCurrentPageName(): String {
            AppMethodBeat.i(41634)
            var qid = ""
            val player = PlaylistManager.instance.getLogRecord()
            if (player != null) {
                qid = player.getPage() ?: ""
            }
            AppMethodBeat.o(41634)
            return qid
        }

        override fun getSourceName(): String {
            AppMethodBeat.i(41631)
            var qid = ""
            val player = PlaylistManager.instance.getLogRecord()
            if (player != null) {
                qid = player.getSource() ?: ""
            }
            AppMethodBeat.o(41631)
            return qid
        }
    }

    /**
     * The fade runs only when the cover is fully shown and opaque. Otherwise it is left to the
     * delayed hide below.
     */
    private fun hideShutter() {
        AppMethodBeat.i(41704)
        if (coverView.visibility == View.VISIBLE && coverView.alpha == 1f) {
            // alpha(0f) replaces the alphaBy target, so the cover fades from its current alpha of
            // 1 down to 0 over 1500 ms.
            coverView.animate().alphaBy(1f).alpha(0f)
                .setDuration(1500)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        AppMethodBeat.i(41640)
                        super.onAnimationEnd(animation)
                        coverView.post {
                            AppMethodBeat.i(41641)
                            coverView.visibility = View.INVISIBLE
                            AppMethodBeat.o(41641)
                        }
                        AppMethodBeat.o(41640)
                    }
                })
                .start()
        }
        // This runs whether or not the fade started, so the cover ends up INVISIBLE after 2000 ms
        // even when the fade was skipped or its end callback never fired.
        coverView.postDelayed({
            AppMethodBeat.i(41642)
            coverView.visibility = View.INVISIBLE
            AppMethodBeat.o(41642)
        }, 2000)
        AppMethodBeat.o(41704)
    }

    private fun initPendantView(tweetBean: TweetBean?) {
        AppMethodBeat.i(41886)
        // A null tweet sets up nothing. Every AppMethodBeat.i must be matched by an o before
        // returning.
        if (tweetBean == null) {
            AppMethodBeat.o(41886)
            return
        }
        pendantListView.setLogRecordInterceptor(object : PendantListView.LogRecordInterceptor {
            override fun onLogRecord(params: HashMap<String, Any?>) {
                AppMethodBeat.i(41743)
                params.putAll(generateLogParams())
                AppMethodBeat.o(41743)
            }
        })
        // Only "record" and "video" tweets load pendants; other types show none. An id that is
        // missing or not numeric is sent as 0.
        when (tweetBean.tweetType) {
            "record" ->
                pendantListView.loadPendants(
                    "recording_play",
                    0L,
                    tweetBean.recoding?.recording?.id?.toLongOrNull() ?: 0L,
                    tweetBean.userId
                )
            "video" ->
                pendantListView.loadPendants(
                    "stand_video",
                    0L,
                    tweetBean.tweetId?.toLongOrNull() ?: 0L,
                    tweetBean.userId
                )
        }
        AppMethodBeat.o(41886)
    }

    /**
     * The play area size is chosen in priority order: the tweet's first video, then the playing
     * item when it belongs to this source, then a square the width of the screen.
     */
    private fun initPlayArea() {
        AppMethodBeat.i(41693)
        var needCutomCard = true
        // a video tweet never takes its size from the playing item
        var checkPlayingItem = true
        val container: TweetContainerBean? = presenter().getTweetContainer()
        if (container != null) {
            val tweet = container.tweetBean
            if (tweet != null && tweet.tweetType == "video") {
                // A video tweet with no video entries skips the playing item and falls through to
                // the square size.
                checkPlayingItem = false
                val videoBean = tweet.videos?.getOrNull(0)
                if (videoBean != null) {
                    needCutomCard = false
                    setPlayAreaHeight(videoBean.width.toFloat(), videoBean.height.toFloat())
                    videoBean.coverUrl?.let { setShutterImg(it) }
                }
            }
        }
        if (needCutomCard && checkPlayingItem) {
            PlaylistManager.instance.getCurrentItem()?.let { player ->
                val playSource = player.getMediaId()
                // The playing item is used only when its media id matches this page's source, so
                // another item's cover or size never leaks in.
                if (playSource == presenter().getSourceName()) {
                    val playItem = player.getRecordings()
                    if (playItem != null) {
                        playItem.recording?.cover_image?.let { url -> setShutterImg(url) }
                        if (playItem.isVideo()) {
                            val videoBean = playItem.recording
                            val width = videoBean.recordingWidth
                            val height = videoBean.recordingHeight
                            // Zero or negative recorded dimensions fall back to the square card.
                            if (width > 0 && height > 0) {
                                needCutomCard = false
                                setPlayAreaHeight(width.toFloat(), height.toFloat())
                            }
                        }
                    }
                }
            }
        }
        if (needCutomCard) {
            setPlayAreaHeight(DeviceInfoUtils.getScreenWidth().toFloat(), DeviceInfoUtils.getScreenWidth().toFloat())
        }
        AppMethodBeat.o(41693)
    }

    private fun isPointInContent(x: Number, y: Number): Boolean {
        AppMethodBeat.i(41849)
        val rect = Rect()
        // Returns false when the content view has no visible part on screen. Coordinates are
        // truncated to whole pixels before the test.
        val result = lytContent.getGlobalVisibleRect(rect) && rect.contains(x.toInt(), y.toInt())
        AppMethodBeat.o(41849)
        return result
    }

    private fun jumpToRecordPage(propsBean: Props?=null, captureAudioModel: CaptureAudioModel?) {
        AppMethodBeat.i(41768)
        // Open capture screens are finished before starting a new one.
        CaptureActivityFinisher.finishCaptureActivities()

        var logExtra = mutableMapOf<String, Any?>()
        AppEventLogger.getInstance().trackClick(currentPageName, "shoot_video", sourceName, logExtra)
        // 特别对待剪音乐逻辑
        if (captureAudioModel != null) {

            // Durations are in milliseconds. For example, start 10000 and end 45000 gives 35000,
            // which is over 30000 and opens the trimmer.
            if (captureAudioModel.endTime - captureAudioModel.startTime > 30000) {
                //剪音乐时长大于30s  跳转剪裁页面
                EventBusHolder.getInstance().post(IndexEvent(10))
                DuetSourceEvent.post("playdetail")
                TrimmerRecordingActivity.start(this, captureAudioModel, true)
            } else if (captureAudioModel.endTime - captureAudioModel.startTime > 0 && captureAudioModel.endTime - captureAudioModel.startTime < 5000) {
                //音乐时长小于5s 弹吐司提示
                ToastUtils.showShortRes(R.string.hr)
            } else {
                //直接进入录制
                EventBusHolder.getInstance().post(IndexEvent(11))
                DuetSourceEvent.post("playdetail")
                val intent = Intent(this, MixRecordActivity::class.java)
                intent.putExtra("key_bgm_model", captureAudioModel)
                if (propsBean != null) {
                    intent.putExtra("key_props_id", propsBean.propsId.toString())
                }
                intent.putExtra("mix_record_type", 0)
                startActivity(intent)
            }
        } else {
            //p普通的录制
            EventBusHolder.getInstance().post(IndexEvent(11))
            DuetSourceEvent.post("playdetail")
            val intent = Intent(this, MixRecordActivity::class.java)
            if (propsBean != null) {
                intent.putExtra("key_props_id", propsBean.propsId.toString())
            }
            intent.putExtra("mix_record_type", 0)
            startActivity(intent)
        }

        AppMethodBeat.o(41768)
    }

    private fun logRecordGift() {
        AppMethodBeat.i(41842)
        // Counts as an entry only when the contest exists and is_voting is true; a missing contest
        // logs 0.
        val isEntries = (presenter().getPlayer()?.getRecordings()?.contest?.is_voting
                ?: false) && (presenter().getPlayer()?.getRecordings()?.contest?.is_voting
                ?: false)
        // The polling period is marked by a non-empty promotion_id.
        val isPollingPeriod = !TextUtils.isEmpty(presenter().getPlayer()?.getRecordings()?.contest?.promotion_id)
        val data = generateLogParams()
        TweetTrendLogBean.CREATOR.toParams(data, presenter().getTrendLog())
        val tweetBean = presenter().getTweetContainer()
        // Tweet type defaults to "sm" when there is no container or bean. It is written after
        // toParams, so it overrides any media_type from the trend log.
        val tweetType = tweetBean?.getTweetBean()?.tweetType ?: "sm"
        data["media_type"] = tweetType
        data["isEntries"] = if (isEntries) 1 else 0
        data["isPollingperiod"] = if (isPollingPeriod) 1 else 0
        AppEventLogger.getInstance().trackClick(currentPageName, "gift_btn", currentPageName, data)
        AppMethodBeat.o(41842)
    }

    private fun logRecordGiftRanking() {
        AppMethodBeat.i(41845)
        val data = generateLogParams()
        TweetTrendLogBean.CREATOR.toParams(data, presenter().getTrendLog())
        AppEventLogger.getInstance().trackClick(currentPageName, "gift_ranking_gift", currentPageName, data)
        AppMethodBeat.o(41845)
    }

    private fun logRecordLike() {
        AppMethodBeat.i(41838)
        val data = generateLogParams()
        val tweetBean = presenter().getTweetContainer()
        val tweetType = tweetBean?.getTweetBean()?.tweetType ?: "sm"
        data["container_type"] = tweetType
        data["song_id"] = presenter().getTweetContainer()?.getTweetBean()?.recoding?.song?.id
        // Duration is read from the audio controller for recordings and from the shared player for
        // videos. Other types log no duration.
        when (presenter().getTweetContainer()?.getTweetBean()?.tweetType) {
            "record" -> data["duration"] = PlayerController.get().getDuration()
            "video" -> data["duration"] = PlayerHolder.getPlayerInstance().getDuration()
        }
        TweetTrendLogBean.CREATOR.toParams(data, presenter().getTrendLog())
        // data_source is set after toParams, so the page tracker's value wins over the trend
        // log's.
        data["data_source"] = PageTracker.lazyInstance().getDataSource()
        AppEventLogger.getInstance()
            .trackClick(currentPageName, if (presenter().getTweetContainer()?.getTweetBean()?.isLiked == true) "unlike" else "like", sourceName, data)
        AppMethodBeat.o(41838)
    }

    private fun logRecordShare() {
        AppMethodBeat.i(41840)
        val data = generateLogParams()
        TweetTrendLogBean.CREATOR.toParams(data, presenter().getTrendLog())
        data["data_source"] = PageTracker.lazyInstance().getDataSource()
        AppEventLogger.getInstance().trackClick(currentPageName, "share", sourceName, data)
        AppMethodBeat.o(41840)
    }

    private fun onClickRecordingJoined() {
        AppMethodBeat.i(41745)
        BgmRecordingVideoActivity.start(this, presenter().getSourceName(), null)
        AppMethodBeat.o(41745)
    }

    private fun onClickSongName() {
        AppMethodBeat.i(41752)
        val data = mutableMapOf<String, Any?>()
        TweetTrendLogBean.CREATOR.toParams(data, presenter().getTrendLog())
        data.putAll(generateLogParams())
        AppEventLogger.getInstance().trackClick(currentPageName, "sound", sourceName, data)
        presenter()?.let { presenter ->
            presenter.getTweetContainer()?.getTweetBean()?.let { tweetBean ->
                when (tweetBean.tweetType) {
                    "record" ->
                        tweetBean.recoding?.song?.let { song ->
                            ActivityJumpUtil.openSongDetail(this, song.title, song.id)
                        }
                    "video" ->
                        tweetBean.videos?.let { videos ->
                            videos.getOrNull(0)?.videoBgmBean?.let { bgm ->
                                toBgmRecordingVideoActivity(bgm.smId.toString())
                            } ?: tweetBean.tweetId?.let {
                                toBgmRecordingVideoActivity(it)
                            }
                        }
                }
            }
        }
        AppMethodBeat.o(41752)
    }

    private fun onClickUseNum() {
        AppMethodBeat.i(41866)
        toBgmRecordingVideoActivity(presenter().getSourceName())
        AppMethodBeat.o(41866)
    }
}
