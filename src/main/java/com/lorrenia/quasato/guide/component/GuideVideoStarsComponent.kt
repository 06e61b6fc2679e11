/*
 * Draws a star entry into a list row. A row view is inflated from a layout, and each StarItem
 * model is bound into it by setting the portrait and its frame, a sing-count badge and a click
 * handler. Inactive items are dimmed and lose the back ring. Taps are reported to the optional
 * ItemClickListener with the item's own itemId.
 */
package com.lorrenia.quasato.guide.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper

class GuideVideoStarsComponent(private val listener: ItemClickListener?) : LegoComponent<GuideVideoStarsComponent.ViewHolder, GuideVideoStarsComponent.StarItem>() {

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Creates the holder through inflateViewHolder and closes the trace marker once the holder
     * exists.
     */
    override fun d(group: ViewGroup): ViewHolder = AppMethodBeat.i(51933).run {
        inflateViewHolder(group).also {
            AppMethodBeat.o(51933)
        }
    }

    /**
     * Binding is delegated entirely to bindStarItem.
     */
    override fun g(holder: ViewHolder, model: StarItem) = AppMethodBeat.i(51940).run {
        bindStarItem(holder, model)
        AppMethodBeat.o(51940)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder = AppMethodBeat.i(51931).run {
        // Inflates with attachToRoot set to false, so the list adds the row to the parent itself.
        LayoutInflater.from(group.context).inflate(R.layout.a33, group, false).let { view ->
            ViewHolder(view).also {
                AppMethodBeat.o(51931)
            }
        }
    }

    fun bindStarItem(holder: ViewHolder, item: StarItem) = AppMethodBeat.i(51937).run {
        // Example: an inactive item is drawn at 60% opacity and an active one at full opacity.
        holder.itemView.alpha = (if (item.active) 1f else 0.6f)
        // A non-empty imageUrl selects the plain image with the special header. A null or empty
        // imageUrl falls back to the AvatarView showing avatarUrl.
        if (item.imageUrl != null && item.imageUrl!!.isNotEmpty()) {
            GlideHelper.withView(holder.ivStarHead)
                    .load(item.imageUrl)
                    .into(holder.ivStarHead)
            holder.userHead.visibility = View.GONE
            holder.ivStarHead.visibility = View.VISIBLE
            holder.ivHeadBack.visibility = if (item.active) View.VISIBLE else View.GONE
            holder.vSpacialHeader.visibility = View.VISIBLE
        } else {
            // On the avatar path, the frame drawable is chosen by the active state.
            holder.userHead.setAvatarUrl(item.avatarUrl)
            if (item.active) {
                holder.userHead.setDecoration(ResourceUtils.getDrawable(R.drawable.a8a))
            } else {
                holder.userHead.setDecoration(ResourceUtils.getDrawable(R.drawable.a8b))
            }
            holder.userHead.setDecoration(if (item.active) ResourceUtils.getDrawable(R.drawable.a8a) else ResourceUtils.getDrawable(R.drawable.a8b))
            holder.userHead.visibility = View.VISIBLE
            holder.userHead
            holder.ivHeadBack.visibility = if (item.active) View.VISIBLE else View.GONE
            holder.vSpacialHeader.visibility = View.GONE
        }
        // The badge appears only for a positive count, and zero or a negative count hides it.
        if (item.singCount > 0) {
            // male is nullable, and null is treated like false, giving the second icon.
            val drawable = if (item.male == true) ResourceUtils.getDrawable(R.drawable.bt5) else ResourceUtils.getDrawable(R.drawable.bsz)
            holder.tvSingCount.visibility = View.VISIBLE
            // A null display string becomes empty text.
            holder.tvSingCount.text = item.singCount.integerToDisplayString() ?: ""
            holder.tvSingCount.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        } else {
            holder.tvSingCount.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(51939)
            // Passes itemId, so the listener receives the model's id rather than the row's adapter
            // position, whatever the parameter name suggests.
            listener?.onItemClick(item.itemId)
            AppMethodBeat.o(51939)
        }
        AppMethodBeat.o(51937)
    }

    class StarItem {
        @JvmField
        var key: String = hashCode().toString()
        @JvmField
        var imageUrl: String? = null
        @JvmField
        var male: Boolean? = false
        @JvmField
        var singCount: Int = 0
        @JvmField
        var active: Boolean = false
        @JvmField
        var itemId: Int = 0
        @JvmField
        var avatarUrl: String? = null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvSingCount: TextView by bindView(R.id.du1)
        val ivHeadBack: View by bindView(R.id.au9)
        val ivStarHead: ImageView by bindView(R.id.b8o)
        val vSpacialHeader: View by bindView(R.id.bvn)
        val userHead: AvatarView by bindView(R.id.b9y)

    }
}
