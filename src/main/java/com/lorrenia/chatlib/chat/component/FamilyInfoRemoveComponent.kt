/*
 * Shows a single image button in a family info list that starts the remove flow. d inflates the
 * row and g binds it, each by delegating to the matching public method. Tapping the image logs a
 * click event and then calls requestLaunchRemove on the GroupActionListener passed to the
 * constructor.
 */
package com.lorrenia.chatlib.chat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.intercept.GroupActionListener
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.view.bindView

class FamilyInfoRemoveComponent(private val interaction: GroupActionListener) : LegoComponent<FamilyInfoRemoveComponent.ViewHolder, FamilyInfoRemoveComponent.RemoveModel>() {
    override fun d(viewGroup: ViewGroup): FamilyInfoRemoveComponent.ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun g(holder: FamilyInfoRemoveComponent.ViewHolder, model: FamilyInfoRemoveComponent.RemoveModel) {
        bindViewHolder(holder, model)
    }


    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.family_info_remove_item, viewGroup, false)
        return ViewHolder(view)
    }


    /**
     * Only imgCover gets a listener, so taps elsewhere on the row do nothing, and no value from
     * the model is read.
     */
    fun bindViewHolder(holder: ViewHolder, model: RemoveModel) {
        holder.imgCover.setOnClickListener {
            // The click is logged before the remove request is made.
            AppEventLogger.getInstance().trackClickWithPage("invite", null)
            interaction.requestLaunchRemove()
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgCover by bindView<ImageView>(R.id.img_cover)
    }

    class RemoveModel(@JvmField var selected: Boolean = false) {
    }
}
