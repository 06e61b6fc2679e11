/*
 * Wraps a SeekBar and two TextViews inflated from view_number_seek_bar, and can mirror the
 * progress as text at either end. The inner bar reports to one private listener, which refreshes
 * the labels by the textMode bits and then forwards each event to an optional SeekChangeListener,
 * passing this view instead of the inner bar. Max, progress and enabled state are delegated to the
 * inner SeekBar.
 */
package com.lorrenia.recorder.recorderlib.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.recorder.recorderlib.R

/**
 * 可在两端显示当前数值的SeekBar
 */
class NumberSeekBar @JvmOverloads @SuppressLint("Recycle") constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val skbNumberSeekBar by bindView<SeekBar>(R.id.skb_number_seek_bar)
    private val txtNumberSeekBarHead by bindView<TextView>(R.id.txt_number_seek_bar_head)
    private val txtNumberSeekBarTail by bindView<TextView>(R.id.txt_number_seek_bar_tail)

    // bit 1: 在头部显示进度，bit 2: 在尾部显示进度
    var textMode = 0
        set(value) {
            field = value
            // Bit 1 writes the head label and bit 2 the tail, so 3 shows the progress at both
            // ends. Clearing a bit leaves that label's last text in place.
            if (value and 1 == 1) {
                setTextHead("${getProgress()}")
            }
            if (value and 2 == 2) {
                setTextTail("${getProgress()}")
            }
        }
    private var listener: SeekChangeListener? = null

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (textMode and 1 == 1) {
                setTextHead("$progress")
            }
            if (textMode and 2 == 2) {
                setTextTail("$progress")
            }
            // The labels are refreshed before the outside listener runs, so it already sees the
            // new text.
            listener?.onProgressChanged(this@NumberSeekBar, progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            listener?.onStartTrackingTouch(this@NumberSeekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            listener?.onStopTrackingTouch(this@NumberSeekBar)
        }

    }

    init {
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        View.inflate(context, R.layout.view_number_seek_bar, this)
        skbNumberSeekBar.setOnSeekBarChangeListener(seekBarListener)
        // textMode is set before progress so the labels show the start value, and max is set
        // before progress so the progress is not clamped to the SeekBar default of 100: with max
        // 200 and progress 150, setting progress first would store 100.
        context.obtainStyledAttributes(attrs, R.styleable.NumberSeekBar, defStyleAttr, 0).apply {
            textMode = getInt(R.styleable.NumberSeekBar_textMode, 0)
            setMax(getInt(R.styleable.NumberSeekBar_max, 100))
            setProgress(getInt(R.styleable.NumberSeekBar_progress, 0))
            recycle()
        }
    }

    /**
     * Only this view's own state is frozen and thawed, not that of its children, so several
     * NumberSeekBars with the same child ids do not overwrite each other's saved state.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }


    /**
     * super changes only this FrameLayout, so the inner SeekBar has to be enabled or disabled here
     * as well.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        skbNumberSeekBar.isEnabled = enabled
    }

    fun getMax(): Int {
        return skbNumberSeekBar.max
    }

    fun setMax(max: Int) {
        skbNumberSeekBar.max = max
    }

    fun getProgress(): Int {
        return skbNumberSeekBar.progress
    }

    fun setProgress(progress: Int) {
        skbNumberSeekBar.progress = progress
    }

    fun getTextHead(): CharSequence {
        return txtNumberSeekBarHead.text
    }

    fun setTextHead(text: CharSequence?) {
        txtNumberSeekBarHead.text = text
    }

    fun getTextTail(): CharSequence {
        return txtNumberSeekBarTail.text
    }

    fun setTextTail(value: CharSequence?) {
        txtNumberSeekBarTail.text = value
    }

    fun setOnSeekBarChangeListener(l: SeekChangeListener?) {
        listener = l
    }

    interface SeekChangeListener {
        fun onStartTrackingTouch(seekBar: NumberSeekBar)
        fun onProgressChanged(seekBar: NumberSeekBar, progress: Int, fromUser: Boolean)
        fun onStopTrackingTouch(seekBar: NumberSeekBar)
    }
}
