/*
 * Shows one chat member as a row with an avatar, a stage name, an optional reason and a checkbox.
 * A holder is built once, and each bind fills it from a Model. The bind also stores that Model in
 * the row's tag. A tap on the row or a checkbox change posts a ChatMemberCheckedEvent with the
 * member id and the wanted state on the RxEventBus. Neither listener writes model.checked, so the
 * box shows the new state only after a later bind with an updated Model.
 */
package com.lorrenia.chatlib.create

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.event.ChatMemberCheckedEvent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.user.model.VerifiedInfoModel
import com.quavarex.lego.LegoComponent

class ChatUserIntroWithCheckComponent : LegoComponent<ChatUserIntroWithCheckComponent.ViewHolder, ChatUserIntroWithCheckComponent.Model>() {

    override fun d(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(141342)
        val createViewHolder = createViewHolder(group)
        AppMethodBeat.o(141342)
        return createViewHolder
    }

    override fun g(holder: ViewHolder, model: Model) {
        AppMethodBeat.i(141351)
        bindModel(holder, model)
        AppMethodBeat.o(141351)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(141339)
        // The view is inflated without attaching it to the parent, because the RecyclerView
        // attaches each row itself.
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_user_intro_with_check, parent, false))
        // One stateless listener serves every row. It finds the row's Model through the view tag
        // that bindModel sets, so a tap before any bind posts nothing.
        holder.itemView.setOnClickListener(ItemClickListener)
        holder.imgAvatar.setBorder(R.color.avatar_border, 0.5f)
        AppMethodBeat.o(141339)
        return holder
    }

    fun bindModel(holder: ViewHolder, model: Model) {
        AppMethodBeat.i(141349)
        holder.itemView.tag = model
        holder.imgAvatar.setAvatarUrl(model.profileImage)
        holder.imgAvatar.setVerifiedType(model.verifiedInfo?.verifiedType)
        holder.tvStageName.text = model.stageName
        // A null or empty reason hides the view with GONE, so it takes no space. The other branch
        // makes it VISIBLE again, because a reused holder may still be hidden from an earlier row.
        if (model.reason.isNullOrEmpty()) {
            holder.tvReason.visibility = View.GONE
        } else {
            holder.tvReason.visibility = View.VISIBLE
            holder.tvReason.text = model.reason
        }
        // The old listener is removed before isChecked is restored. Otherwise a reused holder
        // would fire the previous model's listener and post an event for the wrong user.
        holder.checkbox.setOnCheckedChangeListener(null)

        holder.checkbox.isChecked = model.checked
        holder.checkbox.setOnCheckedChangeListener(CheckChangeListener(model))
        AppMethodBeat.o(141349)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgAvatar: AvatarView by bindView(R.id.img_avatar)

        val tvStageName: TextView by bindView(R.id.tv_stage_name)

        val tvReason: TextView by bindView(R.id.tv_reason)

        val checkbox: CheckBox by bindView(R.id.checkbox)

    }

    // Clicking the row asks for the opposite of the current checked state through the event bus.
    private object ItemClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            AppMethodBeat.i(141334)
            val model = v?.tag
            if (model is Model) {
                val userId = model.id
                // Rows without an id post nothing, and the `!!` below relies on this check.
                if (!userId.isNullOrEmpty()) {
                    RxEventBus.getInstance().post(
                        ChatMemberCheckedEvent(
                            model.id!!,
                            !model.checked
                        )
                    )
                }
            }
            AppMethodBeat.o(141334)
        }
    }

    private class CheckChangeListener(val model: Model) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(check: CompoundButton, isChecked: Boolean) {
            AppMethodBeat.i(141333)
            // An event is posted only when the new state differs from the model's. For example,
            // with model.checked false, ticking the box gives isChecked true, and (id, true) is
            // posted; if the two match, nothing is sent.
            if (model.checked != isChecked && !model.id.isNullOrEmpty())
                RxEventBus.getInstance().post(ChatMemberCheckedEvent(model.id!!, isChecked))
            AppMethodBeat.o(141333)
        }
    }

    class Model {

        var id: String? = null
        var stageName: String? = null
        var profileImage: String? = null
        var reason: String? = null
        var verifiedInfo: VerifiedInfoModel? = null
        var checked: Boolean = false

        companion object Factory {
            /**
             * Only four fields are copied, and checked is always reset to false. Reason and
             * verifiedInfo stay null, so the reason line is hidden and the verified type is bound
             * as null.
             */
            fun fromBean(bean: ChatUserBean): Model {
                AppMethodBeat.i(141320)
                val chatUserModel =
                    Model()
                with(chatUserModel) {
                    profileImage = bean.profileImage
                    checked = false
                    stageName = bean.stageName
                    id = bean.id
                }
                AppMethodBeat.o(141320)
                return chatUserModel
            }
        }
    }

}
