/*
 * A horizontal composer toolbar that inflates its buttons from a layout. It lets the caller attach
 * click listeners, enable or hide the image and background-text buttons, show a chosen location
 * and display a character counter. The counter compares a count with maxTextLength, which defaults
 * to 0, so until a limit is set any positive count is drawn in R.color.a30.
 */
package com.lorrenia.quasato.lofter.composer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setTextColorID

class ComposerFunctionView : LinearLayout {

    private val ivImage: ImageView by bindView(R.id.b2r)

    private val ivAt: ImageView by bindView(R.id.awu)

    private val ivTopic: ImageView by bindView(R.id.b9i)

    private val ivBgText: ImageView by bindView(R.id.axx)

    private val ivVideoBtn: ImageView by bindView(R.id.b_4)

    private val ivSingBtn: ImageView by bindView(R.id.b87)

    private val ivLocation: ImageView by bindView(R.id.b46)

    private val tvLocation: TextView by bindView(R.id.dkx)

    private val txtDescCount: TextView by bindView(R.id.kq)
    /**
     * 输入框的最大长度
     */
    @set:JvmName("maxTextLengthValue")
    var maxTextLength: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates R.layout.adx with this view as root; the child views looked up by id come from this
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet?, intStyDef: Int) : super(context, attrs, intStyDef) {
        LayoutInflater.from(context)
                .inflate(R.layout.adx, this, true)
        setOrientation(LinearLayout.HORIZONTAL)
        setGravity(Gravity.CENTER_VERTICAL)
    }

    fun setLocationName(locationName: CharSequence?) {
        // A null name clears the text and uses R.drawable.buu. An empty but non-null name still
        // gets R.drawable.buv.
        if (locationName == null) {
            tvLocation.text = ""
            ivLocation.setImageResource(R.drawable.buu)
        } else {
            tvLocation.text = locationName
            ivLocation.setImageResource(R.drawable.buv)
        }
    }

    fun updateDescCount(number: Int) {
        // The comparison is strict: with a limit of 140, a count of 140 keeps R.color.ki and a
        // count of 141 switches to R.color.a30.
        if (number > maxTextLength) {
            txtDescCount.setTextColorID(R.color.a30)
        } else {
            txtDescCount.setTextColorID(R.color.ki)
        }
        // The format string receives the count first and the limit second.
        txtDescCount.text = ResourceUtils.getString(R.string.byy, number, maxTextLength)
    }

    fun setAtButtonClickListener(listener: OnClickListener?) {
        ivAt.setOnClickListener(listener)
    }

    fun setBgTextClickListener(listener: OnClickListener?) {
        ivBgText.setOnClickListener(listener)
    }

    fun setBgTextFunctionVisible(visibility: Int) {
        ivBgText.visibility = visibility
    }

    fun setImageButtonClickListener(listener: OnClickListener?) {
        ivImage.setOnClickListener(listener)
    }

    fun setImageFunctionEnable(isEnable: Boolean) {
        ivImage.isEnabled = isEnable
        // Disabling also dims the icon to half opacity, and enabling restores full opacity.
        ivImage.alpha = if (isEnable) 1f else 0.5f
    }

    fun setImageFunctionVisible(visibility: Int) {
        ivImage.visibility = visibility
    }

    fun setLocationClickListener(listener: OnClickListener?) {
        // The icon and the location text share one listener, so a tap on either triggers it.
        ivLocation.setOnClickListener(listener)
        tvLocation.setOnClickListener(listener)
    }

    fun setMaxTextLength(maxLength: Int) {
        // The JvmName on the property setter keeps it from clashing with this function's JVM
        // signature. This call does not redraw the counter; call updateDescCount afterwards to
        // show the new limit.
        maxTextLength = maxLength
    }

    fun setPostSingClickListener(listener: OnClickListener?) {
        ivSingBtn.setOnClickListener(listener)
    }

    fun setPostVideoClickListener(listener: OnClickListener?) {
        ivVideoBtn.setOnClickListener(listener)
    }

    fun setTopicButtonClickListener(listener: OnClickListener?) {
        ivTopic.setOnClickListener(listener)
    }
}
