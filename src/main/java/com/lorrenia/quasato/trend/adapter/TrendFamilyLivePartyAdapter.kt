/*
 * Shows a row of family live rooms, each an avatar with a type caption and an optional label, and
 * opens the room's link when the avatar is tapped. The owner hands in the list through setItems.
 * onBindViewHolder reads each entry by position with a bounds-safe lookup, styles it by type,
 * reports it to the recommend listener and sets the label. The bound entry is stored as a tag on
 * the avatar, so the one click listener created per holder acts on whatever entry is bound there
 * at tap time.
 */
package com.lorrenia.quasato.trend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.FamilyLiveBean
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.trend.component.TrendFamilyLiveRecommendComponent

class TrendFamilyLivePartyAdapter(val mListener: ItemClickListener? = null,
                                  val interaction: TrendFamilyLiveRecommendComponent.FamilyLiveRecommendListener? = null) : RecyclerView.Adapter<TrendFamilyLivePartyAdapter.ViewHolder>() {
    companion object {
        /**
         * These values are matched against FamilyLiveBean.type in onBindViewHolder; any other type
         * hides the item.
         */
        const val TYPE_KTV = 0
        const val TYPE_LIVE = 1
    }

    /**
     * The list is held by reference as given, so the owner's later changes to it appear on the
     * next bind; null counts as empty.
     */
    private var mItems: MutableList<FamilyLiveBean>? = null

    /**
     * Only swaps the list and does not notify observers, so rows change only after the owner
     * triggers a refresh.
     */
    fun setItems(recommendItems: MutableList<FamilyLiveBean>?) {
        mItems = recommendItems
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val avatarImg: CircleImageView by bindView(R.id.au9)
        val typeName: TextView by bindView(R.id.aua)
        val label: ImageView by bindView(R.id.au_)

        init {
            AppMethodBeat.i(33506)
            AppMethodBeat.o(33506)
        }
    }

    private fun loadProfileImage(holder: ViewHolder, profileUrl: String?) {
        AppMethodBeat.i(33503)
        GlideHelper.withView(holder.avatarImg)
                .load(profileUrl)
                .placeholder(R.drawable.user_avatar_default)
                .dontAnimate()
                .centerCrop()
                .into(holder.avatarImg)
        AppMethodBeat.o(33503)
    }

    private fun setLabel(holder: ViewHolder, item: FamilyLiveBean?) {
        AppMethodBeat.i(33500)
        // Visibility is reset to VISIBLE because holders are recycled. Only labelType 1 or 2 keeps
        // the label; a null item or null labelType falls to 0 and hides it. The 0 returned in that
        // branch tells the next line to skip setImageResource.
        holder.label.visibility = View.VISIBLE
        val resource = when (item?.labelType ?: 0) {
            1 -> R.drawable.a8n
            2 -> R.drawable.bav
            else -> {
                holder.label.visibility = View.GONE
                0
            }
        }
        if (resource != 0) holder.label.setImageResource(resource)

        AppMethodBeat.o(33500)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(33507)
        val count = mItems?.size ?: 0
        AppMethodBeat.o(33507)
        return count
    }

    override fun onBindViewHolder(holder: TrendFamilyLivePartyAdapter.ViewHolder, position: Int) {
        AppMethodBeat.i(33494)
        // marginStart and marginEnd are reset on every bind so a reused holder from the first or
        // last slot drops its edge margin. Only the first and last items get 6dp of edge space,
        // based on adapterPosition.
        if (holder.itemView.layoutParams is RecyclerView.LayoutParams) {
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).marginStart = 0
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).marginEnd = 0
            if (holder.adapterPosition == 0) {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).marginStart = ResourceUtils.dpToPx(6)
            }
            if (holder.adapterPosition == itemCount - 1) {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).marginEnd = ResourceUtils.dpToPx(6)
            }
        }
        // 头像
        val item = ListUtils.safeGet(mItems, position)
        // Tagging the avatar with the current entry, including null, lets the click listener from
        // onCreateViewHolder find what this holder now shows.
        holder.avatarImg.setTag(R.id.bal, item)
        // A null type becomes the empty string, which matches neither Int constant, so the whole
        // item is hidden. Both visible branches set the same views, so a recycled holder carries
        // nothing over from its previous type.
        when (item?.type ?: "") {
            TYPE_LIVE -> {
                holder.itemView.visibility = View.VISIBLE
                loadProfileImage(holder, item?.profileImage)
                holder.avatarImg.setBackgroundResource(R.drawable.hz)
                holder.typeName.setText(R.string.bat)
                holder.typeName.setBackgroundResource(R.drawable.lb)
            }
            TYPE_KTV -> {
                holder.itemView.visibility = View.VISIBLE
                loadProfileImage(holder, item?.profileImage)
                holder.avatarImg.setBackgroundResource(R.drawable.hy)
                holder.typeName.setText(R.string.cxk)
                holder.typeName.setBackgroundResource(R.drawable.la)
            }
            else -> {
                holder.itemView.visibility = View.GONE
            }
        }
        // Called on every bind, including hidden items and null entries. The listener may
        // therefore get a null type and roomId, and it hears about the same room again each time
        // it is rebound.
        this.interaction?.onLiveItemEnter(item?.type, item?.roomId)
        setLabel(holder, item)
        AppMethodBeat.o(33494)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendFamilyLivePartyAdapter.ViewHolder {
        AppMethodBeat.i(33487)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.abk, parent, false)
        val holder = ViewHolder(view)
        // Ignores taps when the tag is not a FamilyLiveBean; otherwise it routes to the item's url
        // before notifying mListener.
        holder.avatarImg.setOnClickListener {
            val item = it.getTag(R.id.bal)
            if (item is FamilyLiveBean) {
                LinkRouter.openRoute(it.context, item.url)
                mListener?.onItemClick(it, item)
            }
        }
        AppMethodBeat.o(33487)
        return holder
    }
}
