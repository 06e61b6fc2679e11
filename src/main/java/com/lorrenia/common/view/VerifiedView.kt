package com.lorrenia.common.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * A user's verified badge: the badge icon (from the server, by URL) followed by the verified
 * description. Hidden while there is nothing to show.
 */
open class VerifiedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val descView: TextView

    /** The verified type last shown, or null. */
    var verifiedType: Int? = null
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = dp(14f)
        iconView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = LayoutParams(size, size).also { it.marginEnd = dp(4f) }
        }
        descView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(iconView)
        addView(descView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows [desc] with the badge [icon] URL; without both the view hides. */
    fun setVerifiedData(desc: CharSequence?, verifiedType: Int?, icon: String?) {
        this.verifiedType = verifiedType
        descView.text = desc
        descView.visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
        if (TextUtils.isEmpty(icon)) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            Glide.with(iconView).load(icon).into(iconView)
        }
        visibility = if (TextUtils.isEmpty(desc) && TextUtils.isEmpty(icon)) View.GONE else View.VISIBLE
    }

    /** Shows [desc] without a badge icon. */
    fun setVerifiedInfo(desc: CharSequence?, verifiedType: Int?) {
        setVerifiedData(desc, verifiedType, null)
    }

    /** Clicks on the badge icon only. */
    fun setIconClickListener(listener: OnClickListener?) {
        iconView.setOnClickListener(listener)
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
