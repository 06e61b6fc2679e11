/*
 * Renders the header bar of a video player: search, volume, full-screen and close buttons plus a
 * title and a time label. All four buttons go through onClick, which records a click event and
 * then either calls the PlayerActionListener or, for volume, opens a popup whose volume and mute
 * callbacks are forwarded to that same listener. The owner drives the display through setHostMode,
 * setPlayerState, setMode, setMuteState and setTimeText. For a non-host, setHostMode and
 * setPlayerState both set timeText visibility, so whichever runs last decides it. The view keeps
 * curVolume and mute as its own copies, used to seed each popup and to choose the mute icon.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.room.KtvRoomManager

class YouTubePlayerHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener {
    private lateinit var searchButton: ImageView
    private lateinit var volumeButton: ImageView
    private lateinit var closeButton: ImageView
    private lateinit var fullScreenButton: ImageView
    private lateinit var timeText: TextView
    private lateinit var titleText: TextView
    private var volumePopup: VolumePopupWindow? = null
    var listener: PlayerActionListener? = null

    /**
     * Starts at 100, and no method in this class changes it. It seeds each new popup and, when it
     * is 0, keeps setMuteState from unmuting.
     */
    var curVolume = 100


    /**
     * Changed only by setMuteState; each new popup receives it as its starting mute state.
     */
    var mute: Boolean = false

    init {
        AppMethodBeat.i(156501)
        View.inflate(context, R.layout.layout_youtube_player_header, this)
        searchButton = findViewById(R.id.multi_room_iv_video_search)
        volumeButton = findViewById(R.id.multi_room_iv_video_volume)
        fullScreenButton = findViewById(R.id.multi_room_iv_video_full_screen)
        closeButton = findViewById(R.id.multi_room_iv_video_close)
        timeText = findViewById(R.id.multi_room_tv_video_time)
        titleText = findViewById(R.id.multi_room_tv_player_title)

        searchButton.setOnClickListener(this)
        volumeButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        fullScreenButton.setOnClickListener(this)
        AppMethodBeat.o(156501)
    }

    private fun reportClick(action: String) {
        AppMethodBeat.i(156497)
        // If there are no log extras or no record, the click is simply not tracked, and the caller
        // still goes on to its action.
        KtvRoomManager.roomState.getLogExtras()?.record
            ?.run { AppEventLogger.getInstance().trackClick(page, action, source, null) }
        AppMethodBeat.o(156497)
    }

    private fun showVolumePopup() {
        AppMethodBeat.i(156494)
        // A new popup is built on every volume click, seeded from curVolume and mute. Its
        // callbacks go straight to listener and do not update those two fields.
        volumePopup = VolumePopupWindow(context, curVolume, mute).apply {
            setVolumeListener(object : VolumePopupWindow.VolumeListener {
                override fun onMuteChange(mute: Boolean) {
                    AppMethodBeat.i(156469)
                    listener?.onMuteChange(mute)
                    AppMethodBeat.o(156469)
                }

                override fun onVolumeChange(volume: Int, mute: Boolean) {
                    AppMethodBeat.i(156466)
                    listener?.onVolumeChange(volume, mute)
                    AppMethodBeat.o(156466)
                }

            })
        }
        // In right-to-left layouts the popup is shifted back by the button's width
        val offsetX = if (ResourceUtils.isRtl()) {
            -volumeButton.width
        } else {
            0
        }
        // For example, a 96-pixel-wide button gives offsetX -96 in a right-to-left layout and 0
        // otherwise. The alignment argument also switches between 1 and 4 with the layout
        // direction.
        volumePopup?.showAnchoredPositioned(volumeButton, 2, if (ResourceUtils.isRtl()) 1 else 4, offsetX, 0, true)
        AppMethodBeat.o(156494)
    }

    fun setPlayerState(state: Int, isHostMode: Boolean) {
        AppMethodBeat.i(156488)
        // Only states 11, 12 and 13 are handled, and any other value leaves the header unchanged.
        // For a host, timeText visibility is left as setHostMode set it.
        when (state) {
            11 -> {
                titleText.text = ResourceUtils.getString(R.string.youtube_player_title_idle)
                // Full screen is offered only once something is playing or paused, not while idle.
                fullScreenButton.visibility = View.GONE

                if (!isHostMode) {
                    timeText.visibility = View.GONE
                }
            }
            12 -> {
                titleText.text = ResourceUtils.getString(R.string.youtube_player_title_playing)
                fullScreenButton.visibility = View.VISIBLE

                if (!isHostMode) {
                    timeText.visibility = View.VISIBLE
                }
            }
            13 -> {
                titleText.text = ResourceUtils.getString(R.string.youtube_player_title_paused)
                fullScreenButton.visibility = View.VISIBLE

                if (!isHostMode) {
                    timeText.visibility = View.VISIBLE
                }
            }
        }
        AppMethodBeat.o(156488)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(156474)
        // The clicked view is matched against the four buttons. Volume opens the popup instead of
        // calling the listener directly.
        when (v) {
            searchButton -> {
                reportClick("watch_video_tool_search")
                listener?.onSearchClick()
            }
            volumeButton -> {
                reportClick("watch_video_tool_volume")
                showVolumePopup()
            }
            fullScreenButton -> {
                reportClick("watch_video_tool_fullscreen")
                listener?.onFullScreenClick()
            }
            closeButton -> {
                reportClick("watch_video_tool_close")
                listener?.onCloseClick()
            }
        }
        AppMethodBeat.o(156474)
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(156472)
        // Only the most recent popup is held, and it is dismissed here so that it does not stay on
        // screen after the header leaves the window.
        volumePopup?.run {
            if (isShowing) {
                dismiss()
            }
        }
        super.onDetachedFromWindow()
        AppMethodBeat.o(156472)
    }

    fun setHostMode(isHostMode: Boolean) {
        AppMethodBeat.i(156483)
        // Search and close are shown only to the host, and the time label only to non-hosts. For
        // example, host mode gives search and close VISIBLE and timeText GONE.
        searchButton.visibility = if (isHostMode) View.VISIBLE else View.GONE

        val gone = if (isHostMode) {
            View.VISIBLE
        } else {
            View.GONE
        }

        closeButton.visibility = gone
        timeText.visibility = if (isHostMode) {
            View.GONE
        } else {
            View.VISIBLE
        }
        AppMethodBeat.o(156483)
    }

    fun setMode(mode: Int) {
        AppMethodBeat.i(156477)
        // Mode 1 shows the enter-full-screen icon and mode 2 the exit icon; other values keep the
        // current icon.
        when (mode) {
            1 -> {
                fullScreenButton.setImageResource(R.drawable.ic_youtube_full_screen)
            }
            2 -> {
                fullScreenButton.setImageResource(R.drawable.ic_youtube_exit_full_screen)
            }
        }
        AppMethodBeat.o(156477)
    }

    fun setMuteState(isMute: Boolean) {
        AppMethodBeat.i(156479)
        // Equal values are skipped. A request to unmute while curVolume is 0 leaves mute true and
        // sets the mute icon again. For example, with mute true and curVolume 0,
        // setMuteState(false) passes the check, yet mute stays true.
        if (this.mute != isMute) {
            // A zero volume keeps the player muted
            mute = if (!isMute && curVolume == 0) {
                true
            } else {
                isMute
            }
            if (mute) {
                volumeButton.setImageResource(R.drawable.ic_youtube_volume_mute)
            } else {
                volumeButton.setImageResource(R.drawable.ic_youtube_volume)
            }
        }
        AppMethodBeat.o(156479)
    }

    fun setTimeText(time: String) {
        AppMethodBeat.i(156485)
        timeText.text = time
        AppMethodBeat.o(156485)
    }

    /**
     * Implemented by the header's owner; these methods are called only from onClick or from the
     * volume popup's callbacks.
     */
    interface PlayerActionListener {
        fun onSearchClick()

        fun onCloseClick()

        fun onFullScreenClick()

        fun onVolumeChange(volume: Int, isMute: Boolean)

        fun onMuteChange(isMute: Boolean)
    }

    companion object {
    }
}
