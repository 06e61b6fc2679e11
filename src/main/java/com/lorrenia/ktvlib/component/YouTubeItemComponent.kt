/*
 * Binds a video bean into a list row showing its cover, title, channel, publish time and duration,
 * and forwards clicks to an optional listener. d inflates the row and caches its views in
 * ViewHolder. g fills those views on each bind and hides the publish-time and duration views when
 * their values are not positive.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.ktv.bean.PartyYouTubeBean
import com.lorrenia.webpage.youtube.util.YouTubeTimeUtils

class YouTubeItemComponent(listener: ItemClickListener?) : LegoComponent<YouTubeItemComponent.ViewHolder, PartyYouTubeBean>() {

    /**
     * The private setter means only this class can replace the listener. When the listener is
     * null, clicks do nothing.
     */
    var listener: ItemClickListener? = listener
        private set

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.iv_video_cover)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_video_title)
        val tvTime: TextView = itemView.findViewById(R.id.tv_video_time)
        val tvChannelTitle: TextView = itemView.findViewById(R.id.tv_video_channel_title)
        val tvPublishAt: TextView = itemView.findViewById(R.id.tv_video_publish_at)
    }

    override fun d(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_party_youtube_video, parent, false)
        return ViewHolder(itemView)
    }

    override fun g(holder: ViewHolder, data: PartyYouTubeBean) {

        holder.tvTitle.text = data.title
        holder.tvChannelTitle.text = data.channelTitle

        // Both visible and gone are set explicitly because rows are recycled. publishAt is treated
        // as seconds, so 1234 becomes 1234000 milliseconds for formatLocal.
        if (data.publishAt > 0) {
            holder.tvPublishAt.visibility = View.VISIBLE
            holder.tvPublishAt.text =
                DateUtils2.formatLocal(data.publishAt * 1000, DatePattern.YYYY_MM_DD_HH_MM.value)
        } else {
            holder.tvPublishAt.visibility = View.GONE
        }

        if (data.duration > 0) {
            holder.tvTime.visibility = View.VISIBLE
            holder.tvTime.text = YouTubeTimeUtils.formatDuration(data.duration)
        } else {
            holder.tvTime.visibility = View.GONE
        }

        // Placeholder and error use the same colour, so a missing or failing thumbnail shows the
        // same blank cover. The 4 dp corner radius is converted to pixels before it reaches
        // RoundedCorners.
        GlideApp.with(holder.itemView.context).load(data.thumbnail?.url)
            .centerCrop()
            .transform(RoundedCorners(DensityUtils.dpToPx(4f)))
            .placeholder(R.color.youtube_cover_placeholder)
            .error(R.color.youtube_cover_placeholder)
            .into(holder.ivCover)

        // The click listener is set again on every bind, so the lambda captures this row's current
        // bean rather than one from an earlier position.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(it, data)
        }
    }
}
