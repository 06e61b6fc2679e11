/*
 * Holds a row with a title, a container, a progress view and a loading area, all exposed publicly
 * so an outside binder can toggle them.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder

class TrendClickSplitLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are looked up on first access.
     */
    val title: TextView by ViewFinder.bindView(this, R.id.text)
    /**
     * The remaining IDs are written fully qualified, but they come from the same R class that is
     * imported above.
     */
    val container: View by ViewFinder.bindView(this, com.horadrim.android.sargam.R.id.xn)
    val progress: View by ViewFinder.bindView(this, com.horadrim.android.sargam.R.id.cbz)
    val loadingContent:View by ViewFinder.bindView(this,com.horadrim.android.sargam.R.id.brq)
    init {
        AppMethodBeat.i(34367)
        AppMethodBeat.o(34367)
    }
}
