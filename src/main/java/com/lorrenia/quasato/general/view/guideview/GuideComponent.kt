package com.lorrenia.quasato.general.view.guideview

import android.view.LayoutInflater
import android.view.View

/**
 * A view shown on the guide's mask next to the highlighted target. getAnchor says on which side of
 * the target it sits (ANCHOR_*), getFitPosition how it lines up along that side (FIT_*), and the
 * offsets (in dp) move it from there.
 */
interface GuideComponent {

    fun getView(inflater: LayoutInflater): View

    fun getAnchor(): Int

    fun getFitPosition(): Int

    fun getXOffset(): Int

    fun getYOffset(): Int

    companion object {
        const val ANCHOR_LEFT = 0x01
        const val ANCHOR_TOP = 0x02
        const val ANCHOR_RIGHT = 0x03
        const val ANCHOR_BOTTOM = 0x04
        const val ANCHOR_OVER = 0x05

        const val FIT_START = 0x10
        const val FIT_CENTER = 0x20
        const val FIT_END = 0x30

        /** Highlight shapes for GuideBuilder.setHighTargetGraphStyle. */
        const val CIRCLE = 0
        const val ROUNDRECT = 1
    }
}
