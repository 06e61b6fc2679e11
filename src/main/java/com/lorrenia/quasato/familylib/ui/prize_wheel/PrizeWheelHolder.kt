/*
 * RecyclerView view holder that only wraps the item view; it keeps no references and binds nothing
 * itself.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat

class PrizeWheelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        AppMethodBeat.i(147356)
        AppMethodBeat.o(147356)
    }
}
