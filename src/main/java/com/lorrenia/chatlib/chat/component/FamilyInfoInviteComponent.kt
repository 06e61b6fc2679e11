/*
 * Shows an invite image whose tap is controlled by InviteModel. A disabled model only shows a
 * toast. Otherwise the tap is logged as "invite" and sent to GroupActionListener as either a
 * family group share or a plain group share. The g override binds no data to the view, only the
 * click listener.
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
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView

class FamilyInfoInviteComponent(private val interaction: GroupActionListener) :
    LegoComponent<FamilyInfoInviteComponent.ViewHolder, FamilyInfoInviteComponent.InviteModel>() {

    override fun d(viewGroup: ViewGroup): ViewHolder =
        ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.family_info_invite_item, viewGroup, false)
        )

    override fun g(holder: ViewHolder, model: InviteModel) {

        holder.imgCover.setOnClickListener {
            // This check comes first, so a disabled invite neither logs an event nor reaches the
            // listener.
            if (model.disabled) {
                ToastUtils.showShortRes(R.string.family_invite_unavailable)
                return@setOnClickListener
            }
            AppEventLogger.getInstance().trackClickWithPage("invite", null)
            // familyGroup defaults to false, so a model built with no arguments shares as an
            // ordinary group.
            if (model.familyGroup) {
                interaction.shareFamilyGroup()
            } else {
                interaction.shareGroup()
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgCover: ImageView by bindView(R.id.img_cover)
    }

    class InviteModel(
        @JvmField var familyGroup: Boolean = false,
        @JvmField var disabled: Boolean = false
    )
}
