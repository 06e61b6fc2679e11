/*
 * RecyclerView that takes no touch input: dispatchTouchEvent never calls the superclass and always
 * returns false, so it neither scrolls nor passes touches to its items.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat

class NoScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        AppMethodBeat.i(156237)
        AppMethodBeat.o(156237)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(156234)
        // Lets ancestors intercept again, so the parent can handle the gesture.
        parent.requestDisallowInterceptTouchEvent(false)
        val result = false
        AppMethodBeat.o(156234)
        return result
    }
}
