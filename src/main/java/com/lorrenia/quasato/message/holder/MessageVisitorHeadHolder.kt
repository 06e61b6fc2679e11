/*
 * Holds the single text view of the visitor list header, extending RecyclerView.ViewHolder
 * directly rather than a message holder base.
 */
package com.lorrenia.quasato.message.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.binding.bindView

class MessageVisitorHeadHolder(view: View) :RecyclerView.ViewHolder(view) {
    val tv_visitor_total: TextView by bindView(R.id.dz4)
}
