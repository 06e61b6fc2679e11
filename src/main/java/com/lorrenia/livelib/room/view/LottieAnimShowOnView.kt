/*
 * A Lottie view whose isShown() can be forced to report true through isShow, regardless of its own
 * or its parents' visibility.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.tencent.matrix.trace.core.AppMethodBeat

// isShow 为 true 时，isShown() 始终返回 true
class LottieAnimShowOnView : LottieAnimationView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        AppMethodBeat.i(130765)
        AppMethodBeat.o(130765)
    }

    override fun isShown(): Boolean {
        AppMethodBeat.i(130762)
        if (isShow) {
            AppMethodBeat.o(130762)
            return isShow
        }
        val shown = super.isShown()
        AppMethodBeat.o(130762)
        return shown
    }

    var isShow = false
}
