/*
 * Shows a list page in the add-song-to-playlist flow whose single adapter holds search-result rows
 * and title rows. Tapping a row hands the recording to the host activity's presenter, pauses or
 * resumes playback, or starts the recording on its own. Tapping a title row opens the friend
 * sub-page. Event-bus subscriptions set up in onCreate keep rows in step: a token event marks the
 * matching row as already in the playlist, and player or playlist events redraw every row.
 */
package com.lorrenia.quasato.playlist.fragment

import android.os.Bundle
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.event.PlayEndEvent
import com.lorrenia.quasato.player.event.PlayerEffectEvent
import com.lorrenia.quasato.player.event.PlayerFlagEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playlist.PlayListAddSongActivity
import com.lorrenia.quasato.playlist.PlayListAddSongFriendActivity
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.component.PlayListAddSongFriendTitleComponent
import com.lorrenia.quasato.playlist.component.PlayListSearchSMComponent
import com.lorrenia.quasato.playlist.contract.PlayListPickerPresenter
import com.lorrenia.quasato.playlist.contract.PlayListPickerView
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.android.schedulers.AndroidSchedulers

class PlayListAddSongFriendFragment : BasePageFragment<Any, PlayListPickerView, PlayListPickerPresenter>(), PlayListPickerView {

    /**
     * Created when the fragment is constructed, so the onCreate subscriptions can reach it;
     * createAdapter registers components on this same instance and returns it, so subscriptions
     * and click handlers share one list.
     */
    val adapter: LegoAdapter = LegoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvent()
    }

    override fun setLayoutResId(): Int = R.layout.w6

    private fun initEvent() {
        addDispose(RxEventBus.getInstance().observe(PlayListTokenHolder::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            adapter.data?.forEach {
                // Only search rows whose smId equals the event token are flipped and redrawn;
                // other row types are skipped, and a null data list means nothing happens.
                if (it is PlayListSearchSMComponent.SearchItemModel && it.smId == event.token) {
                    it.inPlaylist = true
                    adapter.notifyModelChanged(it)
                }
            }
        })
        // Each player or playlist event redraws every row rather than locating one, so any row
        // whose look depends on playback state is refreshed.
        addDispose(RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updatePlayList()
        })
        addDispose(RxEventBus.getInstance().observe(RecordingEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updatePlayList()
        })
        addDispose(RxEventBus.getInstance().observe(PlayerEffectEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updatePlayList()
        })
        addDispose(RxEventBus.getInstance().observe(PlayEndEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updatePlayList()
        })
        addDispose(RxEventBus.getInstance().observe(PlayerFlagEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updatePlayList()
        })
    }

    private fun updatePlayList() {
        adapter.notifyDataSetChanged()
    }

    /**
     * The playlist id comes from the host activity's intent: it is 0 when the extra is absent and
     * null when the fragment has no activity.
     */
    override fun createPresenter(): PlayListPickerPresenter = PlayListPickerPresenter(activity?.intent?.getLongExtra("play_list_id", 0L))

    override fun needLoadMore(): Boolean = false

    override fun createAdapter(): LegoAdapter {
        adapter.register(PlayListSearchSMComponent(object : PlayListSearchSMComponent.RecordingActionListener {

            // If the host is not a PlayListAddSongActivity, the safe cast yields null and the
            // click does nothing.
            override fun onAddClick(recordings: Recordings?) {
                (activity as? PlayListAddSongActivity)?.presenter()?.loadDetail(recordings, SUB_PAGE_NAME)
            }

            override fun onCoverClick(recordings: Recordings) {
                // A recording with no id is looked up with an empty string, and a null current
                // item counts as not contained.
                val containsMusic = PlayMode.currentItem()?.containsRecording(recordings.recording?.id ?: "") ?: false
                // Tapping the cover of the current item toggles pause and resume; any other
                // recording replaces playback and is played alone, tagged with this page's source
                // string.
                if (containsMusic) {
                    if (PlayerController.get().isPlaying()) {
                        PlayerController.get().pause()
                    } else {
                        PlayerController.get().resume()
                    }
                } else {
                    val playExtras = PlayExtras.create(LogRecordBean(StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, 0))
                    playExtras.setTrendLog(TweetTrendLogBean("source_playlist_add_song_friend", "-1", RatingUtils.parseGrade(recordings.recording?.grade), recordings.rInfo, ""))
                    PlayerFacade.playSingleNow(recordings, playExtras, "source_playlist_add_song_friend")
                }
                // The click is logged in both branches; playlist_id is logged as null when the
                // host is not a PlayListAddSongActivity.
                AppEventLogger.getInstance().trackClick(page, "play_btn", source, mapOf(
                        "playlist_id" to ((activity as? PlayListAddSongActivity)?.presenter()?.playListId as Any),
                        "sm_id" to (recordings.recording?.smId as Any),
                        "search_area" to SUB_PAGE_NAME))
            }

        }))

        adapter.register(PlayListAddSongFriendTitleComponent(object : PlayListAddSongFriendTitleComponent.Listener {
            override fun onClick(type: Int) {
                activity?.let {
                    // Passes the playlist id, the tapped title row's type and this page's source
                    // to the friend activity; nothing opens when the fragment is detached.
                    PlayListAddSongFriendActivity.start(context, it.intent.getLongExtra("play_list_id", 0L), type, source)
                }
            }
        }))
        return adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used as the area label both when loading detail for an added recording and in the
         * play-click log.
         */
        const val SUB_PAGE_NAME = "friend"
    }

}
