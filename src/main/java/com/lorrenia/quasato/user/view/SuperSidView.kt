/*
 * Text view that renders a special numeric id with a vertical colour gradient and a nine-patch
 * background image. setSuperSidModel sets the text, then builds the gradient from the model's
 * colour strings. Finally it loads the direction-appropriate background bitmap asynchronously into
 * a NinePatchTarget bound to this view.
 */
package com.lorrenia.quasato.user.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.load.DecodeFormat
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.model.SuperSidModel

class SuperSidView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setSingleLine()
        setTextAppearance(context, R.style.b)
    }

    fun setSuperSidModel(sid: Long, model: SuperSidModel) {
        text = sid.toString()
        var startColor: Int
        var endColor: Int
        // An unparsable colour string makes parseColor throw, so both ends fall back to the
        // default pair together rather than mixing one parsed colour with one default.
        try {
            startColor = Color.parseColor(model.textColorStart)
            endColor = Color.parseColor(model.textColorEnd)
        } catch (e: Exception) {
            e.printStackTrace()
            startColor = Color.parseColor(DEFAULT_TEXT_COLOR_START)
            endColor = Color.parseColor(DEFAULT_TEXT_COLOR_END)
        }
        // The gradient runs from y=0 down to one text size. CLAMP keeps the end colour for
        // anything drawn below that point.
        val shader =
            LinearGradient(0.toFloat(), 0.toFloat(), 0.toFloat(), paint.textSize, intArrayOf(startColor, endColor), null, Shader.TileMode.CLAMP)
        paint.shader = shader


        // RTL layouts pick backgroundRtL, and decoding as an ARGB_8888 bitmap keeps the image's
        // alpha channel for the nine-patch target.
        GlideHelper.withContext(context)
            .asBitmap()
            .load(if (ResourceUtils.isRtl()) model.backgroundRtL else model.background)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .dontAnimate()
            .into(NinePatchTarget(context, this))
    }

    companion object {
        private const val DEFAULT_TEXT_COLOR_START: String = "#FFF3F5EC"
        private const val DEFAULT_TEXT_COLOR_END: String = "#FFFFC952"
    }
}
