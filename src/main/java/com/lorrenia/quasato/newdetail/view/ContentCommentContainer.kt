/*
 * Gives the inherited empty, warning and loading views bottom padding on their first child, equal
 * to the container height minus 200 dp. The work is posted to run after layout, so the height it
 * reads is the measured one.
 */
package com.lorrenia.quasato.newdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.utils.ResourceUtils

class ContentCommentContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ContentContainer(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        AppMethodBeat.i(41806);
        super.onFinishInflate()
        // Pads the first child of the empty, warning and loading views so their content sits near the top
        post {
            AppMethodBeat.i(41805);
            // For example, a 1000 px tall container on a 3x density screen (200 dp = 600 px) gives
            // 400 px of bottom padding.
            val paddingBottom = height - ResourceUtils.dpToPx(200)
            (emptyView as? ViewGroup)?.getChildAt(0)?.let {
                it.setPadding(0, 0, 0, paddingBottom)
                it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom)
            }
            (warningView as? ViewGroup)?.getChildAt(0)?.let {
                it.setPadding(0, 0, 0, paddingBottom)
                it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom)
            }
            (loadingView as? ViewGroup)?.getChildAt(0)?.let {
                it.setPadding(0, 0, 0, paddingBottom)
                it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom)
            }
            AppMethodBeat.o(41805);
        }
        AppMethodBeat.o(41806);

    }
}
