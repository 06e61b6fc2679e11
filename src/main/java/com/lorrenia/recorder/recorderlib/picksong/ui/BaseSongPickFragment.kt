/*
 * Shows a paged list of songs that can be previewed before recording. Clicks call the presenter to
 * start or pause playback, and player callbacks (preparing, playing, paused, completed) set each
 * SongItem's loaded, inUse, preparing and circleCover flags before a full adapter refresh. A
 * refresh pauses playback first and marks the next page as the first one, so showList passes that
 * page's background-music URIs to the shared player.
 */
package com.lorrenia.recorder.recorderlib.picksong.ui

import android.net.Uri
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.parseUri
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.picksong.component.RecordSongComponent
import com.lorrenia.recorder.recorderlib.picksong.contract.PickSongPresenter
import com.lorrenia.recorder.recorderlib.picksong.contract.PickSongView
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.player.PlayerHolder

abstract class BaseSongPickFragment : BasePageFragment<Any, PickSongView, PickSongPresenter>(), PickSongView, RecordSongComponent.RecordSongListener {
    /**
     * Set from isRefresh in loadData, so showList builds the playlist only for a refreshed first
     * page and not for appended pages.
     */
    private var isFirstPageData = false
    override fun setLayoutResId(): Int {
        return R.layout.recorderlib_x
    }

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            isDiffUtilEnabled = true
            setDiffModelChanged(true)
            register(RecordSongComponent(this@BaseSongPickFragment))
        }
    }

    override fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            // Only a refresh pauses playback; loading further pages leaves the current preview
            // running.
            presenter().pausePlayback()
        }
        isFirstPageData = isRefresh
        super.loadData(isRefresh)
    }

    override fun onItemClick(item: RecordSongComponent.SongItem?) {
        // The network check runs before any flag changes, so an offline click only shows a toast.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.recorderlib_r))
            return
        }
        if (item?.hasBgm == true) {
            // inUse marks the currently selected item, so a second click on it pauses instead of
            // replaying.
            if (item.inUse) {
                presenter().pausePlayback()
                onSongPause(item)
            } else {
                presenter().playSong(item)
                onSongClickPlay(item)
            }
        } else {
            presenter().pausePlayback()
            onSongClickPlay(item)
        }
    }

    /**
     * The clicked item gets loaded set and inUse flipped, and preparing stays true unless its
     * cover is already circling. Every other SongItem is reset: for example, clicking B while A is
     * in use leaves A with inUse false and B with inUse true.
     */
    private fun onSongClickPlay(item: RecordSongComponent.SongItem?) {
        mAdapter.data.forEach {
            if (it is RecordSongComponent.SongItem) {
                if (it.songId == item?.songId) {
                    it.loaded = true
                    it.inUse = !it.inUse
                    it.preparing = !it.circleCover
                } else {
                    it.loaded = false
                    it.preparing = true
                    it.inUse = false
                }
            }
        }
        // Flags are changed in place on the existing items, so a full notify is used to redraw
        // them.
        mAdapter.notifyDataSetChanged()
    }

    fun onPlayCompleted(item: RecordSongComponent.SongItem?) {
        pauseTheSong(item)
    }

    override fun onSongPause(item: RecordSongComponent.SongItem?) {
        pauseTheSong(item)
    }

    /**
     * Only items whose songId matches are reset. A null item matches only items whose songId is
     * also null.
     */
    private fun pauseTheSong(item: RecordSongComponent.SongItem?) {
        mAdapter.data.forEach {
            if (it is RecordSongComponent.SongItem) {
                if (it.songId == item?.songId) {
                    it.loaded = false
                    it.inUse = false
                    it.preparing = false
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onSongPlaying(item: RecordSongComponent.SongItem?) {
        mAdapter.data?.forEach {
            if (it is RecordSongComponent.SongItem) {
                // Only the playing item gets circleCover and loaded, while preparing is cleared on
                // every item.
                it.circleCover = it.songId == item?.songId
                it.preparing = false
                it.loaded = it.songId == item?.songId
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onSongPreparing(item: RecordSongComponent.SongItem?) {
        mAdapter.data?.forEach {
            if (it is RecordSongComponent.SongItem) {
                // Only the given item shows preparing. circleCover is cleared everywhere until
                // onSongPlaying sets it again.
                it.preparing = it.songId == item?.songId
                it.circleCover = false
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            presenter().pausePlayback()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun showList(items: List<Any>, hasMore: Boolean) {
        super.showList(items, hasMore)
        if (isFirstPageData) {
            val uris = mutableListOf<Uri>()
            // Items that are not SongItem, or that lack a parseable bgmUrl, are skipped, so
            // playlist indexes can differ from list positions.
            items.forEach { item ->
                val uri = (item as? RecordSongComponent.SongItem)?.bgmUrl?.parseUri()
                uri?.let {
                    uris.add(uri)
                }
            }
            PlayerHolder.getPlayerInstance().setPlaylist(uris, 200)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSongUseClick(item: RecordSongComponent.SongItem?) {
    }

    override fun logItemShow(item: RecordSongComponent.SongItem?) {
    }
}
