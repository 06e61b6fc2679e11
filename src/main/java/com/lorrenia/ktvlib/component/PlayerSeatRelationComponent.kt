/*
 * Binds a seat's intimacy relation into a row whose background container is sized from the seat
 * width. Placeholder relations are hidden. Non-friends get a "none" icon. Friends get either a
 * remote intimacy icon or a generic friend icon, plus a background chosen by intimacy type.
 * setSeatWidth must be called before g binds, because g reads relationWidth through
 * applyRelationWidth. Until a positive width is set, relationWidth stays 0 and the container is
 * laid out with width 0.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatIntimacyRelation

class PlayerSeatRelationComponent : LegoComponent<PlayerSeatRelationComponent.ViewHolder, SeatIntimacyRelation>() {
    /**
     * 到底头像宽度是多大，通过 dp 确定的可能每个界面看到的头像大小都不一样，这里会动态跟着头像大小
     */
    private var lastSeatWidth = -1
    /**
     * Holds the container width in pixels. It is 0 until setSeatWidth gets a positive seat width,
     * and only setSeatWidth changes it.
     */
    var relationWidth = 0
        private set
    /**
     * Only these types load the remote intimacy icon and get a type-specific background. A friend
     * with any other type falls back to the generic friend icon and the default background.
     */
    private val intimacyTypes by lazy { listOf("couple", "buddy", "confidant", "bestie") }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vSeatRelationBgContainer by bindView<View>(R.id.v_seat_relation_bg_container)
        val ivSeatRelation by bindView<ImageView>(R.id.iv_seat_relation)
    }

    override fun d(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_player_seat_relation, parent, false)
        return ViewHolder(itemView)
    }

    override fun g(holder: ViewHolder, relation: SeatIntimacyRelation) {
        // INVISIBLE, not GONE, keeps the placeholder's slot in the layout so the other rows don't
        // shift.
        if (relation.isPlaceHolder) {
            holder.itemView.visibility = View.INVISIBLE
            return
        }

        holder.itemView.visibility = View.VISIBLE

        applyRelationWidth(holder)

        var bgResId = R.drawable.bg_seat_relation_default

        // Clearing first stops a pending Glide load from a previous bind of this recycled view
        // from overwriting the local icon set below.
        GlideApp.with(holder.itemView.context).clear(holder.ivSeatRelation)
        when {
            !relation.isFriend -> holder.ivSeatRelation.setImageResource(R.drawable.ic_seat_relation_none)
            intimacyTypes.contains(relation.intimacyType) && !relation.intimacyUrl.isNullOrEmpty() -> {
                GlideApp.with(holder.itemView.context).load(relation.intimacyUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_seat_relation_none)
                    .into(holder.ivSeatRelation)
            }
            else -> holder.ivSeatRelation.setImageResource(R.drawable.ic_seat_relation_friend)
        }

        // Only friends get an intimacy-specific background
        if (relation.isFriend) {
            when (relation.intimacyType) {
                "couple" -> bgResId = R.drawable.bg_seat_relation_couple
                "buddy" -> bgResId = R.drawable.bg_seat_relation_buddy
                "confidant" -> bgResId = R.drawable.bg_seat_relation_confidant
                "bestie" -> bgResId = R.drawable.bg_seat_relation_bestie
            }
        }
        holder.vSeatRelationBgContainer.setBackgroundResource(bgResId)
    }

    fun setSeatWidth(seatWidth: Int) {
        // Skips recomputing when the width is unchanged and has already produced a positive
        // result. A call with 0 still records lastSeatWidth and leaves relationWidth at 0.
        if (relationWidth > 0 && seatWidth == lastSeatWidth) return
        lastSeatWidth = seatWidth
        // For example, seatWidth 100 with an extra width of 10 and a padding of 4 gives 100 + 10 +
        // 4 * 2 = 118.
        relationWidth = if (seatWidth > 0) seatWidth + ResourceUtils.getDimensionPixelSize(R.dimen.seat_relation_extra_width) + ResourceUtils.getDimensionPixelSize(R.dimen.seat_relation_padding) * 2 else 0
    }

    private fun applyRelationWidth(holder: ViewHolder) {
        val lp = holder.vSeatRelationBgContainer.layoutParams
        if (relationWidth > 0) {
            lp.width = relationWidth
        } else {
            lp.width = 0 // 要是 seatWidth 已经没有了，也把爱情放到没有
        }
        // Reassigning layoutParams is what makes the view pick up the changed width.
        holder.vSeatRelationBgContainer.layoutParams = lp
    }
}
