/*
 * Renders one group member row and reports taps on it. createViewHolder inflates the row, hides
 * four extra views for good and installs a single click listener. bind fills the name, colors,
 * noble badge, role and avatar, and stores the model in the row's tag. The click listener reads
 * that tag, so it acts on whatever model was bound last and needs the listener field set before
 * any tap.
 */
package com.lorrenia.chatlib.chat.component

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.view.UserNameView

class GroupMemberComponent : LegoComponent<GroupMemberComponent.ViewHolder, UserIntroWithFollowComponent.UserIntroModel>() {


    /**
     * Must be assigned before the first row tap, since reading an unassigned lateinit property
     * throws.
     */
    lateinit var listener: MemberClickListener

    interface MemberClickListener {
        fun onMemberClick(userId: String?, userName: String?, photoUrl: String?)
    }

    override fun d(viewGroup: ViewGroup?): GroupMemberComponent.ViewHolder {
        return createViewHolder(viewGroup!!)
    }

    override fun g(viewHolder: GroupMemberComponent.ViewHolder, model: UserIntroWithFollowComponent.UserIntroModel) {
        bind(viewHolder as ViewHolder, model as UserIntroWithFollowComponent.UserIntroModel)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.U0, parent, false)
        val holder = ViewHolder(view)
        // The listener is set once per holder rather than in bind. Because the model is read from
        // the view tag, a recycled row reports the model that bind stored most recently.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val data = v!!.tag as? UserIntroWithFollowComponent.UserIntroModel
                data?.let {
                    // The model's extra is passed as the user id. When extra equals
                    // "kMentionedAllId", the chat_v string replaces userName.
                    listener.onMemberClick(it.extra, if (it.extra == "kMentionedAllId") ResourceUtils.getString(R.string.chat_v) else it.userName, it.avatarUrl)
                }
            }
        })

        // bind only ever toggles txtRole, so the other four views stay hidden for the holder's
        // whole life.
        holder.imgArrow.visibility = View.GONE
        holder.btnFollow.visibility = View.GONE
        holder.txtRole.visibility = View.GONE
        holder.reason.visibility = View.GONE
        holder.txtIsMe.visibility = View.GONE
        return holder
    }

    fun bind(holder: ViewHolder, user: UserIntroWithFollowComponent.UserIntroModel) {
        holder.itemView.tag = user
        holder.avatar.tag = user
        // A null userId gives a fixed row: chat_v text in color q, no noble image or animation, no
        // role, and avatar drawable A. Badge data is not set on this path.
        if (user.userId == null) {
            holder.username.setUserInfo(ResourceUtils.getString(R.string.chat_v), 0, 0)
            holder.username.setTextColor(ResourceUtils.getColor(R.color.q))
            holder.username.setNobleUserImg("")
            holder.username.setColorAnimationStart(false)
            holder.txtRole.visibility = View.GONE
            holder.avatar.mUserAvatar.setAvatarResource(R.drawable.A)
        } else {
            val rankInt = user.rank
            // A null userName becomes an empty string. wealthLevel also picks the text color: 0
            // keeps color q, while 3 gives color j.
            holder.username.setUserInfo(user?.userName ?: "", rankInt, user.wealthLevel)
            //设置富豪等级颜色
            holder.username.setTextColor(if (user.wealthLevel > 0) ResourceUtils.getColor(R.color.j) else ResourceUtils.getColor(R.color.q))

            // Noble styling needs both flags to be true. With a null noblePrivilege, the image and
            // animation are cleared. With one present, its image is shown, and the animation runs
            // only if baseColor and lightColor are both non-empty. Every branch sets both the
            // image and the animation flag, so a recycled row keeps nothing from the previous
            // user.
            if (user?.isNoble == true && user?.isNobleVisible == true) {
                if (user.noblePrivilege == null) {
                    holder.username.setNobleUserImg("")
                    holder.username.setColorAnimationStart(false)
                }
                user.noblePrivilege?.let {
                    holder.username.setNobleUserImg(it.nobleImage)
                    if (!StringUtils.isEmpty(user.nameColor?.baseColor) && !StringUtils.isEmpty(user.nameColor?.lightColor)) {
                        holder.username.setNameColors(user.nameColor?.baseColor, user.nameColor?.lightColor)
                        holder.username.setColorAnimationStart(true)
                    } else {
                        holder.username.setColorAnimationStart(false)
                    }
                }
            } else {
                holder.username.setNobleUserImg("")
                holder.username.setColorAnimationStart(false)
            }
            holder.username.setFamilySlogan(user.family)
            // The role tag shows only when hideRole is false and roleName is non-empty.
            if (!user.hideRole && TextUtils.isEmpty(user.roleName).not()) {
                holder.txtRole.text = user.roleName
                holder.txtRole.visibility = View.VISIBLE
            } else {
                holder.txtRole.visibility = View.GONE
            }
            holder.avatar.setAvatarBadgeData(user.avatarUrl, user.verifiedInfo?.verifiedType, user.pendantInfo?.url, user.pendantInfo?.type)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgArrow: ImageView by bindView(R.id.C1)
        val avatar: BadgeAvatarView by bindView(R.id.D1)
        val username: UserNameView by bindView(R.id.l5)
        val txtRole: TextView by bindView(R.id.s5)
        val btnFollow: QuasaToButton by bindView(R.id.s)
        val reason: TextView by bindView(com.lorrenia.quasato.user.R.id.m3)
        val txtIsMe: TextView by bindView(com.lorrenia.quasato.user.R.id.B3)
    }
}
