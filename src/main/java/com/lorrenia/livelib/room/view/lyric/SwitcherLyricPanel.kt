/*
 * Lyric view for video rooms, wrapping a SwitcherLyricView. Loading a lyric resets the view before
 * setting it, and each tick's position goes to updateTime. Backward jumps, the playback hooks and
 * background visibility are all left as no-ops.
 */
package com.lorrenia.livelib.room.view.lyric

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo.SwitcherLyricView

class SwitcherLyricPanel : LyricPanelBase {

    private lateinit var switcherView: SwitcherLyricView

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.live_switcher_lyric_panel, this)

        switcherView = findViewById(R.id.slv_lyric)
    }

    override fun setLyric(lyricInfo: LyricInfo) {
        switcherView.reset()
        switcherView.setLyric(lyricInfo)
    }

    /**
     * Backward jumps need no reset here; the following seekTo passes the earlier time to
     * updateTime directly.
     */
    override fun onSeekJump() {

    }

    override fun seekTo(timeProgress: Long) {
        switcherView.updateTime(timeProgress)
    }
}
