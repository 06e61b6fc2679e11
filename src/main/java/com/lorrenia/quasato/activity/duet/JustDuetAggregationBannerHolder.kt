/*
 * Holds the banner image, which routes taps, and the vShape view, which the binder gives a
 * do-nothing listener so it consumes taps.
 */
package com.lorrenia.quasato.activity.duet

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView

class JustDuetAggregationBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //头图
    val ivDuetBanner by bindView<ImageView>(R.id.b0p)
    /**
     * 绑定时设置空监听 吃掉点击事件
     */
    val vShape by bindView<View>(R.id.eb4)
}
