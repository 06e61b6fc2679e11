/*
 * Shows a sing tab's list of songs and recordings, sends each row click to recording, playback, a
 * deep link or the song detail page, and logs each of these actions. Event-bus subscriptions are
 * set up once the view exists. They redraw the list on recording, playlist and player-error
 * events, mark a matching song when a string event arrives, and reload data on language changes.
 * After each data change, a shared task broadcasts a refresh event 1.5 seconds later. Click
 * handlers use the item's position in mAllDatas as the index for logging and recording.
 */
package com.lorrenia.quasato.sing

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.diagnostics.SingLanguageStore
import com.lorrenia.quasato.event.DataRefreshEvent
import com.lorrenia.quasato.event.LanguageChangeEvent
import com.lorrenia.quasato.nativead.model.StringValueEvent
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.PlayerErrorEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.sing.binder.RecordBinder
import com.lorrenia.quasato.sing.binder.SongRankBinder
import com.lorrenia.quasato.sing.binder.SubItemBinder
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.android.schedulers.AndroidSchedulers

class SingSubpageFragment : BaseSingSubpageFragment(), SubItemBinder.OnSubItemClickListener {

    companion object {

        /**
         * The key goes under "key_datasource" even when it is null, so the arguments bundle always
         * exists.
         */
        fun newInstance(key: String? = null): SingSubpageFragment {
            val fragment = SingSubpageFragment()
            fragment.arguments = bundleOf(Pair("key_datasource", key))
            return fragment
        }

    }

