/*
 * Supplies views for a SearchSwitcher that rotates hot search keywords. The switcher calls
 * createHolder to wrap an inflated item layout, then bindItem for each keyword bean. Both
 * overrides only delegate to public methods, so other code can build and fill holders the same
 * way.
 */
package com.lorrenia.quasato.sing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.search.bean.HotKeywordBean
import com.lorrenia.quasato.view.SearchSwitcher

class HotKeywordSwitcherAdapter : SearchSwitcher.Adapter<HotKeywordBean, HotKeywordSwitcherAdapter.HotKeywordHolder>() {

    class HotKeywordHolder(itemView: View) : SearchSwitcher.ItemHolder(itemView) {
        val tvContent: TextView

        init {
            tvContent = itemView.findViewById<TextView>(R.id.dco)
        }
    }

    override fun createHolder(context: Context): HotKeywordHolder {
        return createKeywordHolder(context)
    }

    override fun bindItem(item: HotKeywordBean, holder: HotKeywordHolder) {
        bindKeyword(item, holder)
    }

    fun bindKeyword(bean: HotKeywordBean, holder: HotKeywordHolder) {
        // A keyword that already contains the ck9 string is shown as it is; any other keyword gets
        // the aln string in front. A null keyword makes this check false, so it takes the prefix
        // branch and Kotlin string concatenation appends the text "null".
        if (bean.keyword?.contains(ResourceUtils.getString(R.string.ck9)) == true) {
            holder.tvContent.text = bean.keyword
        } else {
            holder.tvContent.text = ResourceUtils.getString(R.string.aln) + bean.keyword
        }
    }

    fun createKeywordHolder(context: Context): HotKeywordHolder {
        // The layout is inflated with no parent, so the holder's view is not attached anywhere
        // until the switcher adds it.
        val view = LayoutInflater.from(context).inflate(R.layout.a_a, null)
        return HotKeywordHolder(view)
    }

}
