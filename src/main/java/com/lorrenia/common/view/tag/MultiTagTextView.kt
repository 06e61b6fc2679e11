/*
 * Shows a single-line bold text followed by a row of tag images, both centred vertically.
 * onMeasure takes the full offered width and sets the height to the taller child. onLayout then
 * limits the text to the width the tag row leaves and places the children in the order they were
 * added: text first, then tags. They are placed from the left, or from the right in right-to-left
 * layouts. Tags are queued with addTag and appear only after renderTags.
 */
package com.lorrenia.common.view.tag

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils

class MultiTagTextView : ViewGroup {

    /**
     * Added first, so it is always placed before the tag row.
     */
    private val textView: TextView
    private val tagContainer: TagContainer

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        textView = TextView(context)
        tagContainer = TagContainer(context)
        initViews()
    }

    private fun measureTextView(left: Int, top: Int, right: Int, bottom: Int) {
        // The text gets only the space the tag row leaves, so a long title is ellipsized rather
        // than pushing tags out. For example, 300 px wide with an 80 px tag row leaves 220 px.
        // This relies on tagContainer having been measured in onMeasure first.
        textView.maxWidth = right - left - tagContainer.measuredWidth
        textView.measure(MeasureSpec.makeMeasureSpec(textView.maxWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    }

    private fun initViews() {
        setupTextView()
        addTagContainer()
    }

    private fun addTagContainer() {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(tagContainer, layoutParams)
    }

    private fun setupTextView() {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.isSingleLine = true
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.ellipsize = TextUtils.TruncateAt.END
        addView(textView, layoutParams)
    }

    private fun layoutChildren(left: Int, top: Int, right: Int, bottom: Int) {
        val parentHeight = bottom - top
        // Both cursors start inside the horizontal padding, and each child advances the cursor by
        // its measured width. Top and bottom padding are not applied.
        val parentWidth = right - left - paddingRight
        var currentLeft = paddingLeft
        var currentRight = parentWidth

        (0 until childCount).forEach {
            val childView = getChildAt(it)
            val childHeight = childView.measuredHeight
            val childWidth = childView.measuredWidth
            // Centres each child. For example, a height of 40 and a child of 24 give a top of 8.
            val childTop = (parentHeight - childHeight) / 2
            // In right-to-left layouts children are placed from the right edge
            if (ResourceUtils.isRightToLeft()) {
                childView.layout(currentRight - childWidth, childTop, currentRight, childTop + childHeight)
                currentRight -= childWidth
            } else {
                childView.layout(currentLeft, childTop, currentLeft + childWidth, childTop + childHeight)
                currentLeft += childWidth
            }

        }
    }

    /**
     * Only stores the config; no view exists until renderTags is called.
     */
    fun addTag(config: TagConfig) {
        tagContainer.addTagConfig(config)
    }

    fun clearTags() {
        tagContainer.clearTags()
    }

    fun renderTags() {
        tagContainer.renderTags()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The text is measured again here because its final limit depends on the tag row's width,
        // which is known only after onMeasure.
        measureTextView(left, top, right, bottom)
        layoutChildren(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val text = textView.text
        // The natural width of the current text, used as the text view's AT_MOST limit before any
        // cap from the tags.
        val textWidth = textView.paint.measureText(text, 0, text.length)
        textView.measure(MeasureSpec.makeMeasureSpec(textWidth.toInt(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        tagContainer.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        // The height is the taller of text and tags. The width is the spec size whatever its mode.
        val measuredHeight = Math.max(tagContainer.measuredHeight, textView.measuredHeight)
        setMeasuredDimension(parentWidth, measuredHeight)
    }

    fun setText(content: CharSequence?) {
        textView.text = content
    }

    fun setTextColor(textColor: Int) {
        textView.setTextColor(textColor)
    }

    fun setTextSize(textSizeInSp: Float) {
        textView.textSize = textSizeInSp
    }

    fun setTypeFace(typeFace: Typeface) {
        textView.typeface = typeFace
    }


}
