/*
 * Slides a view up and down in step with an AppBarLayout's collapse. Each time the app bar moves,
 * the distance it can still collapse, less the measured height of the view with id dzz, is clamped
 * between 0 and the child's own height and set as the child's translationY. An optional
 * CoordinateLookup can veto this on any change, and then the child is reset to translation 0.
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

@Keep
class ActionBehavior : CoordinatorLayout.Behavior<View> {

    /**
     * Null means the child always follows the app bar; a lookup that returns false pins the child
     * at translation 0.
     */
    var lookup: CoordinateLookup? = null

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        AppMethodBeat.i(41351)
        AppMethodBeat.o(41351)
    }

    /**
     * Only AppBarLayout dependencies reach onDependentViewChanged, which is what lets its
     * unchecked casts hold.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        AppMethodBeat.i(41348)
        val result = dependency is AppBarLayout
        AppMethodBeat.o(41348)
        return result
    }

    /**
     * 根据AppBarLayout滑动的偏移量修改本控件的位置
     *
     * @param parent CoordinatorLayout容器
     * @param child 本控件
     * @param dependency AppBarLayout布局
     * @return true 位置改变成功
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        AppMethodBeat.i(41350)
        val abl = dependency as AppBarLayout
        val ablParams = abl.layoutParams as CoordinatorLayout.LayoutParams
        val ablBehavior = ablParams.behavior as AppBarLayout.Behavior
        val bubbleView = dependency.findViewById<View>(R.id.dzz)
        // A missing or not yet measured view counts as 0.
        val bubbleHeight = if (bubbleView != null && bubbleView.measuredHeight > 0) bubbleView.measuredHeight else 0
        val lu: CoordinateLookup? = lookup
        if (lu != null && !lu.canCoordinate(parent, child, dependency)) {
            child.translationY = 0f
        } else {
            var height = 0
            for (i in 0..(abl.childCount - 1)) {
                val childAt = abl.getChildAt(i)
                height = Math.max(height, childAt.minimumHeight)
            }
            // Example: height 600, largest minimum height 150, offset -200 and bubble 50 give 200,
            // which is clamped to a 120 child height; at offset -450 the sum is -50, which is
            // clamped to 0.
            child.translationY = MathUtils.clamp(
                abl.height - height + ablBehavior.topAndBottomOffset - bubbleHeight,
                0,
                child.height
            ).toFloat()
        }
        AppMethodBeat.o(41350)
        return true
    }


    interface CoordinateLookup {
        fun canCoordinate(parent: CoordinatorLayout, child: View, dependency: View): Boolean
    }
}
