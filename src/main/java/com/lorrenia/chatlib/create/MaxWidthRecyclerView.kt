package com.lorrenia.chatlib.create

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.ResourceUtils

/**
 * 有最大宽度的recycleview
 */
class MaxWidthRecyclerView : RecyclerView {

    companion object {
        //最大默认值
        private val DEFAULT_MAX_WIDTH = ResourceUtils.dp2px(228f)
    }


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs,
            defStyle) {
        var maxWidth = DEFAULT_MAX_WIDTH
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthRecyclerView, defStyle, 0)
        // Falls back to the default when the attribute is absent. The float pixel size is
        // truncated, so 300.7 becomes 300.
        maxWidth = a.getDimension(R.styleable.MaxWidthRecyclerView_maxWidth, maxWidth.toFloat()).toInt()

        // The TypedArray must be recycled after reading.
        a.recycle()

        mMaxWidth = maxWidth
    }

    /**
     * This initializer runs before the constructor body, so the value assigned there is kept.
     */
    private var mMaxWidth = 0


    /**
     * The parent's width spec is replaced by an AT_MOST spec no wider than mMaxWidth or the parent's
     * offered size. Example: with mMaxWidth 600px and an offered
     * exact width of 1080px, the list measures at most 600px.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val widthMode = MeasureSpec.AT_MOST
        val specWidth = if (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED) mMaxWidth
                else minOf(mMaxWidth, MeasureSpec.getSize(widthSpec))
        super.onMeasure(MeasureSpec.makeMeasureSpec(specWidth, widthMode), heightSpec)
    }


}
