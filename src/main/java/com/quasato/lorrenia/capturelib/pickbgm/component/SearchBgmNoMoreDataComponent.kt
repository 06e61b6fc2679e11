/*
 * Wraps a RecyclerView holder whose content TextView is found lazily on first access. findViewById
 * therefore runs at most once per holder, and the same view is returned on later reads.
 */
package com.quasato.lorrenia.capturelib.pickbgm.component

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasato.lorrenia.capturelib.R
import com.tencent.matrix.trace.core.AppMethodBeat

class SearchBgmNoMoreDataComponent {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val content: TextView by lazy {
            AppMethodBeat.i(124726)
            val findViewById = itemView.findViewById<TextView>(R.id.n2)
            AppMethodBeat.o(124726)
            findViewById
        }
    }

}
