/*
 * A tail-light item that stores its icon URL, title, title color and background colors through
 * setters. It applies them only when createView inflates the layout, so setters must be called
 * before the view is created to take effect.
 */
package com.lorrenia.livelib.view

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.view.taillight.item.BaseItem

/**
 * 带渐变背景、图标和标题的标签
 */
class LiveFlagItem : BaseItem() {

    private var iconUrl: String? = null
    /**
     * Defaults to the live_flag_title color resource until setTitleColor is called.
     */
    private var titleColor = ResourceUtils.getColor(R.color.live_flag_title)
    private var bgColors: Array<String?>? = null
    private var title: String? = ""

    private fun createBackground(colors: Array<String?>): Drawable {
        // With fewer than two entries, an empty BitmapDrawable is used instead of a gradient.
        if (colors.size < 2) return BitmapDrawable()
        // An empty or null entry falls back to the start or end color resource. Any other entry
        // goes straight to Color.parseColor. Only the first two entries are read.
        val gradientColors = intArrayOf(if (TextUtils.isEmpty(colors[0])) ResourceUtils.getColor(R.color.live_flag_bg_start) else Color.parseColor(colors[0]), if (TextUtils.isEmpty(colors[1])) ResourceUtils.getColor(R.color.live_flag_bg_end) else Color.parseColor(colors[1]))
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
        drawable.shape = GradientDrawable.RECTANGLE
        // The gradient runs left to right, with corners rounded at 9dp.
        drawable.cornerRadius = DensityUtils.dpToPx(9f).toFloat()

        return drawable
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.live_flag_item, container, false)
        val bg = root.findViewById<View>(R.id.flag_bg)
        val icon = root.findViewById<ImageView>(R.id.flag_icon)
        val title = root.findViewById<TextView>(R.id.flag_title)

        // A null bgColors leaves the background defined in the layout.
        if (bgColors != null) {
            bg.background = createBackground(bgColors!!)
        }
        title.text = this.title
        title.setTextColor(titleColor)
        GlideHelper.withContext(icon.context).load(iconUrl).into(icon)

        return root
    }

    fun setBgColors(bgColors: Array<String?>?) {
        this.bgColors = bgColors
    }

    fun setIconUrl(iconUrl: String?) {
        this.iconUrl = iconUrl
    }

    fun setTitleColor(titleColor: Int) {
        this.titleColor = titleColor
    }

    fun setTitle(title: String?) {
        this.title = title
    }
}
