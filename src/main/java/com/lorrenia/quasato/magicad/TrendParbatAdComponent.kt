/*
 * Holds only a RecyclerView view holder, which binds a root LinearLayout and two plain views,
 * vTopSpace and vBottomSpace.
 */
package com.lorrenia.quasato.magicad

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView

/**
 * parbat广告
 */
class TrendParbatAdComponent {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llRoot by bindView<LinearLayout>(R.id.bpg)
        val vTopSpace by bindView<View>(R.id.eb9)
        val vBottomSpace by bindView<View>(R.id.eb6)
    }
}
