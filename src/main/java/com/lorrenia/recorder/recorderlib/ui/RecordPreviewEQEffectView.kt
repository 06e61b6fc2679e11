/*
 * Shows equalizer presets as a grid of tappable tiles, four per TableRow, under a header whose
 * button expands or collapses every row after the first. The constructor inflates the header,
 * builds all rows once and attaches only rows[0]. toggleExpansion then runs expandRows or
 * collapseRows, which animate each extra row's height and tile scale one row after another while
 * turning the arrow icon. Selection lives in selectedEqType plus effectHolders, keyed by preset
 * name, which clearSelection and setCurrentSelectAudioEffect use to restyle tiles. An
 * EffectListener hears tile taps, outside selections and expand changes.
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
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.media.RecordAudioConfig
import com.lorrenia.quasato.general.recorder.ui.data.EqualizerPreset

class RecordPreviewEQEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val ivEffectExpand: ImageView by ViewFinder.bindView(this, R.id.I0)
    private val flEffectExpandBtn: View by ViewFinder.bindView(this, R.id.T)
    private val tvTitle: TextView by ViewFinder.bindView(this, R.id.P3)
    /**
     * Read once; its order fixes tile order and row grouping, and it is searched again by name for
     * the EQ_CUSTOM icons.
     */
    private val effectItems = RecordAudioConfig.getEqEffects()
    /**
     * Keyed by preset name, so a duplicate name replaces the earlier holder and only the later
     * tile can be restyled.
     */
    private val effectHolders = mutableMapOf<String, EffectHolderView>()
    /**
     * Every built row, attached or not; rows[0] stays attached while the animators add and remove
     * the others.
     */
    private val rows = mutableListOf<TableRow>()
    /**
     * Matches the four tiles per row in buildRows; a 1080 px screen gives 270 px tiles.
     */
    private val itemWidth = DisplayUtils.getScreenWidth() / 4
    private var selectedEqType: String? = null
    // 展开栏动画
    private var expandAnimator: ValueAnimator? = null
    // 收缩动画
    private var collapseAnimator: ValueAnimator? = null

    private var effectListener: EffectListener? = null

    /**
     * Starts false, so buildRows attaches only the first row.
     */
    private var expanded = false

    init {
        orientation = VERTICAL
        // Inflation must come before the bound views are touched, and buildRows needs this view as
        // parent for addView.
        View.inflate(context, R.layout.I, this)
        tvTitle.text = ResourceUtils.getString(R.string.recorderlib_z)
        flEffectExpandBtn.setOnClickListener {
            toggleExpansion()
        }
        buildRows()
    }

    private fun addEffectItem(effectItem: EqualizerPreset, tableRow: TableRow) {
        val view = LayoutInflater.from(context).inflate(R.layout.d, tableRow, false)
        view.setWidth(itemWidth)
        val holder = EffectHolderView(view)
        // setRowScale reads this tag back, so every child of a row must carry an EffectHolderView
        // or its cast throws.
        view.tag = holder
        bindEffectHolder(holder, effectItem)
        effectHolders[effectItem.name] = holder
        tableRow.addView(view)
    }

    private fun bindEffectHolder(effectHolderView: EffectHolderView, effectItem: EqualizerPreset) {
        effectHolderView.aspectLayout?.apply {
            setAspectRatio(1.0f)
        }
        effectHolderView.titleView?.text = effectItem.label
        // startIndex is used as a drawable resource; for EQ_CUSTOM it is the unselected icon,
        // swapped for endIndex on selection.
        effectHolderView.iconView?.setImageResource(effectItem.startIndex)
        effectHolderView.titleView?.alpha = 1.0f
        effectHolderView.iconView?.alpha = 1.0f
        // The listener hears every tap with fromOption false, even on the selected tile; restyling
        // happens only when the selection changes.
        effectHolderView.itemView.setOnClickListener {
            effectListener?.onEffectSelected(effectItem.name, false)
            if (selectedEqType != effectItem.name) {
                setCurrentSelectAudioEffect(effectItem.name)
            }
        }
        effectHolderView.titleView?.typeface = Typeface.DEFAULT
    }

    /**
     * Reveals the detached rows in order over 200 ms, giving each the height read from rows[0],
     * the row that stays attached.
     */
    private fun expandRows() {
        val toExpandItems = mutableListOf<TableRow>()
        var rowHeight = 0
        rows.forEach { tableRow ->
            if (rowHeight == 0) {
                rowHeight = tableRow.height
            }
            if (indexOfChild(tableRow) == -1) {
                toExpandItems.add(tableRow)
            }
        }
        if (toExpandItems.isEmpty()) {
            return
        }
        // The value runs from 0 to the row count; its integer part picks the row being grown and
        // its fraction sets that row's share of height and scale.
        expandAnimator = ValueAnimator.ofFloat(0f, toExpandItems.size.toFloat())
        expandAnimator?.duration = 200L
        expandAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            private var index = 0
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val animatedValue = animation?.animatedValue as Float
                val dstIndex = animatedValue.toInt()
                val maxPointer = dstIndex.coerceAtMost(toExpandItems.size - 1)
                // With two rows, 0.5 gives the first row half height and scale and the arrow 135
                // degrees; at exactly 2.0 the value is whole and positive, so full size is used
                // instead of a zero fraction.
                val height = if (animatedValue == dstIndex.toFloat() && animatedValue > 0) rowHeight else (rowHeight * (animatedValue - dstIndex)).toInt()
                val scale = if (animatedValue == dstIndex.toFloat() && animatedValue > 0) 1f else animatedValue - dstIndex
                val rotation = 180f - (animatedValue / toExpandItems.size) * 180f
                toExpandItems[index].setHeight(height)
                toExpandItems[index].setRowScale(scale)
                // Once the value enters the next row, the current row is snapped to full size and
                // the index advances, so the next row starts growing on the following frame.
                if (maxPointer > index) {
                    toExpandItems[index].setHeight(rowHeight)
                    toExpandItems[index].setRowScale(1f)
                    index++
                }
                ivEffectExpand.rotation = rotation
            }
        })
        expandAnimator?.addListener(object : Animator.AnimatorListener {
            // Rows are attached at zero height and scale so they do not show at full size before
            // the first frame.
            override fun onAnimationStart(animation: Animator?) {
                toExpandItems.forEach { tableRow ->
                    tableRow.setHeight(0)
                    tableRow.setRowScale(0f)
                    this@RecordPreviewEQEffectView.addView(tableRow)
                }
                ivEffectExpand.rotation = 180f
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The index never steps past the last row, so the end callback sets its final
                // size.
                toExpandItems[toExpandItems.size - 1].setHeight(rowHeight)
                toExpandItems[toExpandItems.size - 1].setRowScale(1f)
                ivEffectExpand.rotation = 0f
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        expandAnimator?.start()

    }

    private fun TableRow.setRowScale(scal: Float) {
        for (index in 0 until this.childCount) {
            val tableItem = getChildAt(index)
            val tableItemHolder = tableItem.tag as EffectHolderView
            tableItemHolder.scaleView?.scaleX = scal
            tableItemHolder.scaleView?.scaleY = scal
        }
    }

    /**
     * Shrinks every attached row except rows[0], bottom row first, and detaches them when the
     * animation ends.
     */
    private fun collapseRows() {
        if (rows.size <= 1) {
            return
        }
        val toCollapseItems = mutableListOf<TableRow>()
        var rowHeight = 0
        // 第0行始终显示，不需要收缩
        for (pointer in rows.size.coerceAtLeast(2) - 1 downTo 1) {
            val rowItem = rows[pointer]
            if (rowHeight == 0) {
                rowHeight = rowItem.height
            }
            if (indexOfChild(rowItem) != -1) {
                toCollapseItems.add(rowItem)
            }
        }
        // Mirrors expandRows: height falls from rowHeight and scale from 1 while the arrow turns
        // from 0 to 180 degrees; with two rows, 0.25 leaves the bottom row at three quarters
        // height and scale and the arrow at 22.5 degrees.
        collapseAnimator = ValueAnimator.ofFloat(0f, toCollapseItems.size.toFloat())
        collapseAnimator?.duration = 200L
        collapseAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            private var index = 0
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val animatedValue = animation?.animatedValue as Float
                val dstIndex = animatedValue.toInt()
                val maxPointer = dstIndex.coerceAtMost(toCollapseItems.size - 1)
                val height = rowHeight - if (animatedValue == dstIndex.toFloat() && animatedValue > 0) rowHeight else (rowHeight * (animatedValue - dstIndex)).toInt()
                val scale = if (animatedValue == dstIndex.toFloat() && animatedValue > 0) 0f else 1 - (animatedValue - dstIndex)
                val rotation = (animatedValue / toCollapseItems.size) * 180f
                toCollapseItems[index].setHeight(height)
                toCollapseItems[index].setRowScale(scale)
                if (maxPointer > index) {
                    toCollapseItems[index].setHeight(0)
                    toCollapseItems[index].setRowScale(0f)
                    index++
                }
                ivEffectExpand.rotation = rotation
            }
        })
        collapseAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                toCollapseItems.forEach { tableRow ->
                    tableRow.setHeight(rowHeight)
                    tableRow.setRowScale(1f)
                    if (this@RecordPreviewEQEffectView.indexOfChild(tableRow) == -1) {
                        this@RecordPreviewEQEffectView.addView(tableRow)
                    }
                }
                ivEffectExpand.rotation = 0f
            }

            // Rows are detached reset to full height but zero scale, so a later expandRows finds
            // them absent and grows them from zero again.
            override fun onAnimationEnd(animation: Animator?) {
                ivEffectExpand.rotation = 180f
                toCollapseItems.forEach { tableRow ->
                    tableRow.setHeight(rowHeight)
                    tableRow.setRowScale(0f)
                    if (this@RecordPreviewEQEffectView.indexOfChild(tableRow) != -1) {
                        this@RecordPreviewEQEffectView.removeView(tableRow)
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        collapseAnimator?.start()
    }

    private fun buildRows() {
        // Fills rows of four, so 10 presets give rows of 4, 4 and 2; with 8 presets the fresh row
        // made after the last one stays empty and the childCount check drops it.
        var row = TableRow(context)
        effectItems.forEach {
            addEffectItem(it, row)
            if (row.childCount == 4) {
                rows.add(row)
                row = TableRow(context)
            }
        }

        if (!rows.contains(row) && row.childCount > 0) {
            rows.add(row)
        }
        if (expanded) {
            rows.forEach {
                addView(it)
            }
        } else {
            // Needs at least one preset; with an empty list rows stays empty and this index fails.
            addView(rows[0])
        }
    }

    private fun toggleExpansion() {
        // The cancel callbacks are empty, so a cancelled animation leaves rows at the height and
        // scale of its last frame.
        expandAnimator?.cancel()
        collapseAnimator?.cancel()

        if (!expanded) {
            expandRows()
            effectListener?.onExpandChanged(true)
        } else {
            collapseRows()
            effectListener?.onExpandChanged(false)
        }
        // Flipped after starting the animation, so it now names the state being moved to, the same
        // value sent to onExpandChanged.
        expanded = !expanded
    }

    fun isSelected(type: String): Boolean {
        return type == selectedEqType
    }

    /**
     * Removes the selected look from the tile of selectedEqType but leaves the field unchanged;
     * with no selection the lookup finds no holder and nothing changes.
     */
    fun clearSelection() {

        val holder = effectHolders[selectedEqType]
        holder?.aspectLayout?.isSelected = false
        holder?.titleView?.isSelected = false
        holder?.titleView?.typeface = Typeface.DEFAULT
        if (selectedEqType == "EQ_CUSTOM") {
            val customPreset = effectItems.find {
                it.name == "EQ_CUSTOM"
            }
            customPreset?.apply {
                holder?.iconView?.setImageResource(startIndex)
            }
        }
    }

    /**
     * The listener hears this with fromOption true before any restyling.
     */
    fun selectEffect(type: String) {
        effectListener?.onEffectSelected(type, true)
        if (selectedEqType != type) {
            setCurrentSelectAudioEffect(type)
        }
        selectedEqType = type
    }

    /**
     * 设置当前选中音效
     */
    fun setCurrentSelectAudioEffect(eqType: String) {
        // The new tile is highlighted first, then clearSelection restyles the tile of the old
        // selectedEqType, so the field must be assigned last; if eqType equals the current
        // selection, clearSelection undoes the highlight just set, which is why both callers check
        // for a change first.
        val holder = effectHolders[eqType]
        holder?.aspectLayout?.isSelected = true
        holder?.titleView?.isSelected = true
        holder?.titleView?.typeface = Typeface.DEFAULT_BOLD
        if (eqType == "EQ_CUSTOM") {
            val customPreset = effectItems.find {
                it.name == "EQ_CUSTOM"
            }
            customPreset?.apply {
                holder?.iconView?.setImageResource(endIndex)
            }
        }
        clearSelection()
        selectedEqType = eqType
    }

    fun setOnEffectListener(listener: EffectListener) {
        this.effectListener = listener
    }

    /**
     * onEffectSelected gets fromOption false for tile taps and true for selectEffect;
     * onExpandChanged gets the state being animated to.
     */
    interface EffectListener {
        fun onEffectSelected(eqType: String, fromOption: Boolean)

        fun onExpandChanged(expand: Boolean)
    }

    /**
     * Looks up a tile's child views once per inflated item; each lookup may be null, so callers
     * use safe calls.
     */
    class EffectHolderView(itemView: View) {
        val itemView: View
        val scaleView: View?
        val aspectLayout: AspectFrameLayout?
        val iconView: ImageView?
        val titleView: TextView?

        init {
            this.itemView = itemView
            scaleView = itemView.findViewById(R.id.k1)
            aspectLayout = itemView.findViewById(R.id.U)
            iconView = itemView.findViewById(R.id.J0)
            titleView = itemView.findViewById(R.id.o3)
            itemView.findViewById<TextView>(R.id.T3)
        }

    }

}
