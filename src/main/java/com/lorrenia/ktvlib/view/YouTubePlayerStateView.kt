/*
 * Covers the player with a tip message and, in one of its two states, a play button.
 * showTrafficState and showViewerState choose the state, record a show event and make the overlay
 * visible, while hide removes it. A press on the play button is passed to the StateViewListener
 * set by the owner.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.room.KtvRoomManager

class YouTubePlayerStateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val tipsText: TextView
    private val playButton: Button
    var listener: StateViewListener? = null

    init {
        AppMethodBeat.i(156505)
        View.inflate(context, R.layout.layout_youtube_player_state, this)
        tipsText = findViewById(R.id.tv_tips)
        playButton = findViewById(R.id.btn_play)
        playButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(156465)
                listener?.onStateViewClickPlay()
                AppMethodBeat.o(156465)
            }
        })
        AppMethodBeat.o(156505)
    }

    /**
     * State 1 is the traffic state with a play button, and state 2 is the viewer state without
     * one; other values change nothing.
     */
    private fun setState(state: Int) {
        AppMethodBeat.i(156493)
        when (state) {
            2 -> {
                tipsText.text = ResourceUtils.getString(R.string.youtube_viewer_state_tips)
                playButton.visibility = View.GONE
            }
            1 -> {
                tipsText.text = ResourceUtils.getString(R.string.youtube_traffic_state_tips)
                playButton.visibility = View.VISIBLE
            }
        }
        AppMethodBeat.o(156493)
    }

    fun hide() {
        AppMethodBeat.i(156500)
        setVisibility(View.GONE)
        AppMethodBeat.o(156500)
    }

    /**
     * Records a show event on every call, even when the overlay is already visible.
     */
    fun showTrafficState() {
        AppMethodBeat.i(156480)
        setState(1)
        KtvRoomManager.roomState.getLogExtras()?.record
            ?.run { AppEventLogger.getInstance().trackShow(page, "watch_video_traffic_state", source, null) }
        setVisibility(View.VISIBLE)
        AppMethodBeat.o(156480)
    }

    fun showViewerState() {
        AppMethodBeat.i(156486)
        setState(2)
        // The show event is recorded only when the overlay becomes visible, so repeated calls
        // while it is visible log once. After hide, the next call logs again.
        if (visibility != View.VISIBLE) {
            KtvRoomManager.roomState.getLogExtras()?.record
                ?.run { AppEventLogger.getInstance().trackShow(page, "watch_video_viewer_state", source, null) }
            setVisibility(View.VISIBLE)
        }
        AppMethodBeat.o(156486)
    }

    companion object {
    }

    interface StateViewListener {
        fun onStateViewClickPlay()
    }

}
