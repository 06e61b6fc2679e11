/*
 * Renders a family invite chat message as a RecyclerView card. The base component's hooks drive
 * it: newViewHolder delegates to createHolder, which inflates the card and borders the img view
 * once, and g delegates to bindInvite. bindInvite runs the shared chat-cell binding, fills the
 * card from the bean's family and user, then sets three click handlers. The bottom button reports
 * to the optional listener, img opens a chat with the sender's IM id, and the card body opens the
 * family detail page.
 */
package com.lorrenia.chatlib.invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.FamilyInviteInfoBean
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator

/**
 * 家族邀请渲染类
 * @property listener InviteClickListener 邀请点击回调
 */
class FamilyInviteCardComponent(val listener: InviteClickListener?) : ChatBaseComponent<FamilyInviteCardComponent.ViewHolder, FamilyInviteInfoBean>(null, null) {
    /**
     * 绑定 item
     * @param holder ViewHolder
     * @param item Any
     */
    override fun g(holder: FamilyInviteCardComponent.ViewHolder, item: FamilyInviteInfoBean) {
        // All item binding goes through bindInvite, so changes to what the card shows belong
        // there.
        bindInvite(holder as ViewHolder, item as FamilyInviteInfoBean)
    }

    /**
     * 新建 ViewHolder
     * @param viewGroup ViewGroup
     * @return ViewHolder
     */
    override fun newViewHolder(viewGroup: ViewGroup): ViewHolder {
        return createHolder(viewGroup)
    }

    /**
     * 构建ViewHolder
     * @param viewGroup ViewGroup
     * @return ViewHolder
     */
    fun createHolder(viewGroup: ViewGroup): ViewHolder {
        // The parent is passed only so the root gets layout params; attachToRoot is false because
        // RecyclerView attaches item views itself.
        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(
                R.layout.family_invite_card,
                viewGroup,
                false
            )
        val viewHolder = ViewHolder(
            itemView
        )
        // The border does not depend on the item, so it is set once per holder here rather than on
        // every bind.
        viewHolder.img.setBorder(
            R.color.avatar_border,
            .5f
        )
        return viewHolder
    }

    /**
     * 填充数据
     * @param holder ViewHolder
     * @param model FamilyInviteInfoBean
     */
    fun bindInvite(holder: ViewHolder, model: FamilyInviteInfoBean) {
        // The shared chat-cell binding runs before the card-specific fields are filled.
        super.bindChatCell(
            holder,
            model
        )

        GlideHelper.withContext(holder.familyImage.context)
            .loadString(model.family?.coverUrl)
            .into(holder.familyImage)

        GlideHelper.withContext(holder.familyRank.context)
            .loadString(model.family?.level?.icon)
            .into(holder.familyRank)

        holder.familyName.text = model.family?.name

        holder.tvFamilyRank.text =
            ResourceUtils.getString(
                R.string.family_rank_format,
                model.family?.rank
            )

        // With totalCount 12 and maxCount 50 this shows "12/50"; a null family renders each side
        // as the text null.
        holder.tvFamilyMembers.text =
            "${model.family?.totalCount}/${model.family?.maxCount}"

        // The format receives the inviting user's name first and the family name second.
        holder.messageDescription.text =
            ResourceUtils.getString(
                R.string.family_invite_description,
                model.user?.name,
                model.family?.name
            )

        // Handlers are replaced on every bind, so a recycled holder always captures the current
        // model.
        holder.bottomButton.setOnClickListener {
            // With no listener, a tap on the button does nothing.
            listener?.onInviteClick(
                model
            )
        }

        // The chat is opened from the clicked view's context, using the sender's IM id.
        holder.img.setOnClickListener { v ->
            ChatMessageUtils.openChatWithImId(v.context, model.senderIMId)
        }

        holder.mContent.setOnClickListener {
            // Here it is the clicked view, since the inner let names its value id; nothing opens
            // when family or its id is null.
            model.family?.id?.let { id -> FamilyServiceLocator.openFamilyDetail(it.context, id) }
        }

    }

    /**
     * ViewHolder
     */
    class ViewHolder(itemView: View) : ChatBaseHolder(itemView) {
        /**
         * 获取 气泡内容View
         * @return View
         */
        override fun getContentView(): View {
            // The card body serves as the bubble content view and is also the view that opens the
            // family detail page.
            return mContent
        }

        /**
         * 家族封面
         * @return ImageView
         */
        val familyImage: ImageView by bindView(R.id.family_image)

        /**
         * 家族等级图标
         * @return ImageView
         */
        val familyRank: ImageView by bindView(R.id.family_rank)

        /**
         * 家族名字
         * @return TextView
         */
        val familyName: TextView by bindView(R.id.family_name)

        /**
         * 家族排名值
         * @return TextView
         */
        val tvFamilyRank: TextView by bindView(R.id.tv_family_rank)

        /**
         * 家族成员数量
         * @return TextView
         */
        val tvFamilyMembers: TextView by bindView(R.id.tv_family_members)

        /**
         * 邀请语
         * @return TextView
         */
        val messageDescription: TextView by bindView(R.id.message_description)

        /**
         * 底部按钮
         * @return TextView
         */
        val bottomButton: TextView by bindView(R.id.bottom_button)

        /**
         * 邀请卡片内容
         * @return View
         */
        val mContent: View by bindView(R.id.invite_content)
    }

    /**
     * 邀请按钮点击回调
     */
    interface InviteClickListener {
        /**
         * 点击事件
         */
        fun onInviteClick(chat: FamilyInviteInfoBean)
    }
}
