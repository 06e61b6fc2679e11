/*
 * Routes a tap on a grid cell to the grid's OnItemClickListener first; grid.onCellClick runs only
 * when no listener is set or the listener returns false.
 */
package com.lorrenia.quasato.element

import android.view.View

internal class CellClickListener(private val index: Int,
        private val grid: GridElement<*>,
        childIndex: Int,
        maXColumn: Int,
        maxRows: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        grid.onItemClickListener?.let {
            if (!it.onItemClick(v, index)) {
                grid.onCellClick(v, index)
            }
        } ?: grid.onCellClick(v, index)
    }

}
