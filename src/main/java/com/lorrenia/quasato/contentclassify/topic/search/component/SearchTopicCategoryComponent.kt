/*
 * Shows a category label row: getViewHolder inflates the layout without attaching it to the
 * parent, and onBindData copies the model's category into the label.
 */
package com.lorrenia.quasato.contentclassify.topic.search.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView

class SearchTopicCategoryComponent :
    LegoComponent<SearchTopicCategoryComponent.ViewHolder, SearchTopicCategoryComponent.Model>() {

    override fun getViewHolder(viewGroup: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.aza, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun onBindData(viewHolder: ViewHolder, model: Model) {
        viewHolder.tvCategory.text = model.category
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fetched through the bindView delegate by view id when accessed.
         */
        val tvCategory: TextView by bindView(R.id.dwy)
    }

    /**
     * Equality covers index too, so two models with the same category but different index compare
     * unequal.
     */
    data class Model(var index: Long, var category: String)
}
