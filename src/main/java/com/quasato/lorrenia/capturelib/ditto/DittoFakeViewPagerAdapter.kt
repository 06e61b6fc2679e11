/*
 * Gives a looping view pager one newly built DittoItemView per page, cycling through the data list
 * by modulo. Each view is tagged with its raw page position.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lorrenia.quasato.general.view.loopviewpager.LoopViewPagerAdapter

class DittoFakeViewPagerAdapter(
        val context: Context,
        val data: ArrayList<DittoBean>
) : LoopViewPagerAdapter() {

    override fun getDataCount(): Int {
        return data.size
    }


    override fun getView(position: Int, convertView: View?, container: ViewGroup?): View {
        val v = DittoItemView(context)
        // With 3 items, page 7 maps to item 7 % 3 = 1.
        val item = data.get(position % data.size)
        v.setData(item)
        v.setTag(position)
        v.isClickable = true
        return v
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager treat every page as changed and rebuild it on each data
        // change.
        return POSITION_NONE
    }
}
