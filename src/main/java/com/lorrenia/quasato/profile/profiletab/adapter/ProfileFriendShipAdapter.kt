/*
 * Shows a user's intimate relationships as a list of rows, each with an avatar, a name and an
 * optional icon. onCreateViewHolder inflates a row and attaches one HeadClickListener to its head
 * container. onBindViewHolder then stores the row's model in that container's tag, so the listener
 * opens the profile of whichever model the recycled row currently shows.
 */
package com.lorrenia.quasato.profile.profiletab.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.model.ProfileFriendShipModel

/**
 * 用户主页亲密度组件
 */
class ProfileFriendShipAdapter(val data: List<ProfileFriendShipModel?>? = null) : RecyclerView.Adapter<ProfileFriendShipAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        AppMethodBeat.i(44712)
        // Elements of data may themselves be null, and those rows are hidden below.
        val model = ListUtils.safeGet(data, position)
        if (model != null) {
            // The key must match the one HeadClickListener reads; the listener is created once per
            // holder, so it gets the current model only from this tag.
            holder.headContainer.setTag(R.id.bal, model)
            // Resets the visibility, because a recycled holder may have been hidden by the null
            // branch.
            holder.itemView.visibility = View.VISIBLE
            holder.friendShipDesc.text = model.relationShipName
            GlideHelper.with(holder.userAvatar).loadString(model.intimateUser?.avatar).placeholder(R.drawable.user_avatar_default).circleCrop().dontAnimate().into(holder.userAvatar)
            // Both null and "" hide the icon view instead of loading an empty URL.
            if (model.relationshipIcon.isNullOrEmpty()) {
                holder.friendShipIv.visibility = View.GONE
            } else {
                holder.friendShipIv.visibility = View.VISIBLE
                GlideHelper.with(holder.friendShipIv).loadString(model.relationshipIcon).placeholder(R.drawable.bid).circleCrop().dontAnimate().into(holder.friendShipIv)
            }
            // Each relationShip code from 1 to 4 selects a different ring background behind the
            // avatar.
            when (model.relationShip) {
                1 -> holder.userAvatar.setBackgroundResource(R.drawable.iv)
                2 -> holder.userAvatar.setBackgroundResource(R.drawable.`is`)
                3 -> holder.userAvatar.setBackgroundResource(R.drawable.it)
                4 -> holder.userAvatar.setBackgroundResource(R.drawable.iu)
            }
        } else {
            holder.itemView.visibility = View.GONE
        }
        AppMethodBeat.o(44712)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(44721)
        // A null list counts as zero rows. The size is taken before AppMethodBeat.o so that the
        // trace end still runs before the return.
        val size = data?.size ?: 0
        AppMethodBeat.o(44721)
        return size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        AppMethodBeat.i(44700)
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.a8y, parent, false)
        val holder = ViewHolder(itemView)
        holder.headContainer.setOnClickListener(HeadClickListener(holder))
        AppMethodBeat.o(44700)
        return holder
    }

    /**
     * Each view is looked up lazily by id through bindView.
     */
    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        val headContainer: RelativeLayout by bindView(R.id.aun)

        val userAvatar: CircleImageView by bindView(R.id.aup)

        val friendShipIv: ImageView by bindView(R.id.auo)

        val friendShipDesc: TextView by bindView(R.id.aum)
    }

}
