/*
 * Builds a full-width, 80 dp high, vertical and centred footer row for a RecyclerView, holding a
 * view inflated from R.layout.H. Each constructor chains to the three-argument one, so initView
 * runs exactly once per instance.
 */
package com.lorrenia.quasato.general.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.quasato.general.R

class FooterLayout : LinearLayout {

    constructor(context: Context) : this(context, null) {
        AppMethodBeat.i(83084)
        AppMethodBeat.o(83084)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        AppMethodBeat.i(83086)
        AppMethodBeat.o(83086)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        AppMethodBeat.i(83088)
        initView()
        AppMethodBeat.o(83088)
    }

    private fun initView() {
        AppMethodBeat.i(83082)
        gravity = Gravity.CENTER
        orientation = VERTICAL
        // RecyclerView.LayoutParams are set here, so any params passed in from outside are
        // replaced; dpToPx turns 80 dp into device pixels.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(80f))
        // Inflated with a null root, so the root layout params in that XML are not applied to the
        // child.
        addView(LayoutInflater.from(context).inflate(R.layout.H, null, false))
        AppMethodBeat.o(83082)
    }

}
