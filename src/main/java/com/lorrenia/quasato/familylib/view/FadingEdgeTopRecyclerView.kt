/*
 * RecyclerView that turns on its vertical fading edge when constructed and sets the fade length to
 * 10 dp, converted to pixels through ResourceUtils, so scrolled content fades out toward the edge.
 */
package com.lorrenia.quasato.familylib.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils

/**
 *
 * @Desc 带上边渐消的RecyclerView
 *
 */
class FadingEdgeTopRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        AppMethodBeat.i(147413)
        this.isVerticalFadingEdgeEnabled = true
        this.setFadingEdgeLength(ResourceUtils.dp2px(10))
        AppMethodBeat.o(147413)
    }
}
