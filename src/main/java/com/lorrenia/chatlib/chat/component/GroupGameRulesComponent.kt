/*
 * Shows a game rules block with a title and body text in a LegoComponent list. d inflates the
 * group_game_rules layout through createViewHolder, and g passes the holder and model to
 * bindViewHolder. The row is display-only and has no click handling.
 */
package com.lorrenia.chatlib.chat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.view.bindView

class GroupGameRulesComponent : LegoComponent<GroupGameRulesComponent.ViewHolder, GroupGameRulesComponent.RulesModel>() {
    override fun d(viewGroup: ViewGroup): GroupGameRulesComponent.ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun g(holder: GroupGameRulesComponent.ViewHolder, model: GroupGameRulesComponent.RulesModel) {
        bindViewHolder(holder as ViewHolder, model as RulesModel)
    }


    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.group_game_rules, viewGroup, false)
        return ViewHolder(view)
    }


    /**
     * Both texts are copied straight from the model each time the row is bound, so a reused holder
     * always shows the current model.
     */
    fun bindViewHolder(holder: ViewHolder, model: RulesModel) {
        holder.tvTitle.text = model.title
        holder.tvContent.text = model.content

    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle by bindView<TextView>(R.id.tv_title)
        val tvContent by bindView<TextView>(R.id.tv_content)

    }

    class RulesModel(@JvmField var title: String? = null, @JvmField var content: String? = null) {

    }

}
