/*
 * Shows one tappable image in a list row; a tap logs a click event and then calls the optional
 * listener's removeMembers. d builds the holder through createViewHolder, and g attaches the click
 * handler through bindModel.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R

/**
 * description ： 查看家族信息里的移除成员功能
 */
class FamilyInfoRemoveComponent(private val listener: RemoveMembersListener?) :
    com.quavarex.lego.LegoComponent<FamilyInfoRemoveComponent.ViewHolder, FamilyInfoRemoveComponent.FamilyInfoRemoveModel>() {

    override fun d(group: ViewGroup): ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: FamilyInfoRemoveModel) {
        bindModel(holder, model)
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params apply without adding the view
     * to the parent here.
     */
    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.family_q0, viewGroup, false)

        return ViewHolder(view)
    }

    fun bindModel(holder: ViewHolder, model: FamilyInfoRemoveModel) {
        // The click is logged even when listener is null, because the null check guards only the
        // removeMembers call.
        holder.imgCover.setOnClickListener {
            //邀请点击打点
            AppEventLogger.getInstance().trackClickWithPage("invite", null)
            listener?.removeMembers()
        }
    }

    class FamilyInfoRemoveModel(enabled: Boolean = false)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgCover: ImageView by bindView(R.id.z1)
    }

    interface RemoveMembersListener {
        fun removeMembers()
    }
}
