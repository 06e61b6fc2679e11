/*
 * Shows the user's own recordings in a picker for adding songs to a playlist. createAdapter
 * registers one search-item component on a shared adapter. Cover taps go to the player, and add
 * taps go to the host activity's presenter. Bus subscriptions made in onCreate keep the rows
 * current. The search field opens a separate search screen for the same playlist.
 */
package com.lorrenia.quasato.playlist.fragment

import android.os.Bundle
import android.view.View
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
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
import com.lorrenia.quasato.playlist.contract.PlayListSongPresenter
import com.lorrenia.quasato.playlist.contract.PlayListSongView
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.android.schedulers.AndroidSchedulers

class PlayListAddSongMineFragment : BasePageFragment<Any, PlayListSongView, PlayListSongPresenter>(), PlayListSongView {

    /**
     * Bound by view id, so it is only usable once the view exists; that is why its click listener
     * is attached in onViewCreated.
     */
    val searchView: View by bindView(R.id.cth)
    /**
     * Created with the fragment and returned by createAdapter, so the bus handlers and the page
     * base class work on the same instance.
     */
    val adapter = LegoAdapter()

    private fun initEvent() {
        // For a token holder event, every search item whose smId equals the event token is marked
        // as in the playlist, and only that row is redrawn. Other item types are skipped, and a
        // null data list does nothing.
        addDispose(RxEventBus.getInstance().observe(PlayListTokenHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    adapter.data?.forEach { item ->
                        if (item is PlayListSearchSMComponent.SearchItemModel && item.smId == event.token) {
                            item.inPlaylist = true
                            adapter.notifyModelChanged(item)
                        }
                    }
                })

        // This and the next four subscriptions ignore the event's content and redraw every row
        // through updatePlayList.
        addDispose(RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updatePlayList() })

        addDispose(RxEventBus.getInstance().observe(RecordingEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updatePlayList() })
        addDispose(RxEventBus.getInstance().observe(PlayerEffectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updatePlayList() })
        addDispose(RxEventBus.getInstance().observe(PlayEndEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updatePlayList() })
        addDispose(RxEventBus.getInstance().observe(PlayerFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updatePlayList() })
    }

    private fun updatePlayList() {
        adapter.notifyDataSetChanged()
    }

    override fun createAdapter(): LegoAdapter {
        adapter.register(PlayListSearchSMComponent(object : PlayListSearchSMComponent.RecordingActionListener {
            override fun onCoverClick(item: Recordings) {
                // Toggle playback when this recording is already the current one, otherwise start it
                val needPause = PlayMode.current()?.containsRecording(item.recording?.id ?: "") ?: false
                if (needPause) {
                    if (PlayerController.get().isPlaying()) {
                        PlayerController.get().pause()
                    } else {
                        PlayerController.get().resume()
                    }
                } else {
                    // The log bean takes the current top page and source names. The trend log gets
                    // the rank parsed from the recording's grade, and the same source string is
                    // passed to playSingleNow.
                    val playExtras = PlayExtras.of(LogRecordBean(StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, 0))
                    val rank = RatingUtils.parseGrade(item.recording?.grade)
                    playExtras.setTrendLog(TweetTrendLogBean("source_playlist_add_song_mine", "-1", rank, item.rInfo, ""))
                    PlayerFacade.playSingleNow(item, playExtras, "source_playlist_add_song_mine")
                }
                // Logged on every cover tap, whether it paused, resumed or started playback.
                // playlist_id and sm_id are cast to Any, so a null id (for example when the host
                // is not PlayListAddSongActivity) can go into the map.
                AppEventLogger.getInstance().trackClick(page, "play_btn", source, mapOf("playlist_id" to ((activity as? PlayListAddSongActivity)?.presenter()?.playListId as Any), "sm_id" to (item.recording?.smId as Any), "search_area" to SUB_PAGE_NAME))
            }

            // Forwards the possibly null item with this tab's name. If the host is another
            // activity, the tap does nothing.
            override fun onAddClick(item: Recordings?) {
                (activity as? PlayListAddSongActivity)?.presenter()?.loadDetail(item, SUB_PAGE_NAME)
            }
        }))
        return adapter
    }

    override fun createPresenter(): PlayListSongPresenter {
        // The playlist id comes from the host intent and defaults to 0 when the extra is absent;
        // with no activity or intent, null is passed.
        return PlayListSongPresenter(activity?.intent?.getLongExtra("play_list_id", 0))
    }

    override fun setLayoutResId() = R.layout.w7

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscriptions start here, before any view exists, and are handed to addDispose.
        initEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchView.setOnClickListener {
            activity?.intent?.run {
                // The id is read again from the intent, defaulting to 0, and is passed to the
                // search screen along with this tab's name.
                val playListId = getLongExtra("play_list_id", 0)
                PlayListSearchActivity.start(context, playListId, SUB_PAGE_NAME)
                AppEventLogger.getInstance().trackClick(page, "search", (activity as? BaseActivity)?.source, mapOf("playlist_id" to ((activity as? PlayListAddSongActivity)?.presenter()?.playListId as Any), "search_area" to SUB_PAGE_NAME))
            }
        }
    }

    companion object {
        /**
         * Tags search-area log fields and presenter and search calls as coming from this tab.
         */
        const val SUB_PAGE_NAME = "mine"
    }
}
