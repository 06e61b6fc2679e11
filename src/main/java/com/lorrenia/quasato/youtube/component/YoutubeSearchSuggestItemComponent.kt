/*
 * Binds search suggestion rows. createHolder inflates the row, and bindSuggest sets a fixed icon,
 * the suggestion name with its first match of the stored query highlighted, and a click handler.
 * That handler passes the bean to the optional listener, so a null listener makes taps do nothing.
 * The highlight color is resolved once, when the component is constructed.
 */
package com.lorrenia.quasato.youtube.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.bean.local.SearchSuggestBean
import com.lorrenia.quasato.common.CommonUtils

class YoutubeSearchSuggestItemComponent(uiInterface: SuggestClickListener?): TraceBindComponent<YoutubeSearchSuggestItemComponent.ViewHolder, SearchSuggestBean>() {

    val clickListener = uiInterface
    private var suggestText = ""
    /**
     * Read once at construction, so ResourceUtils must already work then; every row uses this same
     * color.
     */
    private val highlightColor = ResourceUtils.getColor(R.color.a16)

    override fun d(parent: ViewGroup): ViewHolder {
        return createHolder(parent)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.a9t, parent, false)
        val holder = ViewHolder(itemView)
        return holder
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivIcon: ImageView by bindView(R.id.b2n)
        val tvName: TextView by bindView(R.id.dmb)
    }

    override fun g(holder: ViewHolder, item: SearchSuggestBean) {
        bindSuggest(holder, item)
    }

    override fun bindItem(holder: ViewHolder, data: SearchSuggestBean) {
        bindExtra(holder, data)
    }

    fun bindSuggest(holder: ViewHolder, bean: SearchSuggestBean) {
        holder.ivIcon.setImageResource(R.drawable.cl1)
        // A null name becomes empty, and characters up to the space code are trimmed from both
        // ends before highlighting; for example "  abc\n" becomes "abc".
        holder.tvName.text = CommonUtils.highlightFirstMatch(bean.name.orEmpty().trim { it <= ' ' }, suggestText, highlightColor)
        // Set again on each bind so a recycled row reports the bean it now shows.
        holder.itemView.setOnClickListener {
            clickListener?.onItemClick(bean)
        }
    }

    fun bindExtra(holder: ViewHolder, bean: SearchSuggestBean) {
    }

    /**
     * Affects only rows bound after this call.
     */
    fun setSuggestText(text: String) {
        suggestText = text
    }

    interface SuggestClickListener {
        fun onItemClick(item: SearchSuggestBean)
    }
}
