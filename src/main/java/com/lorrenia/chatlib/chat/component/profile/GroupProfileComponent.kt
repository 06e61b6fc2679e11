/*
 * Renders a group's profile header, showing its avatar, group name and description, with a
 * fallback string when the description is empty. The follow label is hidden once, when the view
 * holder is created. Binding stores the group bean on the avatar as a tag. A tap on the avatar
 * reads that tag and opens the family group detail screen when a familyId is present, and the
 * regular group detail screen otherwise.
 */
package com.lorrenia.chatlib.chat.component.profile

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.group.detail.ChatGroupDetailActivity
import com.lorrenia.chatlib.group.detail.FamilyChatGroupDetailActivity
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean

class GroupProfileComponent : LegoComponent<GroupProfileComponent.ViewHolder, GroupProfileComponent.ProfileModel>() {

    class ProfileModel {
        //群详情
        lateinit var group: GroupDetailBean            //聊天室信息
        /**
         * Not read by this component.
         */
        var position: Int = 0
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val civAvatar: AvatarView by bindView(R.id.civ_avator)

        val tvStageName: TextView by bindView(R.id.tv_stage_name)

        val tvIntro: TextView by bindView(R.id.tv_intro)

        private val tvFollow: TextView by bindView(R.id.tv_follow)

        /**
         * The follow label is never shown by this component, so it is hidden once per holder.
         */
        init {
            tvFollow.visibility = View.GONE
        }
    }

    override fun g(holder: ViewHolder, model: ProfileModel) {
        bindProfile(holder, model)
    }

    override fun d(parent: ViewGroup): ViewHolder {
        return inflateViewHolder(parent)
    }

    private fun inflateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group_profile, parent, false)
        val holder = ViewHolder(view)
        // The border is set once at inflation because it does not depend on the bound group.
        holder.civAvatar.setBorder(R.color.color_border_60, 0.5f)
        return holder
    }

    private fun bindProfile(holder: ViewHolder, model: ProfileModel) {
        val group = model.group
        // Stored so the click listener reads the bean from the view rather than from a captured
        // variable.
        holder.civAvatar.tag = group
        holder.civAvatar.setAvatarUrlWithPlaceholder(group.image, R.drawable.head_default)
        holder.tvStageName.text = group.groupName
        // isEmpty treats both null and "" as having no description.
        if (TextUtils.isEmpty(group.description)){
            holder.tvIntro.setText(ResourceUtils.getString(R.string.chat_no_intro))
        }else{
            holder.tvIntro.text = group.description
        }

        holder.civAvatar.setOnClickListener {
            val data = it.tag as? GroupDetailBean
            // Example: a bean with familyId set opens the family screen with its familyId and
            // groupId; a bean whose familyId is null opens the regular screen with only groupId.
            if (data?.familyId != null){
                FamilyChatGroupDetailActivity.start(holder.itemView.context,model.group.familyId,model.group.groupId)
            }else{
                ChatGroupDetailActivity.start(it.context, data?.groupId)
            }
        }
    }

}
