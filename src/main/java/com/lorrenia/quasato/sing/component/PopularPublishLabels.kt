/*
 * Rebuilds a holder's label row from the item's label list. A null list hides the row. Otherwise
 * the row is shown, cleared and filled with one inflated view per non-empty label, each with the
 * same background and a 7dp start margin. A non-null but empty list leaves the row visible with no
 * children.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.trend.component.TrendPopularPublishHolder
import com.lorrenia.quasato.trend.component.TrendRecommendItem2

object PopularPublishLabels {
    fun bindLabels(holder: TrendPopularPublishHolder, item: TrendRecommendItem2) {
        fillLabels(holder, item)
    }

    private fun fillLabels(holder: TrendPopularPublishHolder, item: TrendRecommendItem2) {
        if (item.labels != null) {
            holder.lytLabels.visibility = View.VISIBLE
            if (holder.lytLabels.childCount > 0) {
                // Clearing first keeps a reused holder from showing the previous item's labels
                // next to the new ones.
                holder.lytLabels.removeAllViews()
            }
            // One LayoutParams object is shared by every label view added below, so all of them
            // get the same margin.
            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // An empty label is skipped and later labels are still shown. A null
            // entry throws NullPointerException.
            item.labels?.forEach { label ->
                if (label!!.length == 0) return@forEach

                val labelView =
                    LayoutInflater.from(holder.lytLabels.context).inflate(R.layout.a8i, holder.lytLabels, false)
                val labelTextView = labelView.findViewById<TextView>(R.id.e2a)
                labelTextView.text = ResourceUtils.formatText(label)
                labelView.background = ResourceUtils.getDrawable(R.drawable.jv)
                params.marginStart = ResourceUtils.dpToPx(7f)
                holder.lytLabels.addView(labelView, params)
            }
        } else {
            holder.lytLabels.visibility = View.GONE
        }
    }
}
