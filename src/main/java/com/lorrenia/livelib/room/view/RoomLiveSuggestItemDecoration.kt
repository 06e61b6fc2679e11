/*
 * Gives each row of the suggestion list vertical spacing.
 */
package com.lorrenia.livelib.room.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils

class RoomLiveSuggestItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        AppMethodBeat.i(130760)
        super.getItemOffsets(outRect, view, parent, state)
        // 5dp above and 5dp below each item, so two neighbouring items end up 10dp apart; left and
        // right stay as the super call set them.
        outRect.top = DensityUtils.dpToPx(5.0f)
        outRect.bottom = DensityUtils.dpToPx(5.0f)
        AppMethodBeat.o(130760)
    }
}
