/*
 * A tail-light item that shows one image loaded by Glide from iconUrl. An optional fixed size is
 * applied to the ImageView when createView runs, so setters must be called before then.
 */
package com.lorrenia.livelib.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.view.taillight.item.BaseItem

/**
 * 展示图片的view
 *
 */
class LiveIconItem : BaseItem() {

    private var iconUrl: String? = ""
    /**
     * -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the layout's own size is kept by
     * default.
     */
    private var width = -2
    private var height = -2

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.live_icon_item, container, false)
        val ivIcon = root.findViewById<ImageView>(R.id.iv_icon)
        var params = ivIcon.layoutParams
        // Only when both width and height are positive is a fixed size applied. Example: width 40
        // and height -2 keeps the layout size.
        if (width > 0 && height > 0) {
            if (params == null) {
                params = ViewGroup.LayoutParams(width, height)
            }
            params.width = width
            params.height = height
            ivIcon.layoutParams = params
        }

        GlideHelper.withContext(ivIcon.context).load(iconUrl).into(ivIcon)

        return root
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setIconUrl(iconUrl: String?) {
        this.iconUrl = iconUrl
    }

    fun setWidth(width: Int) {
        this.width = width
    }
}
