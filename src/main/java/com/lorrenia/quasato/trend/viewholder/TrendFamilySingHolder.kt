/*
 * Inflates its own row layout from the parent's context and exposes an avatar, a title and a
 * description for a caller to fill.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder

/**
 * Inflating with attachToRoot false lets the RecyclerView attach the row itself while still using
 * the parent's layout params.
 */
class TrendFamilySingHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a2p, parent, false)) {
    val ivAvatar: ImageView by ViewFinder.bindView(this, R.id.ax1)
    val tvTitle: TextView by ViewFinder.bindView(this, R.id.dwc)
    val tvDesc: TextView by ViewFinder.bindView(this, R.id.dea)

    init {
        AppMethodBeat.i(34381)
        AppMethodBeat.o(34381)
    }
}
