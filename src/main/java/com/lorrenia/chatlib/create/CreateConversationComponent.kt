/*
 * Shows one selectable user row on the create-conversation page, with an avatar, verified badge,
 * stage name, optional reason and checkbox. A Model is built from a UserModel or a ChatUserBean,
 * and bind stores it as the row view's tag. ItemClickListener reads that tag to flip the checkbox.
 * CheckedChangeListener then turns those toggles into bus events.
 */
package com.lorrenia.chatlib.create

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.model.VerifiedInfoModel

/**
 *创建会话页面用户列表
 */
internal class CreateConversationComponent : LegoComponent<CreateConversationComponent.ViewHolder, CreateConversationComponent.Model>() {

    internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgAvatar: AvatarView by bindView(R.id.img_avatar)
        val tvStageName: TextView by bindView(R.id.tv_stage_name)
        val tvReason: TextView by bindView(R.id.tv_reason)
        val checkbox: CheckBox by bindView(R.id.checkBox)

    }

    internal class Model {
        companion object factory {
            fun fromUserModel(userModel: UserModel): Model {
                val model = Model()
                model.avatarUrl = userModel.avatar
                // Both factories start rows unchecked, and neither sets reason, so it stays null
                // and its line is hidden.
                model.checked = false
                model.stageName = userModel.stageName
                model.userId = userModel.userID
                model.verifiedInfo = userModel.verifiedInfo
                return model
            }

            fun fromChatUser(bean: ChatUserBean): Model {
                val model = Model()
                model.avatarUrl = bean.profileImage
                model.checked = false
                model.stageName = bean.stageName
                model.userId = bean.id
                model.verifiedInfo = bean.verifiedInfo
                // For example, groupIn 1 makes disabled true, so the checkbox is disabled and row
                // taps are ignored, while any other value leaves the row enabled.
                model.disabled = bean.groupIn == 1
                return model
            }
        }

        var userId: String? = null
        var avatarUrl: String? = null
        var verifiedInfo: VerifiedInfoModel? = null
        var stageName: String? = null
        var reason: String? = null
        var checked: Boolean = false
        var disabled: Boolean = false
    }

    override fun d(parent: ViewGroup): CreateConversationComponent.ViewHolder {
        return createHolder(parent)
    }

    override fun g(viewHolder: CreateConversationComponent.ViewHolder, data: CreateConversationComponent.Model) {
        bind(viewHolder, data)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val root: View = LayoutInflater.from(parent.context).inflate(R.layout.item_create_conversation_check, parent, false)
        val holder = ViewHolder(root)
        // There is one click listener per holder, and it finds the current model through the view
        // tag set in bind rather than through a captured model.
        holder.itemView.setOnClickListener(ItemClickListener(holder))
        return holder
    }

    fun bind(holder: ViewHolder, model: CreateConversationComponent.Model) {
        val view = holder.itemView
        // ItemClickListener reads this tag to decide whether to flip the checkbox and to which
        // state.
        view.tag = model
        holder.imgAvatar.setAvatarUrl(model.avatarUrl)
        holder.imgAvatar.setVerifiedType(model.verifiedInfo?.verifiedType)
        holder.tvStageName.text = model.stageName
        // A null or empty reason hides the line with GONE, so it takes no space.
        if (model.reason.isNullOrEmpty()) {
            holder.tvReason.visibility = View.GONE
        }else{
            holder.tvReason.visibility = View.VISIBLE
            holder.tvReason.text = model.reason
        }
        // The listener is detached first, so restoring a recycled row's checked state does not
        // post a checked event.
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.isChecked = model.checked
        holder.checkbox.isEnabled = !model.disabled
        // The listener is attached last with this row's model, so only toggles made after binding
        // reach the bus.
        holder.checkbox.setOnCheckedChangeListener(CheckedChangeListener(model))
    }

}
