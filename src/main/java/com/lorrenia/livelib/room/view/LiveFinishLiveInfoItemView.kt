/*
 * A horizontally centred row with a title and a subtitle. The subtitle's text and colour come from
 * XML attributes read once at construction; afterwards setLiveInfo changes only the title.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import org.jetbrains.anko.backgroundColor

class LiveFinishLiveInfoItemView(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : LinearLayout(context, attrs, defStyle) {

    /**
     * This two-argument form is the one used for XML inflation, and it passes 0 as the default
     * style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var contentView: View? = null
    private var liveInfo = ""

    init {
        initView(context, attrs, defStyle)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        contentView = LayoutInflater.from(context).inflate(R.layout.livelib_finish_live_info_item, this, true)
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = ResourceUtils.getColor(R.color.M)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.f, defStyle, 0)
        // White is used if liveInfoTitleColor is absent.
        var liveTitleColorId = Color.WHITE
        // The finally block recycles the TypedArray even if a read throws, and orEmpty turns a
        // missing liveInfoTitle into an empty subtitle.
        liveInfo = try {
            liveTitleColorId = typedArray.getColor(R.styleable.f_liveInfoTitleColor, Color.WHITE)
            typedArray.getString(R.styleable.f_liveInfoTitle)
        } finally {
            typedArray.recycle()
        }.orEmpty()
        // inflate with attachToRoot true returns this view, so these lookups search this view's
        // own children.
        titleView = contentView?.findViewById(R.id.U3)
        subtitleView = contentView?.findViewById(R.id.T3)
        subtitleView?.text = liveInfo
        subtitleView?.setTextColor(liveTitleColorId)
    }

    /**
     * Sets only the title; the subtitle keeps its text from XML.
     */
    fun setLiveInfo(text: String) {
        titleView?.text = text
    }
}
