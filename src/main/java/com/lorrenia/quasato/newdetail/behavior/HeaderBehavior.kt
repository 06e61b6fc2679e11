/*
 * Reports how far an AppBarLayout is from its collapsed state to a child that implements
 * PercentListener, as a fraction from 0 to 1. The collapsed height is the largest minimumHeight
 * among the app bar's children plus the measured height of the view with id dzz. The distance
 * still left to collapse is clamped to half the screen width and then divided by it.
 */
package com.lorrenia.quasato.newdetail.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DisplayUtils

@Keep
class HeaderBehavior : CoordinatorLayout.Behavior<View> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        AppMethodBeat.i(41355)
        AppMethodBeat.o(41355)
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        AppMethodBeat.i(41352)
        val result = dependency is AppBarLayout
        AppMethodBeat.o(41352)
        return result
    }

    /**
     * 根据 AppBarLayout 滑动的偏移量计算 AppBar 的滑动百分比并通知控件
     *
     * @param parent CoordinatorLayout容器
     * @param child 本控件
     * @param dependency AppBarLayout布局
     * @return true 位置改变成功
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        AppMethodBeat.i(41353)
        // Children that do not implement PercentListener are left alone, and false tells
        // CoordinatorLayout that nothing changed.
        if (child !is PercentListener) {
            AppMethodBeat.o(41353)
            return false
        }
        val abl = dependency as AppBarLayout
        val ablParams = abl.layoutParams as CoordinatorLayout.LayoutParams
        val ablBehavior = ablParams.behavior as AppBarLayout.Behavior
        var minimumHeight = 0
        for (i in 0..(abl.childCount - 1)) {
            val childAt = abl.getChildAt(i)
            minimumHeight = Math.max(minimumHeight, childAt.minimumHeight)
        }
        val bubbleView = dependency.findViewById<View>(R.id.dzz)
        if (bubbleView != null && bubbleView.measuredHeight > 0) {
            minimumHeight += bubbleView.measuredHeight
        }
        // max 为 AppBar 可滑动距离
        val max = abl.height - minimumHeight + ablBehavior.topAndBottomOffset
        val height = DisplayUtils.getScreenWidth() / 2
        // Example: a screen width of 1080 gives 540; a remaining distance of 270 reports 0.5, 800
        // reports 1.0, and any negative value reports 0.
        child.onPercentChanged(MathUtils.clamp(max, 0, height) * 1f / height)
        AppMethodBeat.o(41353)
        return true
    }


    /**
     * Receives 0 when the bar is fully collapsed and 1 once half a screen width or more is left to
     * collapse.
     */
    interface PercentListener {
        fun onPercentChanged(percent: Float)
    }
}
