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

/**
 * Rebuilds the label chips from the model's labels.
 */
private fun addLabelViews(trendPopularPublishHolder: TrendPopularPublishHolder, trendRecommendItem2: TrendRecommendItem2) {
    AppMethodBeat.i(33058)
    // Null labels clear the layout's current children.
    if (trendRecommendItem2.labels == null) {
        trendPopularPublishHolder.lytLabels.removeAllViews()
        AppMethodBeat.o(33058)
        return
    }
    trendPopularPublishHolder.lytLabels.visibility = View.VISIBLE
    // Drops chips left from a previous bind.
    if (trendPopularPublishHolder.lytLabels.childCount > 0) {
        trendPopularPublishHolder.lytLabels.removeAllViews()
    }
    // One params object is shared by every chip.
    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    val labels = trendRecommendItem2.labels
    if (labels != null) {
        for (str in labels) {
            // An empty label is skipped; later labels are still added.
            if (str.length == 0) {
                continue
            }
            val inflate = LayoutInflater.from(trendPopularPublishHolder.lytLabels.context).inflate(R.layout.a8i, trendPopularPublishHolder.lytLabels, false)
            val textView = inflate.findViewById<TextView>(R.id.e2a)
            textView.text = ResourceUtils.getDisplayText(str)
            inflate.background = ResourceUtils.getDrawable(R.drawable.jv)
            layoutParams.marginStart = ResourceUtils.dp2px(7.0f)
            trendPopularPublishHolder.lytLabels.addView(inflate, layoutParams)
        }
    }
    AppMethodBeat.o(33058)
}
