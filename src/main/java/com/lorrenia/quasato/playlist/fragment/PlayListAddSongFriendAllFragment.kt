/*
 * Shows recordings from friends that can be added to a playlist, using one LegoAdapter of
 * PlayListSearchSMComponent items. newInstance stores the playlist id, list type and source in the
 * arguments. onCreate copies those arguments into the presenter, then subscribes to bus events
 * that update the list. A cover click pauses, resumes or starts playback and logs the click. An
 * add click hands the recording to the presenter's loadRecordings.
 */
package com.lorrenia.quasato.playlist.fragment

import android.content.Intent
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.RxEventBus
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
import com.lorrenia.quasato.playlist.component.PlayListSearchSMComponent
import com.lorrenia.quasato.playlist.contract.RecordingSourcePresenter
import com.lorrenia.quasato.playlist.contract.RecordingSourceView
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.presenter.AddRecordingPresenter
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PlayListAddSongFriendAllFragment : BasePageFragment<Any, RecordingSourceView, RecordingSourcePresenter>(), RecordingSourceView {

    /**
     * Lazy, so the dialog is built on the first showLoading call, when the fragment has a context.
     */
    private val progress: OptionDialogController by lazy { OptionDialogController(context) }

    override fun setLayoutResId(): Int = R.layout.fragment_playlist_add_song_friend_all

    /**
     * Created with the fragment itself, so createAdapter and the bus handlers share this one
     * instance.
     */
    val adapter = LegoAdapter()

    companion object {

        // Sent as search_area in the click tracking below.
        const val SUB_PAGE_NAME = "friend"

        fun newInstance(playListId: Long, listType: Int, source: String): PlayListAddSongFriendAllFragment = PlayListAddSongFriendAllFragment().apply {
            arguments = Bundle().apply {
                putLong("play_list_id", playListId)
                putInt("extra_list_type", listType)
                putString("SOURCE", source)
            }
        }
    }

    override fun onCreate(state: Bundle?) {
        arguments?.let {
            // The arguments go to the presenter as Intent extras before super.onCreate runs. The
            // keys must match the ones newInstance writes.
            presenter().setIntent(Intent().putExtras(it))
        }
        super.onCreate(state)
        initEvent()
    }

    private fun initEvent() {
        // Each subscription is handed to addDispose, and each handler runs on the main thread
        // because it touches the adapter.
        addDispose(RxEventBus.getInstance().observe(PlayListTokenHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<PlayListTokenHolder> { event ->
                    adapter?.let { listAdapter ->
                        listAdapter.data?.forEach {
                            (it as? PlayListSearchSMComponent.SearchItemModel)?.apply {
                                // Only SearchItemModel entries whose smId equals the event token
                                // are marked and redrawn. A token with no match leaves the list
                                // unchanged.
                                if (smId == event.token) {
                                    inPlaylist = true
                                    listAdapter.notifyModelChanged(it)
                                }
                            }
                        }
                    }
                }))
        // This and the next four player or playlist events all redraw the whole list, so play
        // state shown on each item stays current.
        addDispose(RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<PlaylistChangeEvent> {
                    updatePlayList()
                }))
        addDispose(RxEventBus.getInstance().observe(RecordingEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<RecordingEvent> {
                    updatePlayList()
                }))
        addDispose(RxEventBus.getInstance().observe(PlayerEffectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<PlayerEffectEvent> {
                    updatePlayList()
                }))
        addDispose(RxEventBus.getInstance().observe(PlayEndEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<PlayEndEvent> {
                    updatePlayList()
                }))
        addDispose(RxEventBus.getInstance().observe(PlayerFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<PlayerFlagEvent> {
                    updatePlayList()
                }))
    }

    private fun updatePlayList() {
        adapter?.notifyDataSetChanged()
    }

    override fun createAdapter(): LegoAdapter {
        adapter.register(PlayListSearchSMComponent(object : PlayListSearchSMComponent.RecordingActionListener {
            override fun onCoverClick(recordings: Recordings) {
                val current = PlayMode.currentItem()
                // A missing recording id is compared as an empty string. If it matches the current
                // item, playback is toggled instead of restarted.
                if (current?.isSame(recordings.recording?.id ?: "") ?: false) {
                    if (PlayerController.get().isPlaying) {
                        PlayerController.get().pause()
                    } else {
                        PlayerController.get().play()
                    }
                } else {
                    // The extras log the current top page and source names, with 0 as the third
                    // value.
                    val extra = PlayExtras.create(LogRecordBean(StateManager.getInstance().topPageName, StateManager.getInstance().currentSourceName, 0))
                    extra.setTrendLog(TweetTrendLogBean("source_playlist_add_song_follow", "-1", RatingUtils.parseGrade(recordings.recording?.grade), recordings.rInfo, ""))
                    PlayerFacade.playSingleNow(recordings, extra, "source_playlist_add_song_follow")
                }
                // Tracking runs on both the toggle path and the new-playback path.
                AppEventLogger.getInstance().trackClick(page, "play_btn", source, mapOf(
                        "playlist_id" to (arguments?.getLong("play_list_id") as Any),
                        "sm_id" to (recordings.recording?.smId as Any),
                        "search_area" to SUB_PAGE_NAME
                ))
            }

            override fun onAddClick(recordings: Recordings?) {
                // The callback passed to loadRecordings is empty, so nothing here reacts when it
                // finishes.
                presenter().loadRecordings(recordings) {}
            }
        }))
        return adapter
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            progress.showDialog()
        } else {
            progress.dismissDialog()
        }
    }

    override fun createPresenter(): AddRecordingPresenter {
        // The list type and playlist id are read from the same argument keys that newInstance
        // sets. The presenter's sourceName is set from the fragment's source.
        return AddRecordingPresenter(arguments?.getInt("extra_list_type"), arguments?.getLong("play_list_id")).apply {
            sourceName = source
        }
    }
}
