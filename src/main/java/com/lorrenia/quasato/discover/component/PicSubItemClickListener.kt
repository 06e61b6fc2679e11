/*
 * Handles taps on one picture inside the chart's horizontal list: it opens the picture detail
 * screen for that picture's id and logs a "sub_item" event for the card's bound entity.
 */
package com.lorrenia.quasato.discover.component

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.lorrenia.quasato.adapter.SubListAdapter
import com.lorrenia.quasato.discover.bean.PictureItemBean
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity

internal class PicSubItemClickListener(private val context: Context, private val holder: PicChartComponent.ViewHolder) : SubListAdapter.OnItemClickListener {
    override fun onItemClick(list: List<Any?>, position: Int) {
        // The item must be a PictureItemBean; any other type in the list throws
        // ClassCastException.
        val bean = list[position] as PictureItemBean
        val activity = context as? Activity
        val picId = bean.image.id
        // Nothing happens unless the context is an Activity and the id is non-empty.
        // TextUtils.isEmpty is true for null, so the !! below only sees a non-null id.
        if (activity != null && !TextUtils.isEmpty(picId)) {
            PictureDetailActivity.openPicture(activity, picId!!)
            holder.entity?.let {
                TrendLogHelper.logModelEvent(it, "sub_item")
            }
        }
    }
}
