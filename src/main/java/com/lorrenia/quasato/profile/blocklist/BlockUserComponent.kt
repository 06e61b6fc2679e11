/*
 * Renders each blocked user as a list row with an avatar, a name and an unblock button, and
 * forwards taps on the row or the button to a Listener. createViewHolder inflates the row and
 * attaches both click listeners once. bindViewHolder then stores the current BlockedUser as the
 * tag of the row and of the unblock view, which is how the listeners learn which item was tapped.
 * BlockedUser is built from a UserModel through its companion factory.
 */
package com.lorrenia.quasato.profile.blocklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.model.VerifiedInfoModel
import com.lorrenia.quasato.user.view.UserNameView

class BlockUserComponent(private val callback: Listener) : LegoComponent<RecyclerView.ViewHolder, BlockUserComponent.BlockedUser>() {

    override fun d(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
        // Casts away the nullable parameter, so a null viewGroup throws here.
        return createViewHolder(viewGroup as ViewGroup)
    }

    override fun g(viewHolder: RecyclerView.ViewHolder?, model: BlockedUser?) {
        // Both casts throw if the holder is not this component's ViewHolder or the model is null.
        bindViewHolder(viewHolder as ViewHolder, model as BlockedUser)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.a00, viewGroup, false)
        val holder = ViewHolder(v)
        // The listener reads the tag at click time instead of capturing a model, so a recycled
        // holder reports whatever item was bound last; a click before any bind finds no tag and is
        // ignored.
        holder.itemView.setOnClickListener { view ->
            val item = view.tag
            if (item != null && item is BlockedUser) {
                callback.onItemClicked(item)
            }
        }

        holder.unblock.setOnClickListener { view ->
            val item = view.tag
            if (item != null && item is BlockedUser) {
                callback.onItemUnblockClicked(item)
            }
        }
        return holder
    }

    fun bindViewHolder(holder: ViewHolder, model: BlockedUser) {
        holder.userAvatar.setVerifiedType(model.verifiedInfoModel?.verifiedType)
        holder.userAvatar.setAvatarUrl(model.profileImage)
        // A null stage name shows as empty text.
        holder.userName.setName(model.stageName ?: "")
        holder.userName.setVipLevel(model.vipLevel)
        // Any vipLevel above zero picks the first color; zero or negative picks the second.
        holder.userName.setTextColor(if (model.vipLevel > 0) {
            ResourceUtils.getColor(R.color.jj)
        } else ResourceUtils.getColor(R.color.a48))

        // Tags are reset on every bind because both click listeners depend on them.
        holder.unblock.tag = model
        holder.itemView.tag = model
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up on first access; the init block below forces the name lookup at
         * construction.
         */
        val userAvatar: AvatarView by lazy { itemView.findViewById<View>(R.id.ane) as AvatarView }
        val unblock: TextView by lazy { itemView.findViewById<View>(R.id.dxt) as TextView }
        val userName: UserNameView by lazy { itemView.findViewById<View>(R.id.dya) as UserNameView }

        /**
         * Level display is hidden once per holder, not on each bind.
         */
        init {
            userName.setLevelVisibility(View.GONE)
        }
    }

    data class BlockedUser(
        var id: String?,
        var profileImage: String?,
        var stageName: String?,
        var verifiedInfoModel: VerifiedInfoModel?,
        var vipLevel: Int
    ) {
        override fun toString(): String {
            return "Model(id=$id, profileImage=$profileImage, stageName=$stageName, verifiedInfoModel=$verifiedInfoModel, vipLevel=$vipLevel)"
        }

        companion object BlockedUserFactory {

            /**
             * Copies the five fields straight across, so absent values stay null.
             */
            fun fromUserModel(bean: UserModel): BlockedUser {
                return BlockedUser(
                    id = bean.userID,
                    profileImage = bean.avatar,
                    stageName = bean.stageName,
                    verifiedInfoModel = bean.verifiedInfo,
                    vipLevel = bean.vipLevel
                )
            }
        }

    }

    /**
     * Each callback receives the model tagged on the tapped row.
     */
    interface Listener {
        fun onItemClicked(model: BlockedUser)
        fun onItemUnblockClicked(model: BlockedUser)
    }

}
