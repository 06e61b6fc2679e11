/*
 * Feeds ViewPager pages from dataList. Each page is a newly inflated layout bound by
 * TopicDetailGroupPageHolder, and the page view is also the key object that isViewFromObject
 * compares. The count is zero while dataList is null.
 */
package com.lorrenia.quasato.contentclassify.topic.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.contentclassify.topic.detail.model.TopicExtraRoom

/**
 * TopicDetailRoomPagerAdapter
 */
class TopicDetailRoomPagerAdapter(var dataList: List<TopicExtraRoom>? = null) : PagerAdapter() {
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return dataList?.size ?: 0
    }

    override fun getItemPosition(obj: Any): Int {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
        // replaced dataList is shown.
        return PagerAdapter.POSITION_NONE;
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView =
            LayoutInflater.from(container.context).inflate(R.layout.aq8, container, false)
        container.addView(itemView)
        // A null dataList passes null here, and bindData then returns without binding.
        TopicDetailGroupPageHolder(itemView).bindData(dataList?.get(position))
        return itemView
    }
}
