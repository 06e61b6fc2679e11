/*
 * Lays out a list of items in a GridLayout at the positions and spans a Bridger supplies. setData
 * stores a changed list and onDataChanged rebuilds through layoutCells: each item gets a Cell,
 * indexed by position and by every coordinate it covers, then the bridger builds its view, added
 * with spacing margins and a click listener. Empty slots along the first row or column get Space
 * views. Clicks reach onItemClickListener or onCellClick via CellClickListener.
 */
package com.lorrenia.quasato.element

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.annotation.CallSuper
import androidx.gridlayout.widget.GridLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.diagnostics.CellGrid

/**
 * 按 Bridger 给出的单元格位置把数据排进 GridLayout
 */
abstract class GridElement<T>@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Total gap, in pixels, shared out as margins between cells along each axis; read from the
     * layout attribute and applied on the next layoutCells.
     */
    var spacing: Float = 0f

    var onItemClickListener: OnItemClickListener? = null

    val grdLayout: GridLayout by bindView(R.id.agc)

    /**
     * Must be set before the first setData, since layoutCells calls it even for an empty list.
     */
    lateinit var bridger: Bridger<T>

    /**
     * The last list passed to setData; layoutCells takes its item count from here, treating null
     * as zero.
     */
    var cachedData: List<T>? = null

    protected val cellsByIndex: MutableList<Cell> = mutableListOf()

    /**
     * Maps every covered grid coordinate to its cell, so a spanning cell appears at several
     * coordinates.
     */
    protected val cellsByCoord: CellGrid<Cell> = CellGrid()

    init {
        inflateLayout()
        val attr = context.obtainStyledAttributes(attrs, com.lorrenia.quasato.R.styleable.GridElement)
        spacing = attr.getDimension(0, 0f)
        attr.recycle()
    }

    protected open fun inflateLayout() {
        LinearLayout.inflate(context, R.layout.afm, this)
    }

    open fun layoutCells() {
        val count = cachedData?.size ?: 0
        // 计算每个cell的坐标
        cellsByIndex.clear()
        cellsByCoord.clear()
        for (index in 0..(count - 1)) {
            val cell = bridger.getCell(count, index)
            cellsByIndex.add(index, cell)
            // Example: rowIndex 0, rowSpan 2, colIndex 1, colSpan 1 registers the cell at (0,1)
            // and (1,1).
            for (row in cell.rowIndex..(cell.rowIndex + cell.rowSpan - 1)) {
                for (col in cell.colIndex..(cell.colIndex + cell.colSpan - 1)) {
                    cellsByCoord.put(row, col, cell)
                }
            }
        }
        // Takes the larger of the occupied extent and the bridger's count; the default getRowCount
        // returns Int.MIN_VALUE for horizontal orientation, so the occupied rows win there.
        val rows = Math.max(cellsByCoord.rowCount, bridger.getRowCount(count))
        val cols = Math.max(cellsByCoord.columnCount, bridger.getColumnCount(count))
        grdLayout.removeAllViews()
        grdLayout.orientation = bridger.getOrientation()
        grdLayout.rowCount = rows
        grdLayout.columnCount = cols
        for (index in cellsByIndex.indices) {
            val cell = cellsByIndex[index]
            val childView = bridger.createCellView(count, index, grdLayout, cachedData!![index], cell.rowIndex, cell.colIndex)
            val lp = makeLayoutParams(childView.layoutParams as GridLayout.LayoutParams, cell.rowIndex, cell.rowSpan,
                    colIndex = cell.colIndex, colSpan = cell.colSpan)
            if (!ResourceUtils.isRtl()) {
                // Each cell gets spacing*(cols-1)/cols of horizontal margin, keeping equal-weight
                // cells equally wide. Example: spacing 30, cols 3: column 0 left 0, right 20;
                // column 1 left 10, right 10; column 2 left 20, right 0, so each gap between
                // neighbours is 30.
                lp.leftMargin = Math.round(spacing / cols * cell.colIndex)
                lp.rightMargin = Math.round(spacing / cols * (cols - cell.colIndex - cell.colSpan))
            } else {
                //rtl
                lp.rightMargin = Math.round(spacing / cols * cell.colIndex)
                // Right-to-left swaps the left and right amounts so spacing follows the visual
                // column order.
                lp.leftMargin = Math.round(spacing / cols * (cols - cell.colIndex - cell.colSpan))
            }
            lp.topMargin = Math.round(spacing / rows * cell.rowIndex)
            lp.bottomMargin = Math.round(spacing / rows * (rows - cell.rowIndex - cell.rowSpan))
            grdLayout.addView(childView, lp)
            // Each child's listener carries its item index, which reaches onItemClickListener or
            // onCellClick.
            childView.setOnClickListener(CellClickListener(index, this, count, cols, rows))
        }
        // Columns missing from row 0 get a Space with weight 1, so the grid still reserves room
        // for them; vertical orientation does the same for rows missing from column 0.
        if (bridger.getOrientation() == LinearLayout.HORIZONTAL) {
            val columns = bridger.getColumnCount(count)
            for (col in 0..(columns - 1)) {
                if (cellsByCoord.get(0, col) == null) {
                    val space = Space(context)
                    val lp = makeLayoutParams(
                            colIndex = col
                    )
                    grdLayout.addView(space, lp)
                }
            }
        }
        else {
            val rowCount = bridger.getRowCount(count)
            for (row in 0..(rowCount - 1)) {
                if (cellsByCoord.get(row, 0) == null) {
                    val space = Space(context)
                    val lp = makeLayoutParams(
                            rowIndex = row
                    )
                    grdLayout.addView(space, lp)
                }
            }
        }
    }

    protected fun makeLayoutParams(layoutParams: GridLayout.LayoutParams? = null, rowIndex: Int = GridLayout.UNDEFINED,
            rowSpan: Int = 1, rowWeight: Float = 1f,
            colIndex: Int = GridLayout.UNDEFINED, colSpan: Int = 1, colWeight: Float = 1f): GridLayout.LayoutParams {
        // Copies the child's existing params, keeping its size and margins, before replacing both
        // specs; unset indices stay GridLayout.UNDEFINED so GridLayout places the view itself.
        val lp = if (layoutParams == null) GridLayout.LayoutParams() else GridLayout.LayoutParams(layoutParams)
        lp.rowSpec = GridLayout.spec(rowIndex, rowSpan, rowWeight)
        lp.columnSpec = GridLayout.spec(colIndex, colSpan, colWeight)
        return lp
    }

    @CallSuper
    open fun onDataChanged(data: List<T>) {
        layoutCells()
    }

    open fun onCellClick(view: View, index: Int) {
        // 默认不处理，子类按需覆盖
    }


    fun setData(data: List<T>) {
        // A list that CollectionUtils.listsEqual reports as equal leaves cachedData and the layout
        // untouched.
        if (!CollectionUtils.listsEqual(cachedData, data)) {
            this.cachedData = data
            onDataChanged(data)
        }
    }

    /**
     * Returning true marks the click handled and suppresses onCellClick.
     */
    fun interface OnItemClickListener {
        fun onItemClick(view: View, index: Int): Boolean
    }

    abstract class Bridger<T> {

        open fun getRowCount(count: Int): Int {
            return when (getOrientation()) {
                LinearLayout.HORIZONTAL -> Int.MIN_VALUE
                else -> 1
            }
        }

        abstract fun getColumnCount(count: Int): Int

        abstract fun getOrientation(): Int

        abstract fun createCellView(count: Int, index: Int, parent: GridLayout, data: T, rowIndex: Int, colIndex: Int): View

        abstract fun getCell(count: Int, index: Int): Cell

    }

    class Cell(val rowIndex: Int, val rowSpan: Int, val colIndex: Int, val colSpan: Int) {
        override fun hashCode(): Int {
            var result = rowIndex
            result = 31 * result + rowSpan
            result = 31 * result + colIndex
            result = 31 * result + colSpan
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Cell) return false

            if (rowIndex != other.rowIndex) return false
            if (rowSpan != other.rowSpan) return false
            if (colIndex != other.colIndex) return false
            if (colSpan != other.colSpan) return false

            return true
        }

        override fun toString(): String {
            return "Cell(rowIndex=$rowIndex, rowSpan=$rowSpan, colIndex=$colIndex, colSpan=$colSpan)"
        }


    }
}
