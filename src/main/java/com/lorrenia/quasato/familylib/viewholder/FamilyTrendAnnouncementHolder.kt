/*
 * Holds the announcement row's arrow icon, text and container views. They are public so an adapter
 * can bind them directly.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R

class FamilyTrendAnnouncementHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ivAnnouncementArrow: ImageView by bindView(R.id.L1)
    val txtAnnouncement: TextView by bindView(R.id.j6)
    val lytAnnouncement: View by bindView(R.id.V2)
}
