/*
 * Renders a list row with a title, a count line, a description and a top divider that can be
 * hidden. d inflates the row through createViewHolder, and g passes each TitleDescItem to bind,
 * which sets the divider's visibility and copies the bean's fields onto the text views.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTitleDescItemBean

class FamilyTitleDescItemComponent : LegoComponent<FamilyTitleDescItemComponent.ViewHolder, FamilyTitleDescItemComponent.TitleDescItem>() {

    override fun d(group: ViewGroup): ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: ViewHolder, item: TitleDescItem) {
        bind(holder, item)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView by bindView(R.id.X4)
        val titleNum: TextView by bindView(R.id.b5)
        val titleDesc: TextView by bindView(R.id.Z4)
        val topLine: View by bindView(R.id.e5)
    }


    /**
     * Wrapper passed to bind; item may be null, and showTopLine defaults to true, so the divider
     * shows unless a caller turns it off.
     */
    class TitleDescItem(@JvmField var item: FamilyTitleDescItemBean? = null, @JvmField var showTopLine: Boolean = true)


    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val itemView: View
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)
        /**
         * attachToRoot is false because RecyclerView adds the row to the list itself.
         */
        itemView = inflater.inflate(R.layout.family_O0, viewGroup, false)
        return ViewHolder(itemView)
    }

    fun bind(holder: ViewHolder, item: TitleDescItem) {
        if (item.showTopLine) {
            holder.topLine.visibility = View.VISIBLE
        } else {
            holder.topLine.visibility = View.GONE
        }
        // With a null bean, title and description are set to null text.
        holder.title.text = item?.item?.itemTitle
        // titleNum and titleMax fill the two arguments of the count string, each falling back to 0
        // when the bean or field is null; a bean with 3 and 10 passes 3 and 10, a null bean passes
        // 0 and 0.
        holder.titleNum.text = ResourceUtils.getString(R.string.V1, item?.item?.titleNum ?: 0, item?.item?.titleMax ?: 0)
        holder.titleDesc.text = item?.item?.itemText
    }
}
