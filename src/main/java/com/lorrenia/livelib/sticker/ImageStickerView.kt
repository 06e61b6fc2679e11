/*
 * Image sticker that inflates a layout holding one ImageView. On loadContent it loads the assigned
 * data's stickerResource through GlideHelper into that view, then reports onStickerLoaded to the
 * callback.
 */
package com.lorrenia.livelib.sticker

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R

class ImageStickerView(context: Context) : BaseStickerView(context) {

    private val iconView: ImageView

    init {
        RelativeLayout.inflate(context, R.layout.layout_image_sticker, this)
        iconView = findViewById(R.id.iv_live_sticker_icon)
    }

    override fun loadContent() {
        // Only a successful load is handled, so a failed load never reaches onStickerLoaded.
        GlideHelper.withContext(context).loadString(data?.stickerResource).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                iconView.setImageDrawable(resource)
                callback?.onStickerLoaded(this@ImageStickerView)
            }
        })
    }
}
