/*
 * Scales each page by its offset from the centre of a ViewPager. transformPage clamps the offset
 * to -1..1 and maps it linearly to a scale.
 */
package com.lorrenia.quasato.general.view.loopviewpager

import android.os.Build
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.tencent.matrix.trace.core.AppMethodBeat

class ScaleInTransformer : ViewPager.PageTransformer {

    /**
     * Scale at offset ±1; a value above 1 makes off-centre pages larger instead.
     */
    var mMinScale = 0.9f
    override fun transformPage(view: View, pos: Float) {
        AppMethodBeat.i(82670)
        var position = pos
        if (position < -1) {
            position = -1f
        } else if (position > 1) {
            position = 1f
        }
        // Example: position -0.5 gives 0.5, so with mMinScale 0.9 the scale is 0.95.
        val tempScale = if (position < 0) 1 + position else 1 - position
        val slope = (1 - mMinScale) / 1
        // scale goes from mMinScale at the edges up to 1 at the center
        val scaleValue = mMinScale + tempScale * slope
        view.scaleX = scaleValue
        view.scaleY = scaleValue
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.parent.requestLayout()
        }
        AppMethodBeat.o(82670)
    }
}
