/*
 * Frame view for one slot of a group template. It shows an add icon on one background color while
 * the slot has no content and belongs to neither the user's position nor the user's recording, and
 * a second color otherwise. The operation button appears only when both the caller and
 * enableShowOperation allow it. Clicking the button reports the slot number and both user flags to
 * the listener. Set isUserPosition and isUserRecord before calling updatePlaceholder or assigning
 * needShowOperation, because only those two recompute the background.
 */
package com.quasato.lorrenia.capturelib.group.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.ext.bindView

@SuppressLint("ViewConstructor")
class PlaceholderView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    var templatePlaceholderNum: Int = 0
    var onPlaceholderClickListener: OnPlaceholderClickListener? = null

    private val ivAdd: ImageView by bindView(R.id.I)
    private val ivOperation: ImageView by bindView(R.id.l0)

    var isUserPosition = false
    var isUserRecord = false


    var needShowOperation = true
        set(value) {
            field = value
            // The add-icon background appears only when there is no content and neither user flag
            // is set. For example, value false with both flags false shows it.
            setBackground(!value && !isUserPosition && !isUserRecord)
        }

    var enableShowOperation = true

    init {
        LayoutInflater.from(context).inflate(R.layout.capture_v0, this, true)
        // Forces left-to-right so the inflated layout is not mirrored in right-to-left locales.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        ivOperation.setOnClickListener(this)
    }

    private fun setBackground(isShow: Boolean) {
        if (isShow) {
            setBackgroundResource(R.color.g)
            ivAdd.visibility = View.VISIBLE
        } else {
            setBackgroundResource(R.color.m)
            ivAdd.visibility = View.GONE
        }
    }

    /**
     * 设置操作按钮的显示
     */
    fun updateOperationVisibility(isShow: Boolean) {
        // enableShowOperation overrides isShow: when it is false, the button stays hidden.
        ivOperation.visibility = if (isShow && enableShowOperation) View.VISIBLE else View.GONE
    }


    fun updatePlaceholder(num: Int, hasContent: Boolean = false) {
        templatePlaceholderNum = num
        needShowOperation = hasContent
        // Assigning needShowOperation above already recomputed the background with the same
        // condition.
        setBackground(!isUserPosition && !needShowOperation && !isUserRecord)
    }

    override fun onClick(v: View?) {
        // Only clicks from the operation button reach the listener.
        if (v?.id == R.id.l0) {
            onPlaceholderClickListener?.onPlaceholderClick2(templatePlaceholderNum, isUserPosition, isUserRecord)
        }
    }

    interface OnPlaceholderClickListener {
        fun onPlaceholderClick2(position: Int, isUserPosition: Boolean, isUserRecord: Boolean)
    }
}
