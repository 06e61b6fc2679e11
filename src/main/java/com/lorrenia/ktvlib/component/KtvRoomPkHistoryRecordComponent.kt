/*
 * Renders one row of a PK history list inside a RecyclerView: d inflates the row layout into a
 * ViewHolder and g binds a PkHistoryItem onto it. Binding fills in the time and the signed
 * credits, loads both covers with mirrored rounded corners that swap under right-to-left layout,
 * and sets the from/to marks by which user id winnerId matches. Cover taps go to the optional
 * OnCoverClickListener. The component keeps no row state; everything shown comes from the item
 * passed to each bind.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.view.viewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.announcement.RoundCornerTransformation

/**
 * listener may be null, in which case cover taps do nothing.
 */
class KtvRoomPkHistoryRecordComponent(val listener: OnCoverClickListener?) : LegoComponent<RecyclerView.ViewHolder, Any?>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(156839)
        val vh = inflateViewHolder(group)
        AppMethodBeat.o(156839)
        return vh
    }

    override fun g(vh: RecyclerView.ViewHolder, item: Any?) {
        AppMethodBeat.i(156846)
        // Both casts throw if the holder was not created by this component, or if item is null or
        // not a PkHistoryItem.
        bindItem(vh as ViewHolder, item as PkHistoryItem)
        AppMethodBeat.o(156846)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(156836)
        // attachToRoot is false, so the RecyclerView adds the row itself.
        val vh = ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.A1, group, false))
        AppMethodBeat.o(156836)
        return vh
    }

    fun bindItem(vh: ViewHolder, item: PkHistoryItem) {
        AppMethodBeat.i(156844)
        // The timestamp is multiplied by 1000 before formatting, so 60 becomes 60000; a null
        // timestamp stays null through the safe call.
        vh.tvTime.text = DateUtils2.formatLocal(item.timestamp?.times(1000), DatePattern.MM_DD_HH_MM_EN.value)
        // Positive credits get a plus sign (5 gives "+5"), zero and negatives print as they are
        // (-3 gives "-3"), and null shows "0".
        vh.tvCredits.text = item.credits?.let { if (it > 0) "+$it" else it.toString() } ?: "0"

        val isRtl = ResourceUtils.isRtl()

        // These are two diagonal 4dp corner sets: the left one rounds top-left and bottom-right,
        // and the right one rounds top-right and bottom-left. Both are built anew on every bind.
        val leftCornerRoundCorner = RoundCornerTransformation(radiusTopLeft = DensityUtils.dpToPx(4f).toFloat(), radiusBottomRight = DensityUtils.dpToPx(4f).toFloat())
        val rightCornerRoundCorner = RoundCornerTransformation(radiusTopRight = DensityUtils.dpToPx(4f).toFloat(), radiusBottomLeft = DensityUtils.dpToPx(4f).toFloat())

        //view左边显示from用户，右边显示to用户，rtl需要从右边开始显示
        GlideHelper.withView(vh.imgFromCover)
                .load(item.fromCoverUrl)
                .withErrorResource(R.drawable.P0)
                .withBitmapTransform(if (isRtl) rightCornerRoundCorner else leftCornerRoundCorner)
                .into(vh.imgFromCover)

        // The to cover takes the opposite corner set from the from cover, so the pair stays
        // mirrored in both layout directions.
        GlideHelper.withView(vh.imgToCover)
                .load(item.toCoverUrl)
                .withErrorResource(R.drawable.P0)
                .withBitmapTransform(if (isRtl) leftCornerRoundCorner else rightCornerRoundCorner)
                .into(vh.imgToCover)

        //平局会收到两个from，to都相等，赢或输只会收到from或to中的一个，且和winner相等
        val isDraw = item.winnerId == item.fromUserId || item.winnerId == item.toUserId

        // This compares nullable Longs, so a null winnerId matches a null user id and this branch
        // runs. Example: from 1, to 2 and winner 1 shows only the from mark; winner 3 takes the
        // else branch and shows both marks.
        if (isDraw) {
            vh.tvFromMark.visibility = if (item.winnerId == item.fromUserId) View.VISIBLE else View.GONE
            vh.tvToMark.visibility = if (item.winnerId == item.toUserId) View.VISIBLE else View.GONE

            vh.tvFromMark.setBackgroundResource(R.drawable.ktv_v)
            vh.tvToMark.setBackgroundResource(R.drawable.ktv_w)
            vh.tvFromMark.setText(R.string.ktv_i2)
            vh.tvToMark.setText(R.string.ktv_i2)
        } else {
            // Both marks are set visible again because a recycled row may still have one hidden by
            // the branch above.
            vh.tvFromMark.visibility = View.VISIBLE
            vh.tvToMark.visibility = View.VISIBLE

            vh.tvFromMark.setBackgroundResource(R.drawable.ktv_t)
            vh.tvToMark.setBackgroundResource(R.drawable.ktv_u)
            vh.tvFromMark.setText(R.string.ktv_h2)
            vh.tvToMark.setText(R.string.ktv_h2)
        }

        // The listeners are replaced on each bind, so a recycled row reports the ids of its
        // current item; the id passed may be null.
        vh.imgFromCover.setOnClickListener { listener?.onCoverClick(item.fromUserId) }
        vh.imgToCover.setOnClickListener { listener?.onCoverClick(item.toUserId) }

        AppMethodBeat.o(156844)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView by viewFinder(R.id.dh)
        val tvFromMark: TextView by viewFinder(R.id.Zf)
        val tvToMark: TextView by viewFinder(R.id.hh)
        val tvCredits: TextView by viewFinder(R.id.Mf)
        val imgFromCover: ImageView by viewFinder(R.id.N4)
        val imgToCover: ImageView by viewFinder(R.id.L5)
        val divider: View by viewFinder(R.id.S1)
    }

    class PkHistoryItem {
        /**
         * These are plain JVM fields with no accessors; any of them may be null, and bindItem
         * handles that field by field.
         */
        @JvmField
        var timestamp: Long? = null
        @JvmField
        var credits: Int? = null
        @JvmField
        var fromUserId: Long? = null
        @JvmField
        var toUserId: Long? = null
        @JvmField
        var winnerId: Long? = null
        @JvmField
        var fromCoverUrl: String? = null
        @JvmField
        var toCoverUrl: String? = null
    }

    /**
     * Receives the user id behind the tapped cover, which may be null.
     */
    interface OnCoverClickListener {
        fun onCoverClick(userId: Long?)
    }
}
