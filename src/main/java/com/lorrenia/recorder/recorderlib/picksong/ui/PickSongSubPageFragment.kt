/*
 * A tab page of the song picker. Its presenter pulls songs from a cached source built from this
 * page's url and tab key. Tapping a song's use action logs a click tagged with the tab and hands
 * the song to the router to start recording. Error and empty states get the picker background
 * colour before the base class shows them.
 */
package com.lorrenia.recorder.recorderlib.picksong.ui

import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.picksong.component.RecordSongComponent
import com.lorrenia.recorder.recorderlib.picksong.contract.SongRouter
import com.lorrenia.recorder.recorderlib.pickmvp.presenter.RecordSongPresenter
import com.lorrenia.recorder.recorderlib.picksong.source.CachedPickSongSource

class PickSongSubPageFragment : BaseSongPickFragment() {
    private var url: String? = null
    private var tabKey: String? = null
    var pickSongInteractionListener: SongRouter? = null

    override fun createPresenter(): RecordSongPresenter {
        // url and tabKey are read here, so they must be set, as newInstance does, before the base
        // class asks for the presenter; otherwise the source gets nulls.
        return RecordSongPresenter(CachedPickSongSource(url, tabKey))
    }

    override fun onSongUseClick(songItem: RecordSongComponent.SongItem?) {
        // The event name carries the tab key, so tabKey "hot" gives "choose_song:hot" and a null
        // key gives "choose_song:null".
        AppEventLogger.getInstance().trackClick("choose_song:" + tabKey, "sing", null, null)
        // With no listener nothing is routed; a null item still reaches goToRecord as a null song.
        pickSongInteractionListener?.goToRecord(songItem?.song)
    }

    override fun showApiError(error: String) {
        mContentContainer.setWarmingBackground(ResourceUtils.getColor(R.color.recorderlib_pick_song_background))
        super.showApiError(error)
    }

    override fun showNetError() {
        mContentContainer.setWarmingBackground(ResourceUtils.getColor(R.color.recorderlib_pick_song_background))
        super.showNetError()
    }

    override fun showNoContent() {
        mContentContainer.setEmptyBackground(ResourceUtils.getColor(R.color.recorderlib_pick_song_background))
        super.showNoContent()
    }

    companion object {
        fun newInstance(
                url: String?,
                tabKey: String?,
                listener: SongRouter?
        ): PickSongSubPageFragment {
            val fragment = PickSongSubPageFragment()
            fragment.pickSongInteractionListener = listener
            fragment.url = url
            fragment.tabKey = tabKey
            return fragment
        }
    }
}
