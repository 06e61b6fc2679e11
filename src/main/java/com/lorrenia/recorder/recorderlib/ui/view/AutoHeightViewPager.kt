/*
 * ViewPager that, under a wrap-content or bounded height, sizes itself to the page its adapter
 * reports as current. setAdapter rejects any adapter that does not implement
 * AutoHeightAdapterListener. onMeasure measures that adapter's current view with the pager's own
 * specs, then passes the result through measureHeight to replace the measured height.
 */
package com.lorrenia.recorder.recorderlib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager

class AutoHeightViewPager(context: Context, attrs: AttributeSet?) : CompatibleRtlViewPager(context, attrs) {

    /**
     * EXACTLY returns the spec size unchanged; AT_MOST caps the page height, e.g. a 300 px page
     * under AT_MOST 250 gives 250; UNSPECIFIED returns the page height as is; a null view gives 0.
     */
    private fun measureHeight(measureSpec: Int, view: View?): Int {
        AppMethodBeat.i(135461)
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        var result = 0
        //if the measure mode is EXACTLY,we cant't change the height
        //so only change the WARP_CONTENT's height
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            result = view?.measuredHeight ?: 0
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = result.coerceAtMost(specSize)
            }
        }
        AppMethodBeat.o(135461)
        return result
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(135458)
        // Runs first so that measuredWidth is set and all pages are measured before the height is
        // overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        when (adapter) {
            is AutoHeightAdapterListener -> {
                val view = (adapter as AutoHeightAdapterListener).currentView
                view?.measure(widthMeasureSpec, heightMeasureSpec)
                val height = measureHeight(heightMeasureSpec, view)
                setMeasuredDimension(measuredWidth, height)
            }
        }
        AppMethodBeat.o(135458)
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        AppMethodBeat.i(135463)
        // A null adapter also fails this check, so the adapter cannot be cleared through this
        // method.
        if (adapter !is AutoHeightAdapterListener) throw IllegalArgumentException("PagerAdapter must implement AutoHeightAdapterListener")
        super.setAdapter(adapter)
        AppMethodBeat.o(135463)
    }

    interface AutoHeightAdapterListener {
        val currentView: View?
    }
}
