/*
 * Fills a card's label row with one inflated chip per non-empty label, first removing the chips
 * left by the card's previous bind; bindLabels hands straight to addLabelViews.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils

fun bindLabels(holder: TrendPopularPublishHolder, model: TrendRecommendItem2) {
    AppMethodBeat.i(33059)
    addLabelViews(holder, model)
    AppMethodBeat.o(33059)
}

private fun addLabelViews(holder: TrendPopularPublishHolder, model: TrendRecommendItem2) {
    AppMethodBeat.i(33058)
    // Null labels clear the layout's current children.
    if (model.labels == null) {
        holder.lytLabels.removeAllViews()
        // The trace exit call must come before this early return so that every AppMethodBeat.i has
        // a matching o.
        AppMethodBeat.o(33058)
        return
    }
    holder.lytLabels.visibility = View.VISIBLE
    // A recycled holder still carries the chips of its previous model, so they are removed before
    // any new ones are added.
    if (holder.lytLabels.childCount > 0) {
        holder.lytLabels.removeAllViews()
    }
    // One params object is shared by every chip.
    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    val labels = model.labels
    if (labels != null) {
        for (label in labels) {
            // An empty label is skipped; later labels are still added.
            if (label.length == 0) {
                continue
            }
            // attachToRoot is false, so the view comes back unattached and is placed by addView
            // below.
            val labelView = LayoutInflater.from(holder.lytLabels.context).inflate(R.layout.a8i, holder.lytLabels, false)
            val textView = labelView.findViewById<TextView>(R.id.e2a)
            textView.text = ResourceUtils.getDisplayText(label)
            labelView.background = ResourceUtils.getDrawable(R.drawable.jv)
            // Because the params object is shared, every chip gets the same 7dp start margin, the
            // first chip included.
            layoutParams.marginStart = ResourceUtils.dp2px(7.0f)
            holder.lytLabels.addView(labelView, layoutParams)
        }
    }
    AppMethodBeat.o(33058)
}
