/*
 * Compound control that inflates a layout with a name label, a seek bar and a value label, with a
 * bar range of 0 to VOLUME_MAX. The value label follows every progress change, but the listener
 * hears only changes made by the user, so setVolume updates the display silently. Disabling the
 * view disables all three children and dims the whole control.
 */
package com.quasato.lorrenia.capturelib.capture.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.view.bindView

class VolumeControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle) {

    private val tvVolume by bindView<TextView>(R.id.tv_volume)
    private val seekBar by bindView<SeekBar>(R.id.seek_bar)
    private val tvName by bindView<TextView>(R.id.tv_name)

    /**
     * 最大值
     */
    val VOLUME_MAX = 100
    /**
     * Applied at the end of init, before any listener can be set, so the start value is never
     * reported.
     */
    val DEFAULT_VOLUME = 50

    /**
     * Called only for changes the user makes by dragging, not for setVolume.
     */
    var volumeChangeListener: VolumeChangeListener? = null

    /**
     * SeekBar keeps the value within 0..max, so 150 shows as 100. The label updates but the
     * listener is not called.
     */
    fun setVolume(value: Int) {
        seekBar.progress = value
    }

    fun getVolume() = seekBar.progress

    init {
        // Attaching the layout to this view lets the bound fields find their children by id, so it
        // must run before any of them is used.
        LayoutInflater.from(context).inflate(R.layout.layout_volume_control, this, true)
        seekBar.max = VOLUME_MAX
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar?) {

            }

            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Shows the raw progress, e.g. "50" right after init.
                tvVolume.text = "$progress"
                if (fromUser) volumeChangeListener?.onVolumeChanged(progress)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }

        })

        setVolume(DEFAULT_VOLUME)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        tvName.isEnabled = enabled
        tvVolume.isEnabled = enabled
        seekBar.isEnabled = enabled
        // A disabled control is drawn at half opacity.
        alpha = if (enabled) 1f else 0.5f
    }

    fun setName(name: String?) {
        tvName.text = name
    }


    interface VolumeChangeListener {
        fun onVolumeChanged(value: Int)
    }
}
