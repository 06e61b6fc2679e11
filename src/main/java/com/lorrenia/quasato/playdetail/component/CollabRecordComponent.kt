/*
 * Renders one recording as a list row. d inflates the row layout and attaches a click handler. g
 * copies a Model's recording into the holder's cover, title, author, video badge and detail text.
 * The holder keeps the last bound Model, so the click handler, created once per view, passes
 * whichever recording the row currently shows to the RecordInteraction given at construction.
 */
package com.lorrenia.quasato.playdetail.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.Recordings

class CollabRecordComponent constructor(val interaction: RecordInteraction) : LegoComponent<CollabRecordComponent.ViewHolder, CollabRecordComponent.Model>() {

    override fun d(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.a8c, viewGroup, false)
        return ViewHolder(view).apply {
            // The handler reads holder.model when the click happens, not when the view is created,
            // so a recycled row reports its current recording. A click before g has assigned model
            // throws, because model is lateinit.
            itemView.setOnClickListener {
                interaction.onRecordClick(model.post)
            }
        }
    }

    override fun g(holder: ViewHolder, model: Model) {
        holder.model = model
        GlideHelper.withView(holder.cover)
            .load(model.post.recording.cover_image)
            .error(R.drawable.cny)
            .placeholder(R.drawable.cny)
            .transform(RoundedCorners(DensityUtils.dpToPx(3f)))
            .into(holder.cover)
        holder.title.text = model.post.songName
        holder.author.text = model.post.user.stageName
        if(model.post.isVideo()){
            holder.ivPlayVideoType.visibility=View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the badge's space, so the row's layout stays the
            // same for video and non-video items.
            holder.ivPlayVideoType.visibility=View.INVISIBLE
        }
        // A null or empty recommend_reason falls back to a formatted string built from the
        // recording's view count.
        if (model.post.recording.recommend_reason.isNullOrEmpty()) {
            holder.detail.text = ResourceUtils.getString(R.string.d7i, model.post.recording.views)
        } else {
            holder.detail.text = model.post.recording.recommend_reason
        }
    }

    class ViewHolder (view: View) : RecyclerView.ViewHolder(view) {

        lateinit var model: Model
        val cover: ImageView by bindView(R.id.aoa)
        val ivPlayVideoType:ImageView by bindView(R.id.b5x)
        val title: TextView by bindView(R.id.e76)
        val author: TextView by bindView(R.id.e0g)
        val detail: TextView by bindView(R.id.e1b)
    }

    data class Model(
        val id: String,
        val post: Recordings,
        var play: Boolean,
    )

    interface RecordInteraction {
        fun onRecordClick(item: Recordings)
    }
}
