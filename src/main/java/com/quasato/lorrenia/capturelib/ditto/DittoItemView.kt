/*
 * Shows one item card: it loads the video cover into ivCover and sizes the inner frame to the
 * video's own width-to-height ratio. The layout is inflated in init, so the bound views exist by
 * the time setData is called.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper

class DittoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val ivCover: ImageView by bindView(R.id.U)
    private val lytInner: AspectRatioFrameLayout by bindView(R.id.e1)

    init {
        LayoutInflater.from(context).inflate(R.layout.capture_q0, this, true)
    }

    fun setData(bean: DittoBean) {
        val video = bean.video
        // A bean without a video changes nothing, so the view keeps whatever the last setData
        // drew.
        if (video != null) {
            GlideHelper.withView(ivCover)
                .load(video.coverUrl)
                .withErrorResource(R.color.f)
                .withPlaceholderResource(R.color.f)
                .withBitmapTransform(CenterCrop())
                .into(ivCover)
            // A missing width or height becomes 0. For example, 0/0 gives NaN, which fails the
            // positive check below and leaves the aspect ratio unchanged. A 720x1280 video gives
            // 0.5625.
            val width = video._width?.toFloat() ?: 0f
            val height = video._height?.toFloat() ?: 0f
            val ratio = width / height
            if (ratio > 0f) {
                lytInner.setAspectRatio(ratio)
            }
        }
    }
}
