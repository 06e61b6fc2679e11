/*
 * Builds a row of user avatar cells. newViewHolder creates a BadgeAvatarView in code instead of
 * inflating a layout, sizes it, and adds a click handler when a listener exists. bindModel puts
 * the model's UserInfo in the view's tag and passes the avatar, verified type and pendant data to
 * the view. TopOnlineClickListener reads that tag on each click, so a recycled holder reports
 * whichever user it currently shows. TopOnlineModel.populate flattens a UserInfo into the fields
 * bindModel reads.
 */
package com.lorrenia.livelib.room.component

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class LiveTopOnlineComponent(private var listener: OnUserClickListener?) : LegoComponent<RecyclerView.ViewHolder, Any>() {
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(131166)
        val viewHolder = newViewHolder(parent)
        AppMethodBeat.o(131166)
        return viewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Any) {
        AppMethodBeat.i(131158)
        bindModel(holder as ViewHolder, item as TopOnlineModel)
        AppMethodBeat.o(131158)
    }

    fun newViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(131163)
        val avatarView = BadgeAvatarView(parent.context)
        // The cell box takes its size from the live_top_online_avatar_size dimension, while the
        // avatar inside is fixed at 24dp converted to pixels, so the two sizes can differ.
        val size = ResourceUtils.getDimension(R.dimen.live_top_online_avatar_size).toInt()
        avatarView.setAvatarSize(DensityUtils.dpToPx(24f))
        avatarView.layoutParams = ViewGroup.MarginLayoutParams(size, size)
        // The handler is attached once per created holder, not on each bind. With a null listener,
        // the cells get no click handler at all.
        if (listener != null) {
            avatarView.setOnClickListener(TopOnlineClickListener(listener!!))
        }
        val viewHolder = ViewHolder(avatarView)
        AppMethodBeat.o(131163)
        return viewHolder
    }

    fun bindModel(holder: ViewHolder, model: TopOnlineModel) {
        AppMethodBeat.i(131157)
        // TopOnlineClickListener reads this tag, so rebinding a recycled holder also changes which
        // user its clicks report. A null userInfo gives a null tag and a null verified type.
        holder.avatarImg.tag = model.userInfo
        holder.avatarImg.setAvatarBadgeData(model.avatarUrl, model.userInfo?.getVerifiedType(), model.pendantUrl, model.pendantType, model.pendantSmallRes)
        AppMethodBeat.o(131157)
    }

    interface OnUserClickListener {
        fun onUserClick(userInfo: UserInfo)
    }

    private class TopOnlineClickListener(private val listener: OnUserClickListener) : View.OnClickListener {
        override fun onClick(v: View) {
            AppMethodBeat.i(131154)
            // the avatar view's tag holds the bound UserInfo
            val userInfo = v.tag
            // A null tag, or a tag of any other type, is ignored and the click does nothing.
            if (userInfo is UserInfo) {
                listener.onUserClick(userInfo)
            }
            AppMethodBeat.o(131154)
        }
    }

    class TopOnlineModel {
        @JvmField
        var userId: Long? = null
        @JvmField
        var avatarUrl: String? = null
        @JvmField
        var pendantUrl: String? = null
        @JvmField
        var pendantType: Int? = null
        @JvmField
        var pendantSmallRes: String? = null
        var userInfo: UserInfo? = null
            private set

        /**
         * A null userInfo sets every field, userInfo included, to null because each read is a safe
         * call. A missing extraBean or pendant info nulls only the three pendant fields.
         */
        fun populate(userInfo: UserInfo?) {
            AppMethodBeat.i(131151)
            this.userId = userInfo?.uid
            this.avatarUrl = userInfo?.profile_image
            val pendantInfo = userInfo?.extraBean?.portraitPendantInfo
            this.pendantUrl = pendantInfo?.url
            this.pendantSmallRes = pendantInfo?.webpRes?.smallRes
            this.pendantType = pendantInfo?.type
            this.userInfo = userInfo
            AppMethodBeat.o(131151)
        }
    }

    class ViewHolder(var avatarImg: BadgeAvatarView) : RecyclerView.ViewHolder(avatarImg)
}
