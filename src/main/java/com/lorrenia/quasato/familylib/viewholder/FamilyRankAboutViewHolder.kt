/*
 * Holds a family rank row's about view and title text view, each found by id through bindView.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familylib.R

class FamilyRankAboutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val vAbout: View by bindView(R.id.v_about)
    val vTitle: TextView by bindView(R.id.v_title)
}
