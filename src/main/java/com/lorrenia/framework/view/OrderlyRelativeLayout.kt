/*
 * Lets a caller set the order in which this RelativeLayout draws its children through a
 * ChildOrderLookup. getChildDrawingOrder asks the lookup and falls back to the platform order when
 * none is set. ViewGroup consults that method only while children drawing order is enabled, so
 * callers switch it on with setChildrenDrawingOrderEnabled, which is public here.
 */
package com.lorrenia.framework.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 可以控制childDrawingOrder 的相对布局
 */
class OrderlyRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Null keeps the default order; assigning a lookup does not by itself request a redraw.
     */
    var childOrderLookup: ChildOrderLookup? = null

    init {
        AppMethodBeat.i(66133)
        AppMethodBeat.o(66133)
    }

    public override fun isChildrenDrawingOrderEnabled(): Boolean {
        AppMethodBeat.i(66126)
        val enable = super.isChildrenDrawingOrderEnabled()
        AppMethodBeat.o(66126)
        return enable
    }

    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        AppMethodBeat.i(66131)
        isChildrenDrawingOrderEnabled
        val lookup = childOrderLookup
        val order = lookup?.lookupDrawingOrder(this, childCount, i) ?: super.getChildDrawingOrder(childCount, i)
        AppMethodBeat.o(66131)
        return order
    }

    public override fun setChildrenDrawingOrderEnabled(enabled: Boolean) {
        AppMethodBeat.i(66128)
        val enableOld = isChildrenDrawingOrderEnabled
        super.setChildrenDrawingOrderEnabled(enabled)
        // Layout is requested only when the flag actually changes, so setting the same value again
        // does nothing extra.
        if (enableOld != enabled) {
            requestLayout()
        }
        AppMethodBeat.o(66128)
    }

    interface ChildOrderLookup {
        fun lookupDrawingOrder(viewGroup: ViewGroup, childCount: Int, i: Int): Int
    }
}
