/*
 * A RelativeLayout that inflates its own layout and gives the inner LinearLayout the same top
 * offset and height as the rectangle from PkViewUtil.getAnchorPkRect.
 */
package com.lorrenia.livelib.room.videocall

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.pk.PkViewUtil

class LiveCallSplitBgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var splitRoot: LinearLayout

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.livelib_s1, this, true)
        splitRoot = view.findViewById(R.id.R6)
        // The rectangle is read once, during construction, so later changes to it are not picked
        // up.
        val rect = PkViewUtil.getAnchorPkRect(context)
        splitRoot.setTopMargin(rect.top)
        splitRoot.setHeight(rect.height())
    }
}
