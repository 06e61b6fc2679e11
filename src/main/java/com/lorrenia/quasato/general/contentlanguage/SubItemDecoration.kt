/*
 * Item decoration that reserves one pixel below every row of the list and nothing on its other
 * sides.
 */
package com.lorrenia.quasato.general.contentlanguage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat

class SubItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        AppMethodBeat.i(83671)
        outRect.set(0, 0, 0, 1)
        AppMethodBeat.o(83671)
    }
}
