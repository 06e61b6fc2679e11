/*
 * Shows a single text header for the small family group list. The d override inflates
 * create_small_family_group_title, and g copies TitleModel.title into tvTitle, where a null title
 * shows as empty text.
 */
package com.lorrenia.chatlib.chat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.ext.bindView

class CreateSmallFamilyGroupTitleComponent : LegoComponent<CreateSmallFamilyGroupTitleComponent.ViewHolder, CreateSmallFamilyGroupTitleComponent.TitleModel>() {

    override fun d(viewGroup: ViewGroup) = ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.create_small_family_group_title, viewGroup, false))

    override fun g(holder: ViewHolder, model: TitleModel) {
        // The text is overwritten on every bind, so a recycled holder never keeps an old title.
        holder.tvTitle.text = model.title
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView by bindView(R.id.tv_title)
    }

    class TitleModel(@JvmField val title: String?)
}
