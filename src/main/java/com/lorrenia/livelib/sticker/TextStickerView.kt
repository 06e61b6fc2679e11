/*
 * Text sticker: a background image with a title and a content line on top. loadContent sets the
 * texts and the optional font colour at once. The two text views become visible only when the
 * background image has loaded through GlideHelper, which then reports onStickerLoaded. applyData
 * repositions through the base class and then refreshes both texts.
 */
package com.lorrenia.livelib.sticker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.view.AutoResizeTextView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.StickerData
import org.jetbrains.anko.textColor

class TextStickerView(context: Context) : BaseStickerView(context) {

    private val backgroundImage: ImageView
    private val titleView: AutoResizeTextView
    private val contentView: TextView

    init {
        RelativeLayout.inflate(context, R.layout.layout_text_sticker, this)
        backgroundImage = findViewById(R.id.iv_live_sticker_bg)
        titleView = findViewById(R.id.tv_live_sticker_title)
        contentView = findViewById(R.id.tv_live_sticker_content)
    }

    override fun loadContent() {
        GlideHelper.withContext(context).loadString(data?.stickerResource).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                backgroundImage.setImageDrawable(resource)
                titleView.visibility = View.VISIBLE
                contentView.visibility = View.VISIBLE
                callback?.onStickerLoaded(this@TextStickerView)
            }
        })
        // The texts are set here whether or not the image load succeeds.
        titleView.text = data?.title
        contentView.text = data?.content
        data?.fontColor?.let {
            // An empty or unparseable colour is skipped.
            if (it.isNotEmpty()) {
                try {
                    val color = Color.parseColor(it)
                    titleView.setTextColor(color)
                    contentView.setTextColor(color)
                } catch (e: IllegalArgumentException) {
                }
            }
        }
    }

    override fun applyData(stickerData: StickerData) {
        super.applyData(stickerData)
        // Only the views change here. When called from StickersVisualPanel.updateSticker, the data
        // object has already received these values.
        titleView.text = stickerData.title
        contentView.text = stickerData.content
    }

}
