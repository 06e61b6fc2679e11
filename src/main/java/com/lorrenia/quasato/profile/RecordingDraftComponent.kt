/*
 * Builds and fills list rows for recording drafts inside a LegoComponent list. d inflates a row
 * through createViewHolder and gives it a click handler that forwards to the listener passed to
 * the constructor. g casts the holder to the inner ViewHolder and hands it to bindViewHolder,
 * which sets the cover, the title with an optional grade, the video marker, the file size and the
 * local time. Each method brackets its body with matching AppMethodBeat.i and AppMethodBeat.o
 * calls that share one id.
 */
package com.lorrenia.quasato.profile

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.framework.utils.CountFormatter

class RecordingDraftComponent(clickListener: View.OnClickListener) : LegoComponent<RecyclerView.ViewHolder, MyRecordings>() {
    /**
     * Set once in the init block; the row handlers created in createViewHolder read it on every
     * click.
     */
    val clickListener: View.OnClickListener
    override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(44495)
        val viewHolder = createViewHolder(viewGroup)
        AppMethodBeat.o(44495)
        return viewHolder
    }

    override fun g(viewHolder: RecyclerView.ViewHolder, recording: MyRecordings) {
        AppMethodBeat.i(44506)
        // The cast holds only for holders made by d, which returns this component's ViewHolder.
        bindViewHolder(viewHolder as ViewHolder, recording)
        AppMethodBeat.o(44506)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(44492)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.zu, parent, false)
        val holder = ViewHolder(view)
        // The listener gets the row view, not the recording, so it must work out the item from the
        // view or its position itself.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(44497)
                clickListener.onClick(holder.itemView)
                AppMethodBeat.o(44497)
            }
        })
        AppMethodBeat.o(44492)
        return holder
    }

    fun bindViewHolder(holder: ViewHolder, item: MyRecordings) {
        AppMethodBeat.i(44502)
        val context = CommonUtils.getAppContext()
        // Loads the cover with the app context, shows the same drawable while loading and on
        // failure, and crops it to fill with corners rounded by 6 dp.
        GlideHelper.withContext(context)
                .load(item.coverPath)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .centerCrop()
                .transform(RoundedCorners(ResourceUtils.dpToPx(6)))
                .into(holder.cover)
        // A null song name becomes empty, and a grade is appended only if it is non-empty, so with
        // neither the title is blank.
        val trim = item.songName?.trim() ?: ""
        val builder = SpannableStringBuilder(trim)
        if (!TextUtils.isEmpty(item.grade)) {
            val scoreColor = ResourceUtils.getColor(R.color.uh)
            val score = CountFormatter.colorText(item.grade, scoreColor, 17)
            builder.append(score)
        }
        holder.title.text = builder
        // Both branches set visibility because recycled rows keep the previous item's state.
        if (item.isVideoRecording) {
            holder.type.visibility = View.VISIBLE
            holder.type.setImageResource(R.drawable.btk)
        } else {
            holder.type.visibility = View.GONE
        }
        // A null recordingFileSize makes the !! throw, and that or any formatting failure hides
        // the size view instead of leaving stale text.
        try {
            holder.fileSize.text = CountFormatter.formatFileSize(
                item.recordingFileSize!!
            )
            holder.fileSize.visibility = View.VISIBLE
        } catch (ex: Exception) {
            holder.fileSize.visibility = View.GONE
        }
        // Shown as year-month-day, then hour in 24-hour form and minute.
        holder.timestamp.text = DateUtils2.formatLocal(item.recordingTime, "yyyy-MM-dd HH:mm")
        AppMethodBeat.o(44502)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView by bindView(R.id.aoa)
        val title: TextView by bindView(R.id.e76)
        val fileSize: TextView by bindView(R.id.e1y)
        val timestamp: TextView by bindView(R.id.e6w)
        val type: ImageView by bindView(R.id.ary)
    }

    init {
        AppMethodBeat.i(44509)
        this.clickListener = clickListener
        AppMethodBeat.o(44509)
    }
}
