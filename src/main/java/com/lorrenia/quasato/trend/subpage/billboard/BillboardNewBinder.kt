/*
 * Binds a BillboardHotModel into the second billboard card layout, which shows cover, play-count
 * text, title, user name, score and rank. Exposure is reported once per model instance with a null
 * area. The rank badge follows the same adapter-position rule as BillboardHotBinder but keeps the
 * badge's inflated size. A click reports a play, then hands the tweet and the position at tap time
 * to the TweetActionListener.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper

/**
 * 排行榜新条目
 */
class BillboardNewBinder(val page: String, val source: String, val billboartItemClickListener: TweetActionListener) : LegoComponent<RecyclerView.ViewHolder, BillboardHotModel>() {

    private val padding = ResourceUtils.dpToPx(4)

    override fun onCreateViewHolder(parent: ViewGroup) = createHolder(parent)

    /**
     * The cast means only holders made by createHolder can be bound here; any other holder type
     * throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: BillboardHotModel) = bindHolder(holder as TrendBillboardNewHolder, data as BillboardHotModel)

    fun createHolder(parent: ViewGroup): TrendBillboardNewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.aay, parent, false)
        return TrendBillboardNewHolder(itemView)
    }

    fun bindHolder(holder: TrendBillboardNewHolder, model: BillboardHotModel) {
        if (!model.exposed) {
            TrendRecordingLogger.reportExposure(page, source, model.tweetBean, holder.adapterPosition, null)
            model.exposed = true
        }
        GlideHelper.withContext(holder.itemView.context).load(model.imageUrl)
            .centerCrop()
            .placeholder(R.drawable.cny)
            .into(holder.ivImg)
        holder.tvPlayTimes.text = model.playTimesText
        holder.tvTitle.text = model.title
        holder.tvName.text = model.userName
        // Both rank views are reset to hidden so that a recycled holder shows only the badge
        // chosen below.
        holder.ivNO.setVisibility(View.GONE)
        holder.tvNO.setVisibility(View.GONE)
        holder.tvScore.text = ResourceUtils.toDisplayText(model.scoreText)
        // The score view is hidden when the text produced from scoreText has length zero, so an
        // empty grade leaves no blank space; it is made visible again explicitly because the
        // holder may have been hidden on an earlier bind.
        if (holder.tvScore.length() == 0) {
            holder.tvScore.visibility = View.GONE
        } else {
            holder.tvScore.visibility = View.VISIBLE
        }
        // Adapter position 1 gets the first badge image, and positions 2 and 3 get the next two.
        // Any other position, including 0, shows NO. followed by the position.
        when (holder.adapterPosition - 1) {
            0 -> {
                holder.ivNO.setVisibility(View.VISIBLE)
                holder.ivNO.setImageResource(R.drawable.cnr)
            }
            1 -> {
                holder.ivNO.setVisibility(View.VISIBLE)
                holder.ivNO.setImageResource(R.drawable.cns)
            }
            2 -> {
                holder.ivNO.setVisibility(View.VISIBLE)
                holder.ivNO.setImageResource(R.drawable.cnt)
            }
            else -> {
                holder.tvNO.setVisibility(View.VISIBLE)
                holder.tvNO.text = "NO." + holder.adapterPosition
            }
        }
        holder.itemView.setOnClickListener {
            TrendRecordingLogger.reportPlay(page, source, model.tweetBean, holder.adapterPosition, null)
            billboartItemClickListener.onTweetAction(model.tweetBean, holder.adapterPosition)
        }
        if (!model.exposed) {
            model.exposed = true
        }
    }
}
