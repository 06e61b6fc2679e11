/*
 * Supplies gallery pages for an array of mode labels, each a single-line TextView that is inflated
 * only when no recycled view is passed in. The label at defaultPosition is drawn bold in a
 * highlight color the first time it is bound, and every other label is drawn with normal weight
 * and color. A tap is reported to the optional listener as the index of the label whose text
 * matches the tapped view.
 */
package com.lorrenia.quasato.mixrecord.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.baserecord.view.viewpagergallery.adater.GalleryPagerAdapter
import com.lorrenia.framework.utils.ResourceUtils

class MixRecordModeAdapter(
    val context: Context,
    var datas: Array<out String?>?,
    var defaultPosition: Int = 0,
    var itemClickListener: OnItemClickListener? = null
) : GalleryPagerAdapter() {

    override fun getCount(): Int {
        return if (datas == null) 0 else datas?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, container: ViewGroup?): View {
        var convertView: View? = convertView
        if (convertView == null) {
            convertView =
                LayoutInflater.from(context).inflate(R.layout.j_, container, false)
        }
        val textView = convertView as TextView
        textView.setMaxLines(1)
        textView.setText(datas?.get(position))
        if (position == defaultPosition) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            textView.setTextColor(ResourceUtils.getColor(R.color.a5w))
            // Resetting to -1 after the first bold render means no position matches again, so a
            // later rebind of this page draws it normal until defaultPosition is set again.
            defaultPosition = -1
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            textView.setTextColor(ResourceUtils.getColor(R.color.a64))
        }
        textView.tag = position
        textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val items = datas
                if (items != null) {
                    // The index comes from matching text, not the bound position: duplicate labels
                    // all report the first match, and text not found in datas reports -1.
                    val index = items.indexOfFirst {
                        it == textView.text.toString()
                    }
                    if (itemClickListener != null) {
                        itemClickListener?.onItemClick(index)
                    }
                }
            }
        })
        return textView
    }

    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }
}
