/*
 * Wraps a row view as a RecyclerView holder without binding any child views.
 */
package com.lorrenia.quasato.trend.tabchannel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TrendTabDiyTitleComonentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
