/*
 * Binds a PostEntity into one RecyclerView row and chooses between two forms: a header form that
 * shows only a count text, and a full form with a cover image, play icon, media-type badge, title
 * and summary. createViewHolder inflates the row and sends clicks to itemClickListener along with
 * the entity that the holder last received. bindView stores that entity before it touches any
 * view. It then sets every visibility it uses, and it sets the pin icon last, for both forms. The
 * ViewHolder looks up each child view once and keeps it for as long as the holder lives.
 */
package com.lorrenia.quasato.profile.binder

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.profile.entity.PostEntity
import com.lorrenia.framework.utils.CountFormatter

class PostBinder(listener: BaseItemBinder.OnItemClickListener) : BaseItemBinder<PostEntity, PostBinder.ViewHolder>(listener) {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): PostBinder.ViewHolder {
        val viewHolder = ViewHolder(inflater.inflate(R.layout.a8u, parent, false))
        // The lambda reads viewHolder.entity when the click happens, not when the holder is
        // created. A recycled holder therefore reports whatever bindView stored most recently, and
        // a holder that was never bound passes null.
        viewHolder.itemView.setOnClickListener({ it -> itemClickListener.onItemClick(it, viewHolder.entity) })
        return viewHolder
    }

    override fun bindView(holder: ViewHolder, item: PostEntity) {
        // This must run first because the click listener reads entity.
        holder.entity = item
        // Only a location equal to "header" takes this branch. Any other value, null included,
        // shows the full row. Both branches set the visibility of all four views because holders
        // are reused, and skipping one would leave the previous item's state on screen.
        if (holder.entity?.location == "header") {
            holder.layout.visibility = View.GONE
            holder.title.visibility = View.GONE
            holder.summary.visibility = View.GONE
            holder.count.visibility = View.VISIBLE
            holder.count.text = holder.entity?.content
        } else {
            holder.layout.visibility = View.VISIBLE
            holder.title.visibility = View.VISIBLE
            holder.summary.visibility = View.VISIBLE
            holder.count.visibility = View.GONE
            val recoding = item.recording
            if (recoding != null) {
                // The small cover is preferred. When small_cover_image is null or empty,
                // cover_image is loaded instead, and both cases use the same placeholder and error
                // drawable.
                if (recoding.small_cover_image.isNullOrEmpty()) {
                    GlideHelper.withContext(CommonUtils.getAppContext())
                            .load(item.recording.cover_image)
                            .placeholder(R.drawable.cn3)
                            .error(R.drawable.cn3)
                            .centerCrop()
                            .into(holder.cover)
                } else {
                    GlideHelper.withContext(CommonUtils.getAppContext())
                            .load(item.recording.small_cover_image)
                            .placeholder(R.drawable.cn3)
                            .error(R.drawable.cn3)
                            .centerCrop()
                            .into(holder.cover)
                }
                if (recoding.is_public) {
                    holder.play.setImageResource(R.drawable.user_profile_recording_play)
                } else {
                    holder.play.setImageResource(R.drawable.user_profile_recording_private)
                }
                // The join and invite variants of video collab get the collab-video badge, and the
                // audio pair gets the collab-audio badge. Any other media_type gets the generic
                // badge, which is shown only when item.isVideo() returns true.
                when (recoding.media_type) {
                    "video_collab_join",
                    "video_collab_invite"
                    -> {
                        holder.type.setImageResource(R.drawable.user_profile_recording_type_collab_video)
                        holder.type.visibility = View.VISIBLE
                    }
                    "audio_collab_join",
                    "audio_collab_invite"
                    -> {
                        holder.type.setImageResource(R.drawable.user_profile_recording_type_collab_audio)
                        holder.type.visibility = View.VISIBLE
                    }
                    else -> {
                        holder.type.setImageResource(R.drawable.user_profile_recording_type_vdeo)
                        holder.type.visibility = if (item.isVideo()) View.VISIBLE else View.GONE
                    }
                }

                // The summary starts from a formatted string that includes the views count. When
                // grade is non-empty, the grade is appended after it in a colored span; for a
                // grade "A", "A" follows the views text.
                val summaryStr = SpannableStringBuilder(CommonUtils.getAppContext().getString(R.string.d7i, item.recording.views))
                if (!TextUtils.isEmpty(item.recording.grade)) {
                    val color = ResourceUtils.getColor(R.color.u3)
                    summaryStr.append(CountFormatter.colorText(item.recording.grade, color, 11))
                }
                holder.summary.text = summaryStr
                holder.title.text = item.song?.title ?: ""
            } else {
                // With no recording, the cover falls back to the default drawable, the badge is
                // hidden and the summary is cleared, so a reused row shows no stale values. The
                // play icon is left as it was.
                holder.cover.setImageResource(R.drawable.cn3)
                holder.type.visibility = View.GONE
                holder.summary.text = ""
                holder.title.text = item.song?.title ?: ""
            }
        }
        val song = item.song
        // The pin icon becomes visible only when song, recording and contest are all non-null.
        // Header rows also pass through this check.
        if (song != null && item.recording != null && item.contest != null){
            holder.mPinIcon.setImageResource(R.drawable.cgt)
            holder.mPinIcon.visibility = View.VISIBLE
        }else if (song != null) {
            val recording = item.recording
            if (recording != null && recording.has_pined) {
                holder.mPinIcon.setImageResource(R.drawable.bxh)
                holder.mPinIcon.visibility = View.GONE
            }else {
                holder.mPinIcon.visibility = View.GONE
            }
        } else {
            holder.mPinIcon.visibility = View.GONE
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The first access calls findViewById and casts the result. Later accesses return the
         * cached view without another lookup.
         */
        internal val cover: ImageView by lazy {
            view.findViewById<View>(R.id.aoa) as ImageView
        }
        internal val title: TextView by lazy {
            view.findViewById<View>(R.id.e76) as TextView
        }
        internal val count: TextView by lazy {
            view.findViewById<View>(R.id.ym) as TextView
        }
        internal val summary: TextView by lazy {
            view.findViewById<View>(R.id.e6o) as TextView
        }
        internal val play: ImageView by lazy {
            view.findViewById<View>(R.id.aq9) as ImageView
        }
        internal val type: ImageView by lazy {
            view.findViewById<View>(R.id.ary) as ImageView
        }
        internal val layout: EnhancedRelativeLayout by lazy {
            view.findViewById<View>(R.id.z1) as EnhancedRelativeLayout
        }
        /**
         * This field is written by bindView and read by the click listener that createViewHolder
         * installs.
         */
        internal var entity: PostEntity? = null
        val mPinIcon: ImageView by bindView(R.id.aq5)
    }
}
