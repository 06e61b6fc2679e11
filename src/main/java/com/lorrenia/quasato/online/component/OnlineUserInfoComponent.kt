/*
 * Renders one user row of an online-user list: d inflates a ViewHolder and g casts the model to
 * UserInfo and fills the row through bindUser. Binding sets the name, avatar and tail lights, then
 * wires the row tap and the manage button to the OnlineUserListener. The manage button shows only
 * when manageMode is on, the row is not the current user and the listener allows it. The current
 * user is resolved lazily, once per component, from UserManager and UserInfoCache. A new-singer
 * flag appears only when newSingChecker returns true, and tapping it opens the user's deeplink.
 */
package com.lorrenia.quasato.online.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.online.announcement.UserDisplayBinder
import com.lorrenia.quasato.online.announcement.UserTailLightUtils
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.dialog.OnlineUserListDialog
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.UserManager

class OnlineUserInfoComponent(
    val listener: OnlineUserListDialog.OnlineUserListener,
    val newSingChecker: OnlineUserListDialog.ExpandInfoCallback?,
) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    /**
     * Resolved on first access and kept for the component's lifetime, so a later change of
     * logged-in user is not seen by this instance.
     */
    private val currentUser by lazy(CurrentUserProvider)
    /**
     * Read on each bind, so toggling it affects only rows bound afterward; visible rows must be
     * rebound to update.
     */
    var manageMode = false

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return newViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Any) {
        // The casts throw ClassCastException if any other holder or model type is passed in.
        bindUser(holder as ViewHolder, model as UserInfo)
    }

    fun newViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.online_p, parent, false)
        )
    }

    fun bindUser(holder: ViewHolder, model: UserInfo) {
        //基础信息
        holder.tvName.text = model.nickName
        UserDisplayBinder.bindNameColor(holder.tvName, model)
        UserDisplayBinder.bindAvatar(holder.civAvatar, model, true)
        holder.tailLightView.setTailLights(UserTailLightUtils.getUserTailLights(model))

        //允许点击事件
        holder.itemView.setOnClickListener {
            listener.onUserClick(model)
        }

        //新歌手标签
        val shouldExpand = newSingChecker?.shouldExpandInfo(model) == true
        holder.tvNewSingFlag.visibility = if (shouldExpand) View.VISIBLE else View.GONE

        if (shouldExpand) {
            holder.tvNewSingFlag.setOnClickListener(NewSingerClickListener(model))
        }

        if (canManage(model)) {
            holder.vManageUser.visibility = View.VISIBLE
        } else {
            holder.vManageUser.visibility = View.GONE
        }

        holder.vManageUser.setOnClickListener {
            listener.onUserInfoChanged(model)
        }
        holder.vManageUser.setChangeAlphaWhenPressed()

    }

    private fun canManage(model: UserInfo): Boolean {
        return when {
            !manageMode -> false
            // The viewer's own row never shows the button, even in manage mode.
            model.uid == currentUser.uid -> false
            else -> listener.canManageUser(currentUser, model)
        }
    }

    // Looks up the logged-in user in the users cache
    private object CurrentUserProvider : () -> UserInfo {
        override fun invoke(): UserInfo {
            // A missing or non-numeric id falls back to 0, e.g. "abc" gives 0L; the !! throws if
            // the cache returns null.
            val uid = UserManager.currentUserId?.toLongOrNull() ?: 0L
            val name = UserManager.stageName
            return UserInfoCache.getInstance().getOrCreateUserInfo(uid, name)!!
        }
    }

    private class NewSingerClickListener(private val info: UserInfo) : View.OnClickListener {
        override fun onClick(v: View) {
            // The deeplink may be null when extraBean is missing; the click is logged after
            // routing either way.
            LinkRouter.openRoute(v.context, info.extraBean?.ktvNewSingerDeeplink)
            AppEventLogger.getInstance().trackClickWithPage("new_user_tag", null)
        }
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvName: LinearGradientTextView by bindView(R.id.g2)
        val civAvatar: BadgeAvatarView by bindView(R.id.online_t)
        val tailLightView: TailLightView by bindView(R.id.R1)
        val rootView: View by bindView(R.id.w1)
        val tvNewSingFlag: View by bindView(R.id.h2)

        val vManageUser: View by bindView(R.id.s0)
    }
}
