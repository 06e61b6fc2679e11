/*
 * Stores values in a sparse two-dimensional grid of nested SparseArrays, keyed by row and then by
 * column. It recomputes the grid's bounds after every put, removal or clear. Iteration walks the
 * whole bounding rectangle row by row and gives null for cells that hold nothing. The iterator's
 * remove deletes the current cell through removeAt.
 */
package com.lorrenia.quasato.diagnostics

import android.util.SparseArray
import java.util.ConcurrentModificationException

class CellGrid<T> : MutableIterable<Triple<Int, Int, T?>> {
    private val rows: SparseArray<SparseArray<T>>

    var rowCount: Int = 0
        private set

    var columnCount: Int = 0
        private set

    /**
     * Counts the cells in the bounding rectangle, not the stored values: entries at (0,0) and
     * (2,4) give 3 * 5 = 15.
     */
    val size: Int
        get() = rowCount * columnCount

    init {
        rows = SparseArray()
    }

    // Row and column counts are the highest used key + 1
    private fun updateCounts() {
        if (rows.size() == 0) {
            rowCount = 0
            columnCount = 0
        } else {
            // SparseArray keeps its keys in ascending order, so the last key is the highest; a row
            // emptied by removeAt stays as a key and still counts.
            rowCount = rows.keyAt(rows.size() - 1) + 1
            columnCount = 0
            val count = rows.size()
            for (index in 0 until count) {
                if (count != rows.size()) throw ConcurrentModificationException()
                val row = rows.valueAt(index)
                if (row.size() > 0) {
                    columnCount = Math.max(columnCount, row.keyAt(row.size() - 1) + 1)
                }
            }
        }
    }

    operator fun get(row: Int, column: Int): T? = rows[row]?.get(column)

    fun put(row: Int, column: Int, value: T) {
        if (rows[row] == null) rows.put(row, SparseArray())
        rows[row].put(column, value)
        updateCounts()
    }

    fun removeAt(row: Int, column: Int): T? {
        val value = rows[row]?.get(column)
        rows[row]?.remove(column)
        updateCounts()
        return value
    }

    fun clear() {
        for (index in 0 until rows.size()) {
            rows.valueAt(index).clear()
        }
        rows.clear()
        updateCounts()
    }

    override fun iterator(): MutableIterator<Triple<Int, Int, T?>> = object : MutableIterator<Triple<Int, Int, T?>> {

        private var row = 0
        private var column = -1
        // The width is fixed when the iterator is created; next steps the column and carries into
        // the next row, so with width 3 the cell after (0,2) is (1,0).
        private val width = columnCount

        override fun hasNext() = row * width + column + 1 < rowCount * width

        override fun next(): Triple<Int, Int, T?> {
            row += (column + 1) / width
            column = (column + 1) % width
            return Triple(row, column, rows[row]?.get(column))
        }

        override fun remove() {
            removeAt(row, column)
        }
    }
}
