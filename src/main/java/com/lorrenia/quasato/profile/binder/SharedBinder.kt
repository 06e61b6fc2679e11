/*
 * Binds each SharedEntity into a row that shows a recording cover, a view-count summary, the
 * user's stage name and the song title with an optional colored grade. createViewHolder and
 * bindView only delegate to the open createSharedViewHolder and bindEntity, so a subclass can
 * override inflation or binding. The recording, user and song sections each write their views on
 * both branches. Because of that, a recycled row never keeps text or an image from an earlier
 * item. Taps on a row send the entity bound last to the item click listener.
 */
package com.lorrenia.quasato.profile.binder

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.profile.entity.SharedEntity
import com.lorrenia.framework.utils.CountFormatter

open class SharedBinder(listener: BaseItemBinder.OnItemClickListener) : BaseItemBinder<SharedEntity, SharedBinder.ViewHolder>(listener) {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createSharedViewHolder(inflater, parent)
    }

    protected open fun createSharedViewHolder(inflater: LayoutInflater, parent: ViewGroup): SharedBinder.ViewHolder {
        val root = inflater.inflate(R.layout.a8v, parent, false)
        val view = ViewHolder(root)
        // The entity is read when the tap happens, so a holder that was never bound passes null.
        view.itemView.setOnClickListener { v -> itemClickListener.onItemClick(v, view.entity) }
        return view
    }

    override fun bindView(viewHolder: ViewHolder, entity: SharedEntity) {
        bindEntity(viewHolder, entity)
    }

    protected open fun bindEntity(viewHolder: ViewHolder, entity: SharedEntity) {
        viewHolder.entity = entity
        if (entity.recording != null) {
            // The small cover is preferred. cover_image is used only when small_cover_image is
            // null or empty, and both paths use the same drawable as placeholder and error image.
            if (entity.recording?.small_cover_image.isNullOrEmpty()) {
                GlideHelper.withContext(CommonUtils.getAppContext())
                        .loadString(
                                entity.recording?.cover_image).placeholder(R.drawable.cn3).error(
                                R.drawable.cn3).centerCrop().into(viewHolder.cover)
            } else {
                GlideHelper.withContext(CommonUtils.getAppContext())
                        .loadString(
                                entity.recording?.small_cover_image).placeholder(R.drawable.cn3).error(
                                R.drawable.cn3).centerCrop().into(viewHolder.cover)

            }
            // The recording's views value is formatted into the string resource. A null recording
            // resets the cover and clears this text.
            val mCommentCountStr = CommonUtils.getAppContext().getString(R.string.d7i, entity.recording?.views)
            viewHolder.summary.text = mCommentCountStr
        } else {
            // This is the same drawable used as the placeholder above, so a row without a
            // recording looks like one whose image is still loading.
            viewHolder.cover.setImageResource(R.drawable.cn3)
            viewHolder.summary.text = ""
        }
        if (entity.user != null) {
            viewHolder.primary.text = entity.user?.stageName
        } else {
            viewHolder.primary.text = ""
        }

        if (entity.song != null) {
            // A null song title becomes an empty builder, so the grade can still be shown on its
            // own.
            val title = SpannableStringBuilder(entity.song?.title ?: "")
            // The grade comes from the recording, not the song. With no recording it is null and
            // nothing is added.
            if (!entity.recording?.grade.isNullOrEmpty()) {
                val gradeColor = ResourceUtils.getColor(R.color.u3)
                // the grade goes before the title in right-to-left layouts
                if (ResourceUtils.isRtl()) {
                    // Inserting at index 0 puts the colored grade before any title text, while
                    // append below puts it after.
                    title.insert(0, CountFormatter.colorText(entity.recording?.grade, gradeColor, 17))
                } else {
                    title.append(CountFormatter.colorText(entity.recording?.grade, gradeColor, 17))
                }
            }
            viewHolder.title.text = title
        } else {
            viewHolder.title.text = ""
        }
    }

    /**
     * The holder is open so that subclasses can add views. Its lookups are lazy and cached after
     * first use.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var entity: Recordings? = null

        internal val cover: ImageView by lazy { itemView.findViewById<View>(R.id.aoa) as ImageView }
        internal val title: TextView by lazy { itemView.findViewById<View>(R.id.e76) as TextView }
        internal val primary: TextView by lazy { itemView.findViewById<View>(R.id.e47) as TextView }
        internal val summary: TextView by lazy { itemView.findViewById<View>(R.id.e6o) as TextView }
    }
}
