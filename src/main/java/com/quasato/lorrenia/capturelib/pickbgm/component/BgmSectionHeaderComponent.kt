/*
 * Holds the view for a section header row: a section title TextView and an action TextView, both
 * looked up by id in itemView through bindView.
 */
package com.quasato.lorrenia.capturelib.pickbgm.component

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.view.bindView

object BgmSectionHeaderComponent {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvSection: TextView by bindView(R.id.G2)
        val mTvAction: TextView by bindView(R.id.E2)
    }
}
