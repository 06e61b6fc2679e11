/*
 * Holds a row that binds no views or data; its init only records trace entry and exit markers.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat

class TrendCardTopPaddingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        AppMethodBeat.i(34344)
        AppMethodBeat.o(34344)
    }

}
