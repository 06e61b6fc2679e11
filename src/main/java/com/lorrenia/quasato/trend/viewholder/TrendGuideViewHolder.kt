/*
 * Exposes the title, message, invite text and close image of one list row, each found by id, so an
 * adapter can fill them and attach handlers.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ext.bindView

class TrendGuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val txtTitle: TextView by bindView(R.id.ahj)

    val txtMessage: TextView by bindView(R.id.ahf)

    val txtInvite: TextView by bindView(R.id.ahc)

    val ivClose: ImageView by bindView(R.id.ag8)
}
