/*
 * Inflates R.layout.aaw using the parent for layout params but without attaching it, and exposes
 * the title, arrow, content and clickable title area through bindView delegates looked up by id.
 */
package com.lorrenia.quasato.contentclassify.topic.detail.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView

class TopicDescItemHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.aaw, parent, false)) {
    val tvTitle: TextView by bindView(R.id.dwc)
    val ivArrow: ImageView by bindView(R.id.awt)
    val tvContent: TextView by bindView(R.id.dco)
    val llTitle: View by bindView(R.id.bq8)
}
