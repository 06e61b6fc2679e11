/*
 * Binds a list of live-party entries, each shown as a circular avatar with a type caption and an
 * optional label icon. Items of type 0 or 1 get their own avatar ring, caption and caption
 * background, and any other or missing type hides the row. Each bind also reports the item to the
 * optional LiveRecommendListener. A tap on the avatar opens the item's url and then tells the
 * optional ItemClickListener.
 */
package com.lorrenia.quasato.trend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.trend.bean.LivePartyItem
import com.lorrenia.quasato.trend.component.TrendLiveRecommendComponent

class SingDetailLivePartyAdapter(
    val mListener: ItemClickListener? = null,
    val interaction: TrendLiveRecommendComponent.LiveRecommendListener? = null) : androidx.recyclerview.widget.RecyclerView.Adapter<SingDetailLivePartyAdapter.ViewHolder>() {

    companion object {
        const val TYPE_KTV = 0
        const val TYPE_LIVE = 1
    }

    /**
     * Stays null until setItems is called, and until then getItemCount reports zero so no rows are
     * bound.
     */
    private var mItems: List<LivePartyItem>? = null

    private fun loadProfileImage(holder: ViewHolder, profileUrl: String?) {
        GlideHelper.withView(holder.avatarImg).load(profileUrl)
            .placeholder(R.drawable.user_avatar_default)
            .dontAnimate().centerCrop()
            .into(holder.avatarImg)
    }

    /**
     * Visibility is reset first because a recycled holder may have been hidden. A labelType of 1
     * or 2 picks an icon, and a null item or any other value hides the label.
     */
    private fun setLabel(holder: ViewHolder, item: LivePartyItem?) {
        holder.label.visibility = View.VISIBLE

        when (item?.labelType ?: 0) {
            1 -> holder.label.setImageResource(R.drawable.a8n)
            2 -> holder.label.setImageResource(R.drawable.bav)
            else -> holder.label.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return mItems?.size ?: 0
    }

    fun setItems(recommendItems: List<LivePartyItem>?) {
        this.mItems = recommendItems
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView.layoutParams as? androidx.recyclerview.widget.RecyclerView.LayoutParams)?.apply {
            // Reset first because a recycled holder may still carry the first item's 4dp start
            // margin or the last item's 6dp end margin. The first item gets a 4dp start margin
            // and the last gets a 6dp end margin.
            marginStart = 0
            marginEnd = 0
            // With five items, position 0 gets the 4dp start margin and position 4 gets the 6dp
            // end margin, while a single item gets both.
            if (holder.adapterPosition == 0) {
                marginStart = ResourceUtils.dpToPx(4)
            }
            if (holder.adapterPosition == itemCount - 1) {
                marginEnd = ResourceUtils.dpToPx(6)
            }
        }

        val item = mItems?.getOrNull(position)
        // The bound item is stored as a tag on the avatar, so the click listener set once in
        // onCreateViewHolder acts on whichever item the holder currently shows.
        holder.avatarImg.setTag(R.id.bal, item)
        // A null item or null type becomes an empty string, which matches neither branch and hides
        // the row.
        when (item?.type ?: "") {
            0 -> { // KTV
                // The row is made visible again because a recycled holder may have been hidden by
                // the else branch.
                holder.itemView.visibility = View.VISIBLE
                loadProfileImage(holder, item?.profileImage)
                holder.avatarImg.setBackgroundResource(R.drawable.hy)
                holder.typeName.setText(R.string.cxk)
                holder.typeName.setBackgroundResource(R.drawable.la)
            }
            1 -> { // LIVE
                holder.itemView.visibility = View.VISIBLE
                loadProfileImage(holder, item?.profileImage)
                holder.avatarImg.setBackgroundResource(R.drawable.hz)
                holder.typeName.setText(R.string.bat)
                holder.typeName.setBackgroundResource(R.drawable.lb)
            }
            else -> {
                holder.itemView.visibility = View.GONE
            }
        }

        setLabel(holder, item)
        // This runs on every bind, including hidden rows, and the type and room id passed may be
        // null.
        this.interaction?.onLiveItemEnter(item?.type, item?.roomId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.abk, parent, false)
        val viewHolder = ViewHolder(
            view
        )
        viewHolder.avatarImg.setOnClickListener { v ->
            val item = v.getTag(R.id.bal) as? LivePartyItem
            // A missing tag, as for a position beyond the list, makes the tap do nothing.
            if (item != null) {
                val context = v.context
                LinkRouter.openUrl(context, item.url)
                mListener?.onItemClick(v, item)
            }
        }
        return viewHolder
    }

    class ViewHolder(rootView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(rootView) {
        val avatarImg: CircleImageView by bindView(R.id.au9)
        val typeName: TextView by bindView(R.id.aua)
        val label: ImageView by bindView(R.id.au_)
    }

}
