/*
 * Shows a sticker as a background image with auto-resizing text over it, filled from the data and
 * callback that BaseStickerView provides. loadContent sets the text and font color at once. It
 * also starts an asynchronous Glide load of stickerResource, whose success shows the image,
 * reveals the text and calls onStickerLoaded. applyData updates only the text, after the base
 * class has handled the data.
 */
package com.lorrenia.livelib.sticker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.AutoResizeTextView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.StickerData

class StickerItemView(context: Context) : BaseStickerView(context) {
    private val stickerImage: ImageView
    private val contentText: AutoResizeTextView

    init {
        AppMethodBeat.i(132896)
        RelativeLayout.inflate(context, R.layout.layout_live_sticker, this)
        stickerImage = findViewById(R.id.iv_live_sticker_bg)
        contentText = findViewById(R.id.tv_live_sticker_content)
        AppMethodBeat.o(132896)
    }

    override fun loadContent() {
        AppMethodBeat.i(132887)
        // The target only overrides onResourceReady, so onStickerLoaded is called only when the
        // image loads, and never for a failed load.
        GlideHelper.withContext(context)
                .loadString(data?.stickerResource)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(drawable: Drawable, glideAnimation: Transition<in Drawable>?) {
                        AppMethodBeat.i(132871)
                        stickerImage.setImageDrawable(drawable)
                        contentText.visibility = View.VISIBLE
                        callback?.onStickerLoaded(this@StickerItemView)
                        AppMethodBeat.o(132871)
                    }
                })
        // Runs right away, before the image arrives; the text stays hidden or visible as the
        // layout sets it until onResourceReady.
        contentText.text = data?.content
        val colorString = data?.fontColor
        // An empty, null or unparseable color keeps the layout's color.
        if (colorString != null && colorString.isNotEmpty()) {
            try {
                // parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; "#FF0000" gives opaque
                // red.
                contentText.setTextColor(Color.parseColor(colorString))
            } catch (e: IllegalArgumentException) {
            }
        }
        AppMethodBeat.o(132887)
    }

    override fun applyData(data: StickerData) {
        AppMethodBeat.i(132892)
        super.applyData(data)
        // Sets the text at once, without waiting for loadContent.
        contentText.text = data.content
        AppMethodBeat.o(132892)
    }

}
