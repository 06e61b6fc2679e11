/*
 * Acts as the background of the anchor PK area. It inflates its layout, then positions the inner
 * LinearLayout at the top and height of the rectangle PkViewUtil returns for this context.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.pk.PkViewUtil

class LiveAnchorPkBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val rootLayout: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.livelib_T1, this, true)
        rootLayout = findViewById(R.id.S6)
        // The layout is sized once here at construction and is not updated afterwards.
        PkViewUtil.getAnchorPkRect(context).run {
            rootLayout.setTopMargin(top)
            rootLayout.setHeight(height())
        }
    }

}
