/*
 * Shows a list of recommended recordings on the add-song screen for a playlist, where each one can
 * be played or paused, added to the playlist through the host activity's presenter, and the screen
 * offers search and refresh. Event-bus subscriptions made in onCreate keep the list current: an
 * added-token event marks the matching items as in the playlist, and playback or playlist events
 * redraw the whole list. The playlist id comes from the host intent's "play_list_id" extra, which
 * defaults to 0.
 */
package com.lorrenia.quasato.playlist.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.PlayEndEvent
import com.lorrenia.quasato.player.event.PlayerEffectEvent
import com.lorrenia.quasato.player.event.PlayerFlagEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playlist.PlayListAddSongActivity
import com.lorrenia.quasato.playlist.PlayListSearchActivity
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.component.PlayListSearchSMComponent
import com.lorrenia.quasato.playlist.contract.PlayListFollowPresenter
import com.lorrenia.quasato.playlist.contract.PlayListFollowView
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PlayListAddSongRecommendFragment : BasePageFragment<Any, PlayListFollowView, PlayListFollowPresenter>(), PlayListFollowView {

    private val searchView: View by ViewFinder.bindView(this, R.id.cth)
    private val rlRefresh: View by ViewFinder.bindView(this, R.id.cm2)

    /**
     * A single adapter instance is shared by createAdapter and the bus handlers, so updates from
     * events reach the list on screen.
     */
    private val adapter = LegoAdapter()

    /**
     * Each subscription is passed to addDispose and delivered on the main thread, because every
     * handler touches the adapter. It runs from onCreate and touches no views, so it can run
     * before the view exists.
     */
    private fun initEvent() {
        // Mark the matching recommended item as added to the playlist
        addDispose(RxEventBus.getInstance().observe(PlayListTokenHolder::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { event ->
            adapter.data?.forEach { data ->
                if (data is PlayListSearchSMComponent.SearchItemModel && data.smId == event.token) {
                    data.inPlaylist = true
                    adapter.notifyModelChanged(data)
                }
            }
        }))
        // The content of these playback and playlist events is ignored, and each one only triggers
        // a full redraw.
        addDispose(RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { event ->
            updatePlayList()
        }))
        addDispose(RxEventBus.getInstance().observe(RecordingEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            updatePlayList()
        }))
        addDispose(RxEventBus.getInstance().observe(PlayerEffectEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            updatePlayList()
        }))
        addDispose(RxEventBus.getInstance().observe(PlayEndEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            updatePlayList()
        }))
        addDispose(RxEventBus.getInstance().observe(PlayerFlagEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            updatePlayList()
        }))
    }

    override fun setLayoutResId(): Int = R.layout.w8

    /**
     * A full redraw is used because the handlers do not track which item's play state changed.
     */
    private fun updatePlayList() {
        adapter.notifyDataSetChanged()
    }

    override fun createAdapter(): LegoAdapter {
        adapter.register(PlayListSearchSMComponent(object : PlayListSearchSMComponent.RecordingActionListener {
            override fun onCoverClick(data: Recordings) {
                // A recording that is already the current media only toggles playback
                var isPlaying = PlayMode.getCurrentMedia()?.isSame(data.recording?.id ?: "") ?: false
                // A recording with no id is compared against an empty string, and when there is no
                // current media the result is false, so a new playback starts.
                if (isPlaying) {
                    if (PlayerController.get().isPlaying()) {
                        PlayerController.get().pause()
                    } else {
                        PlayerController.get().play()
                    }
                } else {
                    // The log record takes the current top page and source names from
                    // StateManager.
                    val playExtras = PlayExtras.create(LogRecordBean(StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, 0))
                    // The trend log tags this play with the recommend source and the recording's
                    // parsed grade.
                    playExtras.setTrendLog(TweetTrendLogBean("source_playlist_add_song_recommend", "-1", RatingUtils.parseGrade(data.recording?.grade), data.rInfo, ""))
                    PlayerFacade.playSingleNow(data, playExtras, "source_playlist_add_song_recommend")
                }
                // The click is logged both when playback is toggled and when a new playback
                // starts.
                AppEventLogger.getInstance().trackClick(page, "play_btn", source, mapOf("playlist_id" to ((activity as? PlayListAddSongActivity)?.presenter()?.playListId as Any), "sm_id" to (data.recording?.smId as Any), "search_area" to SUB_PAGE_NAME))
            }

            // Adding is handed to the host activity's presenter, along with the "recommend" area,
            // and a null recording is passed on as it is. Nothing happens if the host is a
            // different activity.
            override fun onAddClick(data: Recordings?) {
                (activity as? PlayListAddSongActivity)?.let {
                    it.presenter()?.loadDetail(data, SUB_PAGE_NAME)
                }
            }
        }))
        return adapter
    }

    override fun createPresenter(): PlayListFollowPresenter {
        // This is null when there is no activity or intent, and 0 when the extra is missing.
        val playlistId = activity?.intent?.getLongExtra("play_list_id", 0L)
        return PlayListFollowPresenter(playlistId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Search opens with the same playlist id as this screen and the "recommend" area.
        searchView.setOnClickListener {
            activity?.intent?.let {
                val playlistId = it.getLongExtra("play_list_id", 0L)
                PlayListSearchActivity.start(context, playlistId, SUB_PAGE_NAME)

                AppEventLogger.getInstance().trackClick(page, "search", (activity as? BaseActivity)?.source, mapOf("playlist_id" to ((activity as? PlayListAddSongActivity)?.presenter()?.playListId as Any), "search_area" to SUB_PAGE_NAME))
            }
        }

        rlRefresh.setOnClickListener {
            // A refresh starts only when none is already running, so loads do not overlap, while
            // the scroll to the top always happens.
            if (!mLytRefresh.isRefreshing) {
                autoRefresh()
            }
            (mRvList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            AppEventLogger.getInstance().trackClick(page, "refresh_btn", (activity as? BaseActivity)?.source, mapOf("playlist_id" to ((activity as? PlayListAddSongActivity)?.presenter()?.playListId as Any), "search_area" to SUB_PAGE_NAME))
        }
    }

    companion object {
        /**
         * This name is used as the search area in click logs, in loadDetail calls and when search
         * is opened.
         */
        const val SUB_PAGE_NAME = "recommend"
    }

}
