/*
 * Binds a horizontal row of live-room cards, each with an avatar, a room-type tag and an optional
 * label icon. Items come from setItems and are read by position in onBindViewHolder. Binding
 * stores each item on its avatar view as a tag. The single click listener created with the holder
 * reads that tag to open the item's url and report the click. Margins, visibility and label state
 * are reset on every bind because holders are recycled.
 */
package com.lorrenia.quasato.trend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.trend.bean.LivePartyItem
import com.lorrenia.quasato.trend.component.TrendLiveRecommendComponent

class TrendLivePartyAdapter(val mListener: ItemClickListener? = null, val interaction: TrendLiveRecommendComponent.LiveRecommendListener? = null) : RecyclerView.Adapter<TrendLivePartyAdapter.ViewHolder>() {

    /**
     * The string and int constants pair room-type names with numeric codes; only the numeric
     * TYPE_LIVE and TYPE_KTV codes are matched when binding.
     */
    companion object {
        const val TYPE_LIVE_STRING = "partyroom"
        const val TYPE_LIVE = 1;
        const val TYPE_VOCAL_STRING = "vocalroom"
        const val TYPE_VOCAL = 2
        const val TYPE_KTV_STRING = "ktvroom"
        const val TYPE_KTV = 0
    }

    private var mItems: List<LivePartyItem>? = null

    /**
     * The placeholder shows until the image loads, and the image is cropped to a circle to fit the
     * round avatar view.
     */
    private fun loadProfileImage(holder: TrendLivePartyAdapter.ViewHolder, profileUrl: String?) {
        GlideHelper.withView(holder.avatarImg)
                .load(profileUrl)
                .placeholder(R.drawable.user_avatar_default)
                .centerCrop()
                .circleCrop()
                .into(holder.avatarImg)
    }

    /**
     * Visibility is set back to VISIBLE first, because a recycled holder may have hidden the
     * label. labelType 1 or 2 picks an icon, and any other value or a null item hides it.
     */
    private fun setLabel(holder: ViewHolder, item: LivePartyItem?) {
        holder.label.visibility = View.VISIBLE
        when (item?.labelType) {
            1 -> {
                holder.label.setImageResource(R.drawable.a8n)
            }
            2 -> {
                holder.label.setImageResource(R.drawable.bav)
            }
            else -> {
                holder.label.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int = mItems?.size ?: 0

    /**
     * The RecyclerView is not notified here, so the caller has to trigger a refresh after setting
     * new items.
     */
    fun setItems(recommendItems: List<LivePartyItem>?) {
        this.mItems = recommendItems
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both margins are cleared before the edge checks because a recycled holder may keep an
        // edge margin. For example, with 3 items, position 0 gets a 6dp start margin, position 2
        // gets a 6dp end margin, and a single item gets both.
        if (holder.itemView.layoutParams is RecyclerView.LayoutParams) {
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).marginEnd = 0
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).marginStart = 0

            if (holder.adapterPosition == 0) {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).marginStart = ResourceUtils.dpToPx(6)
            }

            if (holder.adapterPosition == itemCount - 1) {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).marginEnd = ResourceUtils.dpToPx(6)
            }
        }
        val item = ListUtils.getItem(mItems, position)
        // The tag lets the shared click listener find whichever item is bound to this holder at
        // click time.
        holder.avatarImg.setTag(R.id.bal, item)
        // A null item becomes "" here and falls to else. Every type other than the live and KTV
        // codes, vocal included, collapses the card with GONE.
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
        // The enter callback fires on every bind, even for hidden cards, and its type and roomId
        // may be null.
        interaction?.onLiveItemEnter(item?.type, item?.roomId)
        setLabel(holder, item)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = LayoutInflater.from(parent.context).inflate(R.layout.abk, parent, false).let {
            ViewHolder(it)
        }
        // The listener is created once per holder rather than per bind, so it reads the item from
        // the tag instead of capturing it.
        holder.avatarImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.let { itemView ->
                    (itemView.getTag(R.id.bal) as? LivePartyItem)?.also { roomitem ->
                        LinkRouter.openUrl(itemView.context, roomitem.url)
                        mListener?.onItemClick(itemView, roomitem)
                    }
                }
            }
        })
        return holder
    }


    /**
     * Each view is looked up by id from the layout inflated in onCreateViewHolder.
     */
    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val avatarImg: CircleImageView by bindView(R.id.au9)
        val typeName: TextView by bindView(R.id.aua)
        val label: ImageView by bindView(R.id.au_)
    }
}
