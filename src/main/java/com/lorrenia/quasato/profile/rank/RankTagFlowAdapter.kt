/*
 * Builds one small centered TextView per tag for a flow layout, with fixed padding and text color,
 * and fills in text and background only for RecordingRankTagBean models.
 */
package com.lorrenia.quasato.profile.rank

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.flow.FlowAdapter
import com.lorrenia.quasato.general.bean.RecordingRankTagBean

class RankTagFlowAdapter : FlowAdapter() {

    companion object {
        /**
         * Computed once when the companion object loads, so every tag shares the same pixel
         * padding.
         */
        private val paddingHorizontal = ResourceUtils.dpToPx(8f)
        private val paddingVertical = ResourceUtils.dpToPx(6f)
    }

    override fun createView(parent: ViewGroup, model: Any): View {
        val textView = TextView(parent.context)
        textView.textSize = 10f
        textView.gravity = Gravity.CENTER
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        textView.setTextColor(ResourceUtils.getColor(R.color.a5w))
        // Any other model still gets the styled TextView, but with no text and the default
        // background.
        if (model is RecordingRankTagBean) {
            textView.text = model.desc
            // The background is chosen by rankType, so tags of different rank types can differ in
            // look.
            textView.background = RecordingRankTagBean.getTagBackground(model.rankType)
        }
        return textView

    }
}