    /**
     * Every subscription is handed to addDispose and switched to the main thread before it touches
     * mMultiAdapter. Because this runs from onViewCreated, each new view adds a fresh set of
     * subscriptions.
     */
    private fun initEvent() {
        addDispose(RxEventBus.getInstance().observe(RecordingEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            mMultiAdapter.notifyDataSetChanged()
        })
        addDispose(RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            try {
                mMultiAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        addDispose(RxEventBus.getInstance().observe(PlayerErrorEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            try {
                mMultiAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        })
        // The event text is compared with each SongBean id. Every match sets the unlock flag and
        // calls notifyDataSetChanged once, so two matching items cause two notifications. Any
        // exception is swallowed.
        addDispose(RxEventBus.getInstance().observe(StringValueEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    try {
                        val items = mMultiAdapter.items
                        if (items != null) {
                            items.forEach {
                                if (it is SongBean && it.id == event.text) {
                                    it.isUnlockVipSongPlayad = true
                                    mMultiAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                })

        addDispose(RxEventBus.getInstance().observe(LanguageChangeEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { _ ->
            try {
                val tabs = mTabs
                // The bounds check keeps a stale position from indexing past the tab list. For
                // example, mPos 3 with three tabs skips the reload.
                if (tabs != null && mPos < tabs.size) {
                    val tabBean = tabs[mPos]

                    if (null != tabBean && tabBean.isLanguageTab()) {
                        // The language code is resolved before the presenter reloads, and that
                        // order is kept here.
                        SingLanguageStore.resolveLanguageCode()
                        getSingPresenter().loadData()
                    }
                }

            } catch (e: Exception) {
            }
        })
    }

    // 每次数据变化后延迟1.5秒发送刷新事件
    override fun onDataChanged(datas: List<Any>) {
        super.onDataChanged(datas)
        // Each call queues another run of the same shared task, and earlier pending posts are not
        // removed. Two data changes within 1.5 seconds therefore post two DataRefreshEvents.
        MainHandler.getHandler().postDelayed(PostRefreshEventTask.instance, 1500)
    }

    // 延迟刷新事件的任务
    private class PostRefreshEventTask : Runnable {

        companion object {
            /**
             * This is a nested class, not an inner one, so the single shared instance holds no
             * reference to any fragment while it waits in the handler queue.
             */
            val instance = PostRefreshEventTask()
        }

        override fun run() {
            RxEventBus.getInstance().post(DataRefreshEvent())
        }
    }

    /**
     * A null item is ignored, so neither logging nor navigation happens.
     */
    override fun <T : SubItemBinder<*, *>, E : Parcelable> onSubItemClick(view: View, type: Class<T>, item: E?) {
        if (null == item) {
            return
        }
        // If mAllDatas is null the index is 0. If the item is not in the list, indexOf gives -1,
        // and that -1 is passed on as the index.
        val index = mAllDatas?.indexOf(item) ?: 0
        if (type == RecordBinder::class.java) {
            val recordItem = (item as Recordings)
            // The same view id o_ starts recording in both the record branch and the song-rank
            // branch. Any other view in a record row plays the recording.
            if (view.id == R.id.o_) {
                // K歌
                RecorderServiceLocator.initPageSourceAndIndex(getCurrentPageName(), getSourceName(), index)
                RecordingDispatcher.startRecording(context, recordItem, index, this)

                val extras = HashMap<String, Any?>()
                extras["song_id"] = recordItem.song.id
                extras["index"] = index
                extras["form"] = "join"
                AppEventLogger.getInstance()
                        .trackClick(getCurrentPageName(), "enter_recording", getSourceName(), extras)
            } else {
                // 播放
                val extras = PlayExtras.of(LogRecordBean.obtain(currentPageName, sourceName, index))
                // A trend log is attached only when playDatasource has text; otherwise the play
                // extras carry only the page and source log.
                if (!playDatasource.isNullOrEmpty()) {
                    extras.setTrendLog(TweetTrendLogBean(playDatasource, "-1", -1, "", ""))
                }
                PlayerFacade.queueSingle(recordItem, extras, sourceName)
            }
        } else if (type == SongRankBinder::class.java) {
            val categoryItem = (item as com.lorrenia.quasato.sing.bean.SongBean)
            val songId = categoryItem.id
            val rInfo = categoryItem.rInfo
            // These extras are shared by the sing-button and song-detail clicks. fillMap adds the
            // bypass bean's entries into this same map.
            val extras = hashMapOf<String, Any?>(
                    "song_id" to songId,
                    "index" to index,
                    "form" to "sing"
            ).apply {
                LogBypassBean(rInfo, currentPageName, index.toString()).fillMap(this)
            }

            if (view.id == R.id.o_) {
                // 我来唱歌
                RecorderServiceLocator.initPageSourceAndIndex(getCurrentPageName(), getSourceName(), index)
                // The song is wrapped in a new Recordings that carries the song's rInfo, because
                // the recording entry point takes a recording rather than a song. -1L is passed in
                // the long argument.
                val recording = Recordings()
                recording.song = item
                recording.rInfo = categoryItem.rInfo
                RecordingDispatcher.startRecordingWithBypass(context, recording, -1L, index, this, null, null, false, false, LogBypassBean(rInfo, currentPageName, index.toString()))
                AppEventLogger.getInstance()
                        .trackClick(getCurrentPageName(), "sing_button", getSourceName(), extras)
            } else if (view.id == R.id.b5v) {
                // 播放歌曲对应的录音
                // 先检查是否正在播放该录音
                val rankList = categoryItem.rankList
                if (!rankList.isNullOrEmpty()) {
                    val recordingItem = rankList[0]
                    if (null != recordingItem) {
                        val playerController = PlayerController.get()
                        // This toggles play and pause for the first ranked recording. If the
                        // player is playing or paused and its current item has that recording id,
                        // pause is called; otherwise the recording plays at once. The chosen
                        // action, "pause" or "play", is logged below.
                        val action = if ((playerController.isPlaying() || playerController.isPaused()) && PlayerFacade.currentPlayer()?.matchesRecordingId(recordingItem.recording.id) == true) {
                            PlayerController.get().pause()
                            "pause"
                        } else {
                            val extras = PlayExtras.of(LogRecordBean.obtain(currentPageName, sourceName, index))
                            extras.setTrendLog(TweetTrendLogBean(
                                    ResourceUtils.getString(R.string.cqe, tabKey),
                                    index.toString(),
                                    RatingUtils.parseGrade(recordingItem.recording?.grade),
                                    categoryItem.rInfo,
                                    ""
                            ))
                            // The song's rInfo is copied onto the ranked recording before playback
                            // starts.
                            recordingItem.rInfo = categoryItem.rInfo
                            PlayerFacade.playSingleNow(recordingItem, extras, sourceName)
                            "play"
                        }

                        // CollectionUtils.buildMap takes alternating keys and values, here four
                        // pairs.
                        val recordingExtra = CollectionUtils.buildMap<Any>(
                                "song_id", songId,
                                "index", index,
                                "action", action,
                                "recording_id", recordingItem.recording.id
                        )
                        addRecordingPlayParams(categoryItem, recordingExtra)
                        AppEventLogger.getInstance().trackClick(currentPageName, "sing_recommend_click", sourceName, recordingExtra)
                        // The list is redrawn so the row shows the new play or pause state.
                        mMultiAdapter.notifyDataSetChanged()
                    }
                }
            } else if (view.id == R.id.bnn) {
                // 打开推荐录音
                val recommendRecordingId = categoryItem.recommendRecordingId
                // The link opens only for a non-empty id. The play URL is built from the id, then
                // tagged with a page source made from string cqf formatted with tabKey.
                if (!recommendRecordingId.isNullOrEmpty()) {
                    val recordingExtra = CollectionUtils.buildMap<Any>(
                            "song_id", songId,
                            "index", index,
                            "recording_id", categoryItem.recommendRecordingId
                    )
                    addRecordingPlayParams(categoryItem, recordingExtra)
                    AppEventLogger.getInstance().trackClick(
                            currentPageName,
                            "sing_friend_click",
                            sourceName,
                            recordingExtra)
                    LinkRouter.openWithDefault(context, PageSourceHelper.addPageSource(DeepLinkUtils.getPlayRecordingUrl(categoryItem.recommendRecordingId), ResourceUtils.getString(R.string.cqf, tabKey)))

                }
            } else {
                // 歌曲主页
                AppEventLogger.getInstance().trackClick(currentPageName, "song_detail", sourceName, extras)
                // The song detail page gets the title, id, page name, data source and rInfo. The
                // click is logged before the page opens.
                ActivityJumpUtil.openSongDetailWithPlaylist(context, categoryItem.title, songId, currentPageName, playDatasource, categoryItem.rInfo)
            }
            // The upload runs after every song-rank click, whichever branch ran, but not after
            // record clicks.
            LogBridge.uploadLogAsync()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions start only after the base view setup has finished.
        initEvent()

    }

    override fun registerBinder() {
        super.registerBinder()
        // The song binder is registered only while a context is attached. This fragment is passed
        // twice to the binder's constructor.
        context?.let { ctx ->
            mMultiAdapter.register(com.lorrenia.quasato.sing.bean.SongBean::class.java, SongRankBinder(ctx, this, this))
        }
    }

    override fun onDestroyView() {
        // Only the base teardown runs here; nothing is released in this class itself.
        super.onDestroyView()
    }
}
