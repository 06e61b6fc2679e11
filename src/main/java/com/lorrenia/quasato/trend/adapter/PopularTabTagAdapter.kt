/*
 * Lists trend tab labels as text chips and highlights selected ones with a colour, bold type and a
 * background. Selection is kept in each label's isSelected flag. A tap only reports the label
 * through OnTagClickListener, and the highlight moves when updateSelected runs and redraws every
 * row.
 */
package com.lorrenia.quasato.trend.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.adapter.SubListAdapter
import com.lorrenia.quasato.trend.bean.TrendTabLabel

/**
 * 热门tab标签
 */
class PopularTabTagAdapter(context: Context?, val listener: OnTagClickListener) : SubListAdapter<TrendTabLabel, PopularTabTagAdapter.ViewHolder>(context, null) {

    /**
     * Marks each label whose id and type both match the given one and clears all the others, so a
     * label that matches by id alone stays unselected.
     */
    fun updateSelected(tabLabel: TrendTabLabel) {
        mDatas.forEach {
            it.isSelected = it.labelId == tabLabel.labelId && it.labelType == tabLabel.labelType
        }
        notifyDataSetChanged()
    }

    override fun newViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.a8j, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        val isSelected = item.isSelected
        holder.tabTag.text = item.labelName
        if (isSelected) {
            holder.tabTag.setTextColor(ResourceUtils.getColor(R.color.m4))
        } else {
            holder.tabTag.setTextColor(ResourceUtils.getColor(R.color.m6))
        }
        holder.tabTag.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.tabTag.setOnClickListener {
            listener.onTagClicked(item)
        }
        // Unselected rows have their background cleared because a recycled holder may still carry
        // the highlight.
        holder.tabTag.background = if (isSelected) ResourceUtils.getDrawable(R.drawable.x2) else null
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tabTag: TextView by bindView(R.id.e2a)
    }

    interface OnTagClickListener {
        fun onTagClicked(tabLabel: TrendTabLabel)
    }
}
