/*
 * Feeds the looping pager one blank, full-size, clickable page per filter entry; the pages carry
 * no filter content, only the page count and a swipe surface.
 */
package com.lorrenia.baserecord.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lorrenia.quasato.general.view.loopviewpager.LoopViewPagerAdapter
import com.lorrenia.quasato.video.model.RecordFilterBean

/**
 * 录制页面滤镜目录的viewpager
 *
 */
class CaptureFilterPagerAdapter(context: Context?, data: List<@JvmSuppressWildcards RecordFilterBean>) : LoopViewPagerAdapter() {
    var context: Context?
    var data: List<@JvmSuppressWildcards RecordFilterBean>

    init {
        this.context = context
        this.data = data
    }

    /**
     * One page per filter, so an empty list gives zero pages.
     */
    override fun getDataCount(): Int = data.size

    /**
     * Builds a new view on every call and ignores position and convertView.
     */
    override fun getView(position: Int, convertView: View?, container: ViewGroup?): View {
        val view = View(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.isClickable = true
        return view
    }

}
