/*
 * Shows one page of songs, mixed with native ad items, as a vertical list, and turns each row
 * click into an analytics event plus navigation, playback or recording. The owner hands in rows
 * through setData and the page number through setPage. onViewCreated reads the stored isTheEndPage
 * flag for the list margin and commits mDataList to the adapter, so setData must run before the
 * view is created for the margin to match. Event bus subscriptions redraw the whole list when
 * recording, playlist or player error events arrive, and mark a song unlocked when its id is
 * broadcast. On first visibility every song row is logged as shown.
 */
package com.lorrenia.quasato.sing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.setMargin
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.nativead.model.StringValueEvent
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.PlayerErrorEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.sing.component.NewSingNativeAdItemComponent
import com.lorrenia.quasato.sing.component.SingSongComponent
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class NewSingSubSongPagerFragment : BaseFragment(), SingSongComponent.SongClickListener, PageSourceProvider {

    companion object {

        /**
         * Takes no arguments, so rows and page number arrive later through setData and setPage.
         */
        fun create(): NewSingSubSongPagerFragment {
            return NewSingSubSongPagerFragment()
        }
    }

    /**
     * Stays null until onViewCreated finds the list view, which is why every use goes through a
     * safe call.
     */
    private var rccList: RecyclerView? = null

    private val adapter: LegoAdapter = LegoAdapter()
    /**
     * Holds songs and ad items in display order; the adapter and logSongShow both read it, and
     * only a non-empty setData replaces its contents.
     */
    private val mDataList = ArrayList<Any>()

    // 每行的数量（这里默认一行3个）
    private var spanCount = 3

    //页码
    private var currentPage = 0

    /**
     * Null until setData runs; every read treats null as false, so the page then keeps its end
     * margin.
     */
    private var isTheEndPage: Boolean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.v8, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions are registered each time the view is created, and addDispose collects them
        // with the others.
        initEvent()
        rccList = view.findViewById(R.id.cfg)
        // The gap sits on the left in right-to-left layouts and on the right otherwise; it is 13
        // dp except on the last page, where it is 0.
        if (ResourceUtils.isRtl()) {
            rccList?.setMargin(if (isTheEndPage ?: false) 0 else ResourceUtils.dpToPx(13), 0, 0, 0)
        } else {
            rccList?.setMargin(0, 0, if (isTheEndPage ?: false) 0 else ResourceUtils.dpToPx(13), 0)
        }
        rccList?.setHasFixedSize(true)
        // Song rows call back into this fragment through SongClickListener; both components are
        // registered before the adapter is attached to the list.
        adapter.register(SingSongComponent(this))
        adapter.register(NewSingNativeAdItemComponent(null))
        rccList?.layoutManager = LinearLayoutManager(context)
        rccList?.adapter = adapter

        adapter.commitData(mDataList)
    }

    /**
     * 添加歌单原唱和推荐翻唱相关埋点参数
     */
    private fun addRecordingPlayParams(item: SongBean, params: MutableMap<String, Any>) {
        //如果 推荐翻唱列表为空，则为0，反之为1
        params["recommend_recording"] = if (ListUtils.isEmpty(item.rankList)) 0 else 1
        //如果 朋友推荐列表为空，则为0，反之为1
        params["friend_recording"] = if (item.recommenDesc.isNullOrEmpty()) 0 else 1
    }

    /**
     * 获取歌单各种参数
     */
    private fun getParams(model: SingSongComponent.Model, position: Int): MutableMap<String, Any?> {
        // Shared by the detail, sing and show events; for example, position 4 on page 2 gives
        // index 4 and page 2, and form is always sing.
        return mutableMapOf(
            "song_id" to model.song.id,
            "index" to position,
            "form" to "sing",
            "page" to currentPage,
            "page_size" to model.pageSize,
            "songlist_name" to model.songListName
        )
    }

    override fun clickFollowSing(model: SingSongComponent.Model, itemPosition: Int) {
        val song = model.song
        // Without a recommended recording id the click does nothing and logs nothing.
        if (!song.recommendRecordingId.isNullOrEmpty()) {
            // Keys and values alternate; addRecordingPlayParams then adds the two 0 or 1 flags for
            // the ranked list and the friend description.
            val params = CollectionUtils.buildMap<Any>(
                "song_id", song.id, "index", itemPosition, "recording_id", song.recommendRecordingId
            )
            addRecordingPlayParams(song, params)
            AppEventLogger.getInstance().trackClick(currentPageName, "sing_friend_click", sourceName, params)
            // Opens the recommended recording's play link, tagged with a page source string built
            // from the page name.
            LinkRouter.openWithDefault(
                context,
                PageSourceHelper.addPageSource(
                    DeepLinkUtils.getPlayRecordingUrl(song.recommendRecordingId),
                    ResourceUtils.getString(R.string.cqf, currentPageName)
                )
            )
        }
    }

    override fun clickPlayButton(model: SingSongComponent.Model, itemPosition: Int) {
        // Ends silently when the model has no song or the song has no first ranked recording, so
        // nothing is logged in that case.
        val song = model.song ?: return
        val recordings = song.rankList?.firstOrNull() ?: return
        val action: String
        // Pause when this recording is the one currently playing, otherwise start it
        if ((PlayerController.get().isPlaying() || PlayerController.get().isActive())
            && PlayerFacade.isPlayingId(recordings.recording.id)
        ) {
            PlayerController.get().pause()
            action = "pause"
        } else {
            // The log record and trend log carry page, source, row position and the parsed grade
            // into the player.
            val extras = PlayExtras.create(LogRecordBean.obtain(currentPageName, sourceName, itemPosition))
            extras.setTrendLog(
                TweetTrendLogBean(
                    ResourceUtils.getString(R.string.cqe, "recommend"),
                    itemPosition.toString(),
                    RatingUtils.parseGrade(recordings.recording?.grade),
                    song.rInfo,
                    ""
                )
            )
            PlayerFacade.playSingleNow(recordings, extras, sourceName)
            action = "play"
        }
        // The action value records the branch taken, pause or play, and is logged with the same
        // ranked recording id.
        val params = CollectionUtils.buildMap<Any>(
            "song_id", song.id, "index", itemPosition, "action", action,
            "recording_id", recordings.recording.id
        )
        addRecordingPlayParams(song, params)
        AppEventLogger.getInstance().trackClick(currentPageName, "sing_recommend_click", sourceName, params)
        // The whole list is redrawn so every row's play state reflects the change, not only the
        // clicked one.
        adapter.notifyDataSetChanged()
    }

    override fun clickSing(model: SingSongComponent.Model, itemPosition: Int) {
        val song = model.song
        val params = getParams(model, itemPosition)
        LogBypassBean(song.rInfo, currentPageName, model.position.toString()).fillMap(params)
        // Page source and index are set in the recorder locator before the dispatcher starts the
        // recording.
        RecorderServiceLocator.initPageSourceAndIndex(currentPageName, sourceName, itemPosition)
        // The recording carries only the song and its rInfo.
        val selectedRecording = Recordings()
        selectedRecording.song = song
        selectedRecording.rInfo = song.rInfo
        RecordingDispatcher.startRecordingWithBypass(
            context, selectedRecording, -1, itemPosition, this, null, null, false, false,
            LogBypassBean(song.rInfo, currentPageName, itemPosition.toString())
        )
        // The sing_button event is logged after the recording flow has been started.
        AppEventLogger.getInstance().trackClick(currentPageName, "sing_button", sourceName, params)
    }

    override fun clickItem(model: SingSongComponent.Model, itemPosition: Int) {
        val song = model.song
        val params = getParams(model, itemPosition)
        LogBypassBean(song.rInfo, currentPageName, model.position.toString()).fillMap(params)
        AppEventLogger.getInstance().trackClick(currentPageName, "song_detail", sourceName, params)
        // The playlist tag is sing_ followed by the page name, so it reads sing_library here.
        ActivityJumpUtil.openSongDetailWithPlaylist(context, song.title, song.id, currentPageName, "sing_$currentPageName", song.rInfo)
    }

    /**
     * Four subscriptions, each delivered on the main thread and added through addDispose.
     */
    private fun initEvent() {
        addDispose(RxEventBus.getInstance().observe(RecordingEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                adapter?.notifyDataSetChanged()
            })

        addDispose(
            RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    try {
                        // Exceptions while redrawing are printed and then ignored.
                        adapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        )
        addDispose(
            RxEventBus.getInstance().observe(PlayerErrorEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    try {
                        // Exceptions here are swallowed without output.
                        adapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                    }
                })
        )
        addDispose(
            RxEventBus.getInstance().observe(StringValueEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    try {
                        // The event text is compared with each song id; every matching song is
                        // marked unlocked and the list is redrawn once per match.
                        adapter?.data?.forEach {
                            if (it is SingSongComponent.Model && it.song.id == event.text) {
                                it.song.isUnlockVipSongPlayad = true
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    } catch (e: Exception) {
                    }
                })
        )
    }

    override fun onFragmentVisible(firstTime: Boolean) {
        super.onFragmentVisible(firstTime)
        // Show events are sent only on the first visibility, not when the page becomes visible
        // again.
        if (firstTime) {
            // After a 50 ms delay the logging runs on the main thread.
            addDispose(
                io.reactivex.Observable.timer(50, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        logSongShow()
                    })
            )
        }
    }

    private fun logSongShow() {
        // The index counts ad rows too, so in a list of an ad followed by a song the song is
        // logged at index 1.
        for ((index, item: Any) in mDataList.withIndex()) {
            if (item is SingSongComponent.Model) {
                val params = getParams(item, index)
                LogBypassBean(item.song.rInfo, currentPageName, index.toString()).fillMap(params)
                AppEventLogger.getInstance().trackShow(currentPageName, "song_show", sourceName, params)
            }
        }
    }

    /**
     * The end-page flag and page size are always stored, but an empty list leaves the previous
     * rows in place.
     */
    fun setData(data: List<Any>, pageSize: Int, isTheEndPage: Boolean) {
        this.isTheEndPage = isTheEndPage
        this.spanCount = pageSize
        if (data.isNotEmpty()) {
            mDataList.clear()
            mDataList.addAll(data)
        }
    }

    /**
     * Called with no argument, the page number resets to 0.
     */
    fun setPage(page: Int = 0) {
        this.currentPage = page
    }

    /**
     * Page name and source are both library, and every click and show event here reports them.
     */
    override fun getCurrentPageName() = "library"

    override fun getSourceName(): String = "library"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
