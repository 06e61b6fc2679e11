/*
 * Binds language rows into a multitype list and works in one of two modes. In multi-select mode,
 * AppPreferences.isSupportMultiple is true and layoutType is not 2. Each row then shows a
 * checkbox, and taps toggle the item, capped at three codes. Otherwise the checkbox is hidden, the
 * selected row is shown by text color, and a tap reports its position. Callers should call
 * setLayoutType and setSelectedCodes before rows bind, because binding reads both.
 */
package com.lorrenia.quasato.general.contentlanguage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder

class ContentLanguageAdapter(val listener: OnLanguageSelectListener?) : ItemViewBinder<LanguageItem, ContentLanguageHolder>() {

    /**
     * Null until setLayoutType runs, and every check treats null like any value other than 2.
     */
    private var layoutType: Int? = null

    /**
     * Read only by the click cap check, and the adapter never adds or removes codes itself.
     */
    private var selectedCodes = arrayListOf<String>()

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): ContentLanguageHolder {
        return createHolder(inflater, group)
    }

    override fun bindView(holder: ContentLanguageHolder, item: LanguageItem) {
        bindItem(holder, item)
    }

    protected fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ContentLanguageHolder {
        // Inflates with the parent's context and passes attachToRoot false, so the RecyclerView
        // attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.g, parent, false)
        return ContentLanguageHolder(view)
    }

    protected fun bindItem(holder: ContentLanguageHolder, item: LanguageItem) {
        holder.setIsRecyclable(false)
        holder.contentLan = item
        val name = item.name
        holder.itemTv?.text = ResourceUtils.trimText(name).toString()

        // Outside layout 2 the English name is wrapped in parentheses, so "French" becomes
        // "(French)".
        if (layoutType==null||layoutType != 2){
            val englishName = item.englishName
            val englishNameStr = ResourceUtils.trimText(englishName)
            holder.itemEnglishTv?.text = "(${englishNameStr})"
        }else{
            val englishName = item.englishName
            val englishNameStr = ResourceUtils.trimText(englishName)
            holder.itemEnglishTv?.text = englishNameStr.toString()
        }

        holder.itemCheckbox?.isChecked = item.isSelected

        // In multi-select mode the checkbox carries the selection state; in the other branch the
        // selection is shown by color, g when selected and k or b when not.
        if (AppPreferences.isSupportMultiple && (layoutType==null || layoutType != 2)){
            holder.itemCheckbox?.visibility = View.VISIBLE
            holder.itemCheckbox?.setBackgroundResource(com.lorrenia.quasato.user.R.drawable.k0)
        }else{
            holder.itemCheckbox?.visibility = View.GONE
            if (item.isSelected) {
                holder.itemTv?.setTextColor(ResourceUtils.getColor(R.color.g))
                holder.itemEnglishTv?.setTextColor(ResourceUtils.getColor(R.color.g))
            } else {
                holder.itemTv?.setTextColor(ResourceUtils.getColor(R.color.k))
                holder.itemEnglishTv?.setTextColor(ResourceUtils.getColor(R.color.b))
            }
        }

        holder.mLyt?.setOnClickListener {
            // In single-select mode the tap checks the hidden box and reports the position but
            // leaves item.isSelected unchanged, so any new highlight depends on the listener.
            if ((!AppPreferences.isSupportMultiple) || (layoutType != null && layoutType == 2)) {
                holder.itemCheckbox?.isChecked = true
                listener?.onPositionSelected(holder.adapterPosition)
            } else {
                // With ["a","b","c"] already held, tapping "d" shows the limit toast, while
                // tapping "b" toggles it, so deselecting is never blocked.
                if (selectedCodes.size < 3 || selectedCodes.contains(item.code)) {
                    item.isSelected = !item.isSelected
                    holder.itemCheckbox?.isChecked = item.isSelected
                    listener?.onLanguageChecked(item.isSelected, item.code)
                } else {
                    ToastUtils.showShortRes(com.lorrenia.quasato.user.R.string.g0)
                }
            }
        }
    }

    /**
     * Keeps the caller's list reference, so the caller's later edits change the cap check.
     */
    fun setSelectedCodes(selectedCodeList: ArrayList<String>) {
        selectedCodes = selectedCodeList
    }


    fun setLayoutType(layoutType: Int){
        this.layoutType = layoutType
    }

    /**
     * onLanguageChecked carries the new state and code of a multi-select toggle, and
     * onPositionSelected carries the tapped position in single-select mode.
     */
    interface OnLanguageSelectListener {
        fun onLanguageChecked(checked: Boolean, tag: String?)
        fun onPositionSelected(position: Int)
    }


}
