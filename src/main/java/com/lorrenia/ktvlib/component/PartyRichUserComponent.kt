/*
 * Declares only a bare ViewHolder that wraps the given item view, with no view lookups or binding.
 */
package com.lorrenia.ktvlib.component

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat

class PartyRichUserComponent {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            AppMethodBeat.i(157286)
            AppMethodBeat.o(157286)
        }
    }
}
