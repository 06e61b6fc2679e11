/*
 * Holds a split row with a title, a content text and a frame container. It binds nothing itself,
 * so the caller fills these views.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView

class TrendSplitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView by bindView(R.id.d6t)
    val content: TextView by bindView(R.id.d6u)
    val container: FrameLayout by bindView(R.id.xn)
}
