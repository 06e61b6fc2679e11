/*
 * Builds a row that offers to join or create a small family group. The d override inflates
 * create_small_family_group_item. The g override fills the avatar, the type mark, the title, the
 * description and a second-style button. The button's click picks one of the two
 * FamilyGroupInteraction callbacks according to the model's actionType.
 */
package com.lorrenia.chatlib.chat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.CreateSmallFamilyGroupItemBean
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ext.bindView

/**
 *    创建小圈
 */
class CreateSmallFamilyGroupComponent(val interaction: FamilyGroupInteraction) : LegoComponent<CreateSmallFamilyGroupComponent.ViewHolder, CreateSmallFamilyGroupComponent.FamilyGroupModel>() {

    /**
     * Both callbacks get nullable values taken straight from the model, and the component does no
     * null check before calling them.
     */
    interface FamilyGroupInteraction {
        fun onCreateFamilyGroup(groupType: Int?)

        fun onJoinFamilyGroup(groupId: String?)
    }


    override fun d(viewGroup: ViewGroup) = ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.create_small_family_group_item, viewGroup, false))

    override fun g(holder: ViewHolder, model: FamilyGroupModel) {
        holder.avatarView.setAvatarUrl(model.image)
        // Only groupType 1 gets the primary mark; null, 0, 2 or any other value falls back to the
        // default mark.
        if (model.groupType == null || model.groupType != 1) {
            holder.ivGroupTypeMark.setImageResource(R.drawable.ic_group_type_mark_default)
        } else {
            holder.ivGroupTypeMark.setImageResource(R.drawable.ic_group_type_mark_primary)
        }
        holder.tvTitle.text = model.title
        holder.tvMsg.text = model.description
        holder.btnFollow.style = QuasaToButton.ButtonStyle.second
        holder.btnFollow.text = model.buttonText
        holder.btnFollow.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                // Only actionType 2 creates a group, passing groupType; null or any other value,
                // such as 1, joins the group named by groupId, which may itself be null.
                if (model.actionType == null || model.actionType != 2) {
                    interaction.onJoinFamilyGroup(model.groupId)
                } else {
                    interaction.onCreateFamilyGroup(model.groupType)
                }
            }
        })

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: AvatarView by bindView(R.id.avatar_view)
        val ivGroupTypeMark: ImageView by bindView(R.id.iv_group_type_mark)
        val tvTitle: TextView by bindView(R.id.tv_title)
        val tvMsg: TextView by bindView(R.id.tv_msg)
        val btnFollow: QuasaToButton by bindView(R.id.btn_follow)

    }

    class FamilyGroupModel(
            @JvmField val title: String?, @JvmField val image: String?, @JvmField val description: String?,
            @JvmField val buttonText: String?, @JvmField val groupType: Int?, @JvmField val actionType: Int?, @JvmField val groupId: String?
    ) {
        /**
         * Copies the bean by position: name becomes title, button becomes buttonText, and the
         * other fields keep their names; the fields are read-only, so a changed bean needs a new
         * model.
         */
        constructor(familyGroupItem: CreateSmallFamilyGroupItemBean) : this(familyGroupItem.name,
                familyGroupItem.image, familyGroupItem.description, familyGroupItem.button,
                familyGroupItem.groupType, familyGroupItem.actionType, familyGroupItem.groupId)
    }
}
