/*
 * Level bar that slides an indicator image across its width in proportion to the current level
 * between minLevel and maxLevel. It also shows the current level next to a "/max" label. The
 * indicator's position is recalculated in onMeasure from the bar's measured width.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder

class VipSeekBar(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val ivProgress by ViewFinder.bindView<ImageView>(this, R.id.b6i)
    private val tvStartLevel by ViewFinder.bindView<TextView>(this, R.id.duq)
    private val tvEndLevel by ViewFinder.bindView<TextView>(this, R.id.dfl)
    private val tvProgressCurLevel by ViewFinder.bindView<TextView>(this, R.id.dpe)
    private val tvProgressAllLevel by ViewFinder.bindView<TextView>(this, R.id.dpd)

    private var minLevel = 0
    private var maxLevel = 0
    private var currentLevel = 0


    init {
        // Inflates without attaching and then adds the root, so the layout's root becomes a single
        // child of this RelativeLayout.
        addView(LayoutInflater.from(context).inflate(R.layout.azi, this, false))
    }

    /**
     * Updates the stored level and the labels only; the indicator moves on the next measure pass.
     */
    private fun setMyProgress(progress: Int) {
        currentLevel = progress
        this.tvProgressCurLevel.text = String.format("%d", progress)
        tvProgressAllLevel.text = String.format("/%d", maxLevel)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val progressStarMargin = if (maxLevel > minLevel) {
            // Integer arithmetic that truncates, with the level clamped at maxLevel: with min 0,
            // max 10, level 5, width 300 and an indicator 20 wide, this gives 5*280/10 = 140. A
            // level below minLevel yields a negative margin.
            val progressStartMargin = ((Math.min(currentLevel, maxLevel) - minLevel) * (measuredWidth - ivProgress.measuredWidth)) / (maxLevel - minLevel)
            progressStartMargin
        } else {
            // When there is no valid range, the indicator sits at the far end.
            measuredWidth - ivProgress.measuredWidth
        }

        // Layout params are only written when the computed margin differs, so repeated measures
        // with the same values change nothing.
        if ((ivProgress.layoutParams as LayoutParams).marginStart != progressStarMargin) {
            (ivProgress.layoutParams as LayoutParams).marginStart = progressStarMargin
            // Also sets the side-specific margin, right in RTL and left otherwise, so both margin
            // forms stay consistent.
            if (ResourceUtils.isRtl()) {
                (ivProgress.layoutParams as LayoutParams).rightMargin = progressStarMargin
            } else {
                (ivProgress.layoutParams as LayoutParams).leftMargin = progressStarMargin
            }
        }
    }

}
