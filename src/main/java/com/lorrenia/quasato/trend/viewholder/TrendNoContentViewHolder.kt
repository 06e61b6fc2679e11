/*
 * An empty-state row that only carries its model, which must be assigned before it is read, or
 * access throws.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.quasato.trend.bean.TrendNoContentViewModel

class TrendNoContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var model: TrendNoContentViewModel
}
