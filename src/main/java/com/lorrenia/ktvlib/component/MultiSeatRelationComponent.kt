/*
 * Renders a relation badge for a seat: a fixed-width background container plus an image chosen by
 * friendship and intimacy type. d inflates the row, and g passes each SeatIntimacyRelation to
 * bindRelation, which sizes the container, then picks the image and the background drawable. The
 * type list and item width are computed lazily once per component instance and shared by every row
 * it binds.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatIntimacyRelation

class MultiSeatRelationComponent :
    LegoComponent<MultiSeatRelationComponent.ViewHolder, SeatIntimacyRelation>() {

    /**
     * Only these types allow the remote intimacy image to load.
     */
    private val intimacyTypes: List<String> by lazy {
        listOf(
            "couple",
            "buddy",
            "confidant",
            "bestie"
        )
    }

    /**
     * For example, a 1080 px screen with dimen y of 10 px and dimen A of 8 px gives 270 + 10 + 16
     * = 296 px. The value is computed on first use and then kept.
     */
    private val itemWidth: Int by lazy {
        (DisplayUtils.getScreenWidth() / 4) + ResourceUtils.getDimensionPixelSize(R.dimen.y) + (ResourceUtils.getDimensionPixelSize(
            R.dimen.A
        ) * 2)
    }

    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, item: SeatIntimacyRelation) {
        bindRelation(holder, item)
    }

    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ktv_b2, parent, false)
        )
    }

    private fun bindRelation(holder: ViewHolder, audioSeatUserBean: SeatIntimacyRelation) {
        val bg = holder.vSeatRelationBgContainer
        val layoutParams = bg.layoutParams
        // The params object is assigned back to the view so that the new width is applied in
        // layout.
        layoutParams.width = itemWidth
        bg.layoutParams = layoutParams
        // Default background, kept for non-friends and for unrecognized types.
        var bgResId = R.drawable.ktv_f0
        // Clears any pending load so that an earlier request cannot overwrite the resource image
        // set below on a recycled holder.
        GlideApp.with(holder.itemView.context).clear(holder.ivSeatRelation)
        if (!audioSeatUserBean.isFriend) {
            holder.ivSeatRelation.setImageResource(R.drawable.t1)
        } else {
            val isValidType = intimacyTypes.contains(audioSeatUserBean.intimacyType)
            // A remote image needs both a non-empty URL and a known type; a friend without both
            // gets s1 instead.
            if (!audioSeatUserBean.intimacyUrl
                    .isNullOrEmpty() && isValidType
            ) {
                GlideApp.with(holder.itemView.context)
                    .load(audioSeatUserBean.intimacyUrl)
                    .placeholder(R.drawable.t1)
                    .dontAnimate()
                    .into(holder.ivSeatRelation)
            } else {
                holder.ivSeatRelation.setImageResource(R.drawable.s1)
            }
            // For example, "buddy" selects ktv_c0, and a null or unknown type falls back to
            // ktv_f0.
            when (audioSeatUserBean.intimacyType) {
                "couple" -> {
                    bgResId = R.drawable.ktv_e0
                }
                "buddy" -> {
                    bgResId = R.drawable.ktv_c0
                }
                "confidant" -> {
                    bgResId = R.drawable.ktv_d0
                }
                "bestie" -> {
                    bgResId = R.drawable.ktv_b0
                }
                else -> {
                    bgResId = R.drawable.ktv_f0
                }
            }
        }
        // Applied on every path, so a recycled row never keeps the background from its previous
        // item.
        bg.setBackgroundResource(bgResId)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val ivSeatRelation: ImageView by bindView(R.id.I6)

        val vSeatRelationBgContainer: View by bindView(R.id.ie)
    }
}
