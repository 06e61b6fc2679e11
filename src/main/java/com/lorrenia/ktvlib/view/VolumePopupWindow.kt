/*
 * Volume popup with a BubbleSeekBar and a mute icon that keeps two pieces of state in step. volume
 * holds the last non-zero level, and muted says whether output is silenced. Dragging the bar or
 * tapping the icon updates both, swaps the icon image and notifies the VolumeListener installed
 * through setVolumeListener. The constructor sets the starting bar position before the progress
 * listener is registered.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.bubbleseekbar.BubbleSeekBar
import com.lorrenia.framework.view.AnchoredPopupWindow
import com.lorrenia.ktvlib.R

class VolumePopupWindow(context: Context, volume: Int, muted: Boolean) : AnchoredPopupWindow(context),
    BubbleSeekBar.OnProgressChangedListener, View.OnClickListener {

    interface VolumeListener {
        fun onVolumeChange(progress: Int, isZero: Boolean)
        fun onMuteChange(isMute: Boolean)
    }

    private var listener: VolumeListener? = null
    private val seekBar: BubbleSeekBar
    private val muteIcon: ImageView

    private var volume = volume
    private var muted = muted

    init {
        AppMethodBeat.i(156213)
        this.muted = muted
        val view = LayoutInflater.from(context).inflate(R.layout.popup_volume, null)
        contentView = view
        muteIcon = view.findViewById(R.id.iv_mute)
        seekBar = view.findViewById(R.id.seekbar)
        muteIcon.setOnClickListener(this)

        // A starting volume of 0 forces the muted state, so the bar opens at 0 with the mute icon
        // even when muted was passed as false.
        if (volume == 0) this.muted = true
        updateMuteIcon(this.muted)
        if (this.muted) {
            seekBar.setProgress(0f)
        } else {
            seekBar.setProgress(volume.toFloat())
        }
        // The listener is registered after the initial setProgress, so the starting position never
        // reaches onProgressChanged.
        seekBar.setOnProgressChangedListener(this)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true

        isOutsideTouchable = true
        // The transparent background is combined with the focusable and outside-touchable flags.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        AppMethodBeat.o(156213)
    }

    private fun updateMuteIcon(isMute: Boolean) {
        AppMethodBeat.i(156205)
        if (isMute) {
            muteIcon.setImageResource(R.drawable.ic_volume_mute)
        } else {
            muteIcon.setImageResource(R.drawable.ic_volume_on)
        }
        AppMethodBeat.o(156205)
    }

    override fun onProgressFinished(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {

    }

    override fun onProgressUpdated(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {

    }

    override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
        AppMethodBeat.i(156196)
        // Only changes reported as fromUser are handled.
        if (fromUser) {
            // A progress of 0 never overwrites volume, so a later unmute can restore the old
            // level. For example, dragging to 35 and then to 0 keeps volume at 35 and flips muted
            // to true.
            if (progress != 0) volume = progress
            var isChange = false
            if (progress == 0) {
                if (!muted) {
                    muted = true
                    isChange = true
                }
            } else {
                if (muted) {
                    muted = false
                    isChange = true
                }
            }
            if (isChange) {
                updateMuteIcon(muted)
                listener?.onMuteChange(muted)
            }
            // The second argument is isChange, meaning whether this drag flipped the mute state.
            // For example, dragging from 0 to 20 while muted sends (20, true), and then moving to
            // 30 sends (30, false).
            listener?.onVolumeChange(progress, isChange)
        }
        AppMethodBeat.o(156196)
    }

    fun setVolumeListener(listener: VolumeListener?) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(156211)
        // Muting moves the bar to 0 but keeps the saved volume, and unmuting moves the bar back to
        // that volume. After either change, the icon is updated and onMuteChange is sent.
        if (v == muteIcon) {
            if (!muted) {
                muted = true
                seekBar.setProgress(0f)
            } else {
                muted = false
                seekBar.setProgress(volume.toFloat())
            }
            updateMuteIcon(muted)
            listener?.onMuteChange(muted)
        }
        AppMethodBeat.o(156211)
    }
}
