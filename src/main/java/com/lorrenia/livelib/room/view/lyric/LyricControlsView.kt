/*
 * Lyric view used outside video rooms: a karaoke-style RecordLyricView with touch disabled, plus
 * effects, play and close buttons whose clicks go to the LyricPanelListener. The row of controls
 * is shown and hidden together with the panel background. The play button's text follows the
 * playback hooks, reading pause while playing and play while paused, so it names the action a
 * click would request.
 */
package com.lorrenia.livelib.room.view.lyric

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView

class LyricControlsView : LyricPanelBase, View.OnClickListener {

    private lateinit var controlsLayout: View
    private lateinit var effectsText: TextView
    private lateinit var playText: TextView
    private lateinit var closeText: TextView
    private lateinit var lyricView: RecordLyricView

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.live_lyric_control_panel, this)

        controlsLayout = findViewById(R.id.live_llyt_song_play_control)
        effectsText = findViewById(R.id.txt_effects)
        playText = findViewById(R.id.txt_play)
        closeText = findViewById(R.id.txt_close)
        lyricView = findViewById(R.id.lyric_view)

        lyricView.setLyricType(1)
        lyricView.setTouchEnabled(false)
        lyricView.setKaraokeEnabled(true)

        // Starts on the pause label because a freshly shown lyric is playing.
        playText.setText(R.string.live_lyric_pause)

        effectsText.setOnClickListener(this)
        playText.setOnClickListener(this)
        closeText.setOnClickListener(this)
    }

    override fun setBackgroundVisible(isShow: Boolean) {
        super.setBackgroundVisible(isShow)

        // INVISIBLE rather than GONE keeps the controls' space in the layout, so the lyric does
        // not shift when they appear.
        controlsLayout.visibility = if (isShow) VISIBLE else INVISIBLE
    }

    override fun onPaused() {
        super.onPaused()

        playText.setText(R.string.live_lyric_play)
    }

    override fun onResumed() {
        super.onResumed()

        playText.setText(R.string.live_lyric_pause)
    }

    override fun onReset() {
        super.onReset()

        // A reset puts the button back on the pause label, the same as a resume.
        playText.setText(R.string.live_lyric_pause)
    }

    override fun onSeekJump() {
        // LiveLyricPanel calls this on a backward jump of more than 3 seconds, just before the
        // following seekTo.
        lyricView.reset()
    }

    override fun seekTo(timeProgress: Long) {
        // The same position is passed as both arguments.
        lyricView.setProgress(timeProgress, timeProgress)
    }

    override fun setLyric(lyricInfo: LyricInfo) {
        lyricView.setLyric(lyricInfo)
        // Each new lyric is loaded, then reset, then set to state 1, in that order.
        lyricView.reset()
        lyricView.setState(1)
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.txt_play -> listener?.onPlayClick()
            R.id.txt_effects -> listener?.onEffectsClick()
            R.id.txt_close -> listener?.onCloseClick()
        }
    }
}
