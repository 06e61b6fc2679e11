/*
 * Shows the current song's lyrics and moves them along with playback. On view creation it takes
 * both player view models from the activity and observes them with the view's lifecycle. A new
 * LyricInfo fully reloads the lyric view. Each progress pair, which SongPlayerActionViewModel
 * posts about every 30 ms once its init has run, sets the lyric position.
 */
package com.lorrenia.quasato.player.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView
import com.lorrenia.quasato.player.viewmodel.SongPlayerActionViewModel
import com.lorrenia.quasato.player.viewmodel.SongPlayerContentViewModel

/**
 * 播放歌歌词界面
 *
 */
class SongPlayerLyricsFragment : BaseFragment() {

    /**
     * Null until onViewCreated finds a live activity; stays null otherwise.
     */
    var songPlayerContentViewModel: SongPlayerContentViewModel? = null
    var songPlayerActionViewModel: SongPlayerActionViewModel? = null

    private val mLyric: RecordLyricView by bindView(R.id.bt3)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.xo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        // When the fragment is not attached, nothing is observed.
        val activity = activity ?: return
        // If the activity is not alive, both fields stay null and the ?. observe calls below do
        // nothing.
        if (activity.isActivityAlive) {
            songPlayerContentViewModel = ViewModelProviders.of(activity).get(SongPlayerContentViewModel::class.java)
            songPlayerActionViewModel = ViewModelProviders.of(activity).get(SongPlayerActionViewModel::class.java)
        }
        // The view is the lifecycle owner, so updates stop once the view is destroyed. LiveData
        // replays its latest value to a new observer, so lyrics show at once.
        songPlayerContentViewModel?.lyricInfoLiveData?.observe(viewLifecycleOwner, Observer { lyricInfo ->
            onLyricInfoUpdated(lyricInfo)
        })
        // Only the first value of each pair, the position, is used; the duration in the second is
        // ignored.
        songPlayerActionViewModel?.currentSongProgressLiveData?.observe(viewLifecycleOwner, Observer { pair ->
            onSongProgressUpdated(pair)
        })
    }

    private fun onLyricInfoUpdated(lyricInfo: LyricInfo?) {
        // The reset comes first so nothing from the previous song remains before the new lyrics
        // are set.
        mLyric.reset()
        mLyric.setState(1)
        // Karaoke and touch are turned off, so the view only displays lyrics and follows progress.
        mLyric.setKaraokeEnabled(false)
        mLyric.setTouchEnabled(false)
        // lyricInfo may be null, and it is passed on as is.
        mLyric.setLyric(lyricInfo)
    }

    private fun onSongProgressUpdated(pair: Pair<Long, Long>) {
        mLyric.setProgress(pair.first, 0)
    }
}
