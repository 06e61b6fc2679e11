/*
 * Holds the views of one VIP guide list row (icon, name, song name, online count and join button),
 * each found by id through bindView. Init blocks and property initializers run in source order, so
 * the AppMethodBeat i/o pair brackets the setup of all five properties.
 */
package com.lorrenia.quasato.pay.component

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.EnhancedImageView

class `KtvAndVipGuideComponent$VipViewHolder`(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        AppMethodBeat.i(54020)
    }

    val ivIcon by bindView<EnhancedImageView>(R.id.aoa)
    val tvName by bindView<TextView>(R.id.e76)
    val tvSongName by bindView<TextView>(R.id.e47)
    val tvOnLineCount by bindView<TextView>(R.id.e6o)
    val joinBtn by bindView<TextView>(R.id.lx)

    init {
        AppMethodBeat.o(54020)
    }
}
