/*
 * Adapts a list of DittoBean items to a looping pager by folding every pager position back into
 * the list with a modulo. Each page is a fresh DittoView bound to its item. Returning
 * POSITION_NONE makes the pager rebuild all pages whenever the data changes.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lorrenia.quasato.general.view.loopviewpager.LoopViewPagerAdapter

class DittoViewPagerAdapter(val context: Context, val data: ArrayList<DittoBean>) : LoopViewPagerAdapter() {

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun getRealPosition(position: Int): Int {
        // The zero check avoids a division by zero on an empty list; otherwise position 7 with 3
        // items maps to 7 % 3 = 1.
        return if (dataCount == 0) 0 else position % dataCount
    }

    override fun getView(position: Int, convertView: View?, container: ViewGroup?): View {
        val view = DittoView(context)
        val dataBean = data[position % data.size]
        // The view is bound with the raw pager position, not the folded one.
        view.bind(dataBean, position)
        view.setTag(position)
        view.isClickable = true

        return view

    }
}
