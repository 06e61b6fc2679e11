/*
 * Shows the recorder's audio effects as a grid of four-item table rows under a header whose button
 * expands or collapses the grid. Rows are all built once in the constructor, but only the first
 * two start attached. Expanding and collapsing add and remove the other rows one at a time, driven
 * by a float animator. Taps on items go to an EffectSelectListener and move the bold, selected
 * state from currentEffect to the tapped item.
 */
package com.lorrenia.recorder.recorderlib.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.find
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.media.RecordAudioConfig
import com.lorrenia.quasato.audio.AudioEffectConfig
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import kotlin.math.min

/**
 * Vertical container that holds the header layout followed by the effect rows, which are added as
 * direct children.
 */
class RecordPreviewEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val ivEffectExpand by find<ImageView>(R.id.I0)
    private val flEffectExpandBtn by find<View>(R.id.T)
    private val tvTitle by find<TextView>(R.id.P3)

    private var effectListener: EffectSelectListener? = null
        get() = field

    /**
     * The order of this list sets the grid order, left to right and then row by row.
     */
    private val effectItems: List<AudioEffectConfig> = RecordAudioConfig.getAudioEffectList()
    /**
     * Maps each effect to its item's views so selection can be changed by effect; a repeated
     * effect would overwrite the earlier holder.
     */
    private val effectViews = linkedMapOf<AudioEffects, EffectHolderView>()
    private var currentEffect: AudioEffects? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Holds every built row, attached or not; attachment is checked with indexOfChild.
     */
    private val rows = mutableListOf<TableRow>()

    private var expanded = false

    private var expandAnimator: ValueAnimator? = null
    private var collapseAnimator: ValueAnimator? = null

    /**
     * A quarter of the screen width, so the four items per row in buildRows fill the width.
     */
    private val itemSize = DisplayUtils.getScreenWidth() / 4

    init {
        orientation = VERTICAL
        // The header layout is inflated first so tvTitle and the expand button exist before they
        // are configured below.
        inflate(context, R.layout.I, this)

        tvTitle.text = ResourceUtils.getString(R.string.recorderlib_y)
        flEffectExpandBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                toggleExpanded()
            }
        })


        buildRows()
    }

    /**
     * Marks the new item first; clearSelectedState then works on the previous currentEffect, so
     * currentEffect must be reassigned only after it.
     */
    fun setCurrentSelectAudioEffect(audioEffects: AudioEffects) {
        effectViews[audioEffects]?.layoutFrame?.setSelected(true)
        effectViews[audioEffects]?.titleView?.setSelected(true)
        effectViews[audioEffects]?.titleView?.setTypeface(Typeface.DEFAULT_BOLD)
        clearSelectedState()
        this.currentEffect = audioEffects
    }

    fun setOnEffectListener(listener: EffectSelectListener) {
        effectListener = listener
    }

    /**
     * 添加特效选择条目
     */
    private fun addEffectItem(effectItem: AudioEffectConfig, tableRow: TableRow) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.d, tableRow, false)
        view.setWidth(itemSize)
        val holder = EffectHolderView(view)
        view.tag = holder
        bindEffectItem(holder, effectItem)
        effectViews[effectItem.effects] = holder
        tableRow.addView(view)
    }

    /**
     * Resets the item to an unselected, fully opaque state, so binding always starts from
     * defaults.
     */
    private fun bindEffectItem(effectHolderView: EffectHolderView, effectItem: AudioEffectConfig) {
        effectHolderView.layoutFrame?.setAspectRatio(1.0f)
        effectHolderView.titleView?.text = effectItem.path
        effectHolderView.iconView?.setImageResource(effectItem.index)
        effectHolderView.titleView?.alpha = 1f
        effectHolderView.iconView?.alpha = 1f

        // The unused-effect label wins over the enabled label when both apply; with neither, the
        // tag takes no space.
        if (RecordParamsStore.getInstance().containsUnusedAudioEffect(effectItem.path)) {
            effectHolderView.tagView?.setText(R.string.recorderlib_e0)
            effectHolderView.tagView?.visibility = View.VISIBLE
        } else if (effectItem.isEnabled) {
            effectHolderView.tagView?.setText(R.string.recorderlib_c)
            effectHolderView.tagView?.visibility = View.VISIBLE
        } else {
            effectHolderView.tagView?.visibility = View.GONE
        }

        effectHolderView.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Fires for a different effect, or when CUSTOM is tapped again while it is already
                // current.
                if (currentEffect != effectItem.effects || currentEffect == effectItem.effects && currentEffect == AudioEffects.CUSTOM) {
                    effectListener?.onEffectSelect(effectItem.effects)
                    // If the effect differs, this is true; when CUSTOM is tapped again both parts
                    // are false, so the listener is told but the selection is left alone.
                    if (currentEffect != effectItem.effects || currentEffect != AudioEffects.CUSTOM) {
                        setCurrentSelectAudioEffect(effectItem.effects)
                    }
                }
            }
        })
        effectHolderView.titleView?.setTypeface(Typeface.DEFAULT)
    }

    /**
     * 展开特效选择模块
     */
    private fun expandRows() {
        // rowHeight comes from the first row in rows, which is attached at this point, so it holds
        // a laid-out height.
        var rowHeight = 0
        val addedRows = rows.filter {
            val contains = indexOfChild(it) != -1
            if (rowHeight == 0) rowHeight = it.height
            contains
        }
        // The rows not currently attached are the ones that will grow in.
        val hiddenRows = rows.minus(addedRows)

        // Each whole unit of progress grows one row. With 3 hidden rows and progress 1.5, row 1 is
        // at half height and half scale, and row 0 has been snapped to full size.
        expandAnimator = ValueAnimator.ofFloat(0f, hiddenRows.size.toFloat()).apply {
            duration = 200
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                private var currentIndex = 0

                override fun onAnimationUpdate(it: ValueAnimator) {
                    val progress = it.animatedValue as Float
                    // Clamped so that the final progress value, which equals size, does not point
                    // past the last row.
                    val index = min(progress.toInt(), hiddenRows.size - 1)

                    // At a whole, non-zero progress value the current row is shown at full height
                    // rather than at 0.
                    val value = (if (progress != progress.toInt().toFloat() || progress <= 0) {
                        rowHeight * (progress - progress.toInt())
                    } else {
                        rowHeight
                    }).toInt()

                    val scale = if (progress != progress.toInt().toFloat() || progress <= 0) {
                        progress - progress.toInt()
                    } else {
                        1f
                    }

                    // Goes from 0 to 180 over the run, so the icon turns from 180 back to 0.
                    val rotate = (progress - 0) / hiddenRows.size * (360 / 2)

                    hiddenRows[currentIndex].setHeight(value)
                    hiddenRows[currentIndex].scaleRowChildren(scale)
                    // When progress passes into the next row, the current row is finished at full
                    // size before moving on.
                    if (index > currentIndex) {
                        hiddenRows[currentIndex].setHeight(rowHeight)
                        hiddenRows[currentIndex].scaleRowChildren(1f)
                        currentIndex++
                    }
                    ivEffectExpand.rotation = 180f - rotate
                }
            })

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // The last row may never reach the snap above, so it is completed here.
                override fun onAnimationEnd(animation: Animator?) {
                    hiddenRows[hiddenRows.size - 1].setHeight(rowHeight)
                    hiddenRows[hiddenRows.size - 1].scaleRowChildren(1f)
                    ivEffectExpand.rotation = 0.0f
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // Hidden rows are attached at zero height and scale, so they can grow without
                // flicker.
                override fun onAnimationStart(animation: Animator?) {
                    hiddenRows.forEach {
                        it.setHeight(0)
                        it.scaleRowChildren(0f)
                        addView(it)
                    }
                    ivEffectExpand.rotation = 180.0f
                }
            })

            start()
        }
    }

    /**
     * Relies on each item's tag being the EffectHolderView set in addEffectItem; only the
     * selection view is scaled, on both axes.
     */
    private fun TableRow.scaleRowChildren(scaleX: Float) {
        (0 until childCount).forEach {
            val holderView = getChildAt(it).tag as EffectHolderView
            holderView.selectionView?.scaleX = scaleX
            holderView.selectionView?.scaleY = scaleX
        }
    }

    /**
     * 收起特效选择模块
     */
    private fun collapseRows() {
        // The first two rows stay visible when collapsed, so there is nothing to remove.
        if (rows.size <= 2) {
            return
        }
        var rowHeight = 0
        // rows from the last one down to the third, the height is taken from the last row
        val addedRows = (rows.size - 1 downTo 2).map { rows[it] }.filter {
            val contains = indexOfChild(it) != -1
            if (rowHeight == 0) rowHeight = it.height
            contains
        }

        // Mirrors expandRows: each unit of progress shrinks one row, working from the bottom row
        // upward.
        collapseAnimator = ValueAnimator.ofFloat(0f, addedRows.size.toFloat()).apply {
            duration = 200
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                private var currentIndex = 0

                override fun onAnimationUpdate(it: ValueAnimator) {
                    val progress = it.animatedValue as Float
                    val index = min(progress.toInt(), addedRows.size - 1)
                    // Height falls from rowHeight to 0 within each unit; at a whole, non-zero
                    // progress the row is at 0.
                    val value = rowHeight - (if (progress != progress.toInt().toFloat() || progress <= 0) {
                        rowHeight * (progress - progress.toInt())
                    } else {
                        rowHeight
                    }).toInt()

                    val scale = 1 - if (progress != progress.toInt().toFloat() || progress <= 0) {
                        progress - progress.toInt()
                    } else {
                        1f
                    }

                    val rotate = (progress - 0) / addedRows.size * (360 / 2)

                    addedRows[currentIndex].setHeight(value)
                    addedRows[currentIndex].scaleRowChildren(scale)
                    // The row that was just passed is flattened fully before the next one starts
                    // shrinking.
                    if (index > currentIndex) {
                        addedRows[currentIndex].setHeight(0)
                        addedRows[currentIndex].scaleRowChildren(0f)
                        currentIndex += 1
                    }
                    ivEffectExpand.rotation = rotate
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // Rows are removed with their height restored, so rowHeight can be read from them
                // again on the next collapse.
                override fun onAnimationEnd(animation: Animator?) {
                    ivEffectExpand.rotation = 180.0f
                    addedRows.forEach {
                        it.setHeight(rowHeight)
                        it.scaleRowChildren(0f)
                        if (indexOfChild(it) != -1) {
                            removeView(it)
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // Makes sure every row to be collapsed is attached and at full size, even if an
                // expansion was cancelled partway.
                override fun onAnimationStart(animation: Animator?) {
                    addedRows.forEach {
                        it.setHeight(rowHeight)
                        it.scaleRowChildren(1f)
                        if (indexOfChild(it) == -1) {
                            addView(it)
                        }
                    }
                    ivEffectExpand.rotation = 0.0f
                }
            })

            start()
        }
    }

    /**
     * Works on the previously selected effect; if there is none, the map lookup gives null and
     * nothing changes.
     */
    private fun clearSelectedState() {
        effectViews[currentEffect]?.layoutFrame?.setSelected(false)
        effectViews[currentEffect]?.titleView?.setSelected(false)
        effectViews[currentEffect]?.titleView?.setTypeface(Typeface.DEFAULT)

        // For CUSTOM, the icon is reset to the configured resource.
        if (currentEffect == AudioEffects.CUSTOM) {
            val config = effectItems.firstOrNull { it.effects == AudioEffects.CUSTOM }
            if (config != null && effectViews[currentEffect]?.iconView != null) {
                effectViews[currentEffect]?.iconView?.setImageResource(config.index)
            }
        }
    }


    /**
     * Fills rows with four items each and starts a new row at every fourth item. The last row,
     * which may be partly filled or empty, is added after the loop.
     */
    private fun buildRows() {
        var tableRow = TableRow(context)
        effectItems.forEach { effectItem ->
            addEffectItem(effectItem, tableRow)
            if (tableRow.childCount == 4) {
                rows.add(tableRow)
                tableRow = TableRow(context)
            }
        }

        if (!rows.contains(tableRow)) {
            rows.add(tableRow)
        }

        if (expanded) {
            rows.forEach {
                addView(it)
            }
        } else {
            (0..min(1, rows.size)).forEach {
                addView(rows[it])
            }
        }
    }

    private fun toggleExpanded() {
        // Stops any running animation first, so the two animators never drive the rows at once.
        expandAnimator?.cancel()
        collapseAnimator?.cancel()
        if (!expanded) {
            expandRows()
            effectListener?.onExpandToggled(true)
        } else {
            effectListener?.onExpandToggled(false)
            collapseRows()
        }
        // The flag flips after the animation starts, so expandRows and collapseRows run with the
        // old state.
        expanded = !expanded
    }

    /**
     * Caches the views of one effect item. Any lookup is null if the item layout lacks that id, so
     * callers use safe calls.
     */
    class EffectHolderView(val itemView: View) {
        val selectionView = itemView.findViewById<View?>(R.id.k1)
        val layoutFrame = itemView.findViewById<AspectFrameLayout?>(R.id.U)
        val iconView = itemView.findViewById<ImageView?>(R.id.J0)
        val titleView = itemView.findViewById<TextView?>(R.id.o3)
        val tagView = itemView.findViewById<TextView?>(R.id.T3)
    }

    /**
     * onEffectSelect is called from item taps; onExpandToggled is called when the header button is
     * tapped, before the flag changes.
     */
    interface EffectSelectListener {
        fun onEffectSelect(audioEffect: AudioEffects)
        fun onExpandToggled(expanded: Boolean)
    }
}
