/*
 * Binds a CollabEntity to one row of a RecyclerView list. createViewHolder inflates the row and
 * wires its click handlers. bindView casts the holder and hands off to bindEntity, which fills the
 * cover, the join summary, the action label and the styled title. The ViewHolder keeps the most
 * recently bound entity so that click handlers set once at creation always report the item
 * currently shown. Row views are found lazily and cached, and the holder's init styles the title
 * as soon as the holder is built.
 */
package com.lorrenia.quasato.profile.binder

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.diagnostics.TagStyler
import com.lorrenia.quasato.profile.entity.CollabEntity
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.framework.utils.CountFormatter

/**
 * Clicks on every row this binder creates go to itemClickListener, which comes from
 * BaseItemBinder.
 */
class CollabBinder(listener: BaseItemBinder.OnItemClickListener) : BaseItemBinder<CollabEntity, RecyclerView.ViewHolder>(listener) {

    init {
        // AppMethodBeat.i and AppMethodBeat.o calls with the same number bracket each method body
        // for the Matrix tracer, so every i needs its matching o before the method returns.
        AppMethodBeat.i(42611)
        AppMethodBeat.o(42611)
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        AppMethodBeat.i(42600)
        val viewHolder = createHolder(inflater!!, parent!!)
        AppMethodBeat.o(42600)
        return viewHolder
    }

    override fun bindView(
        holder: RecyclerView.ViewHolder,
        item: CollabEntity
    ) {
        AppMethodBeat.i(42608)
        // This cast holds because createViewHolder only ever returns the ViewHolder built by
        // createHolder.
        bindEntity(holder as ViewHolder, item as CollabEntity)
        AppMethodBeat.o(42608)
    }

    protected fun bindEntity(holder: ViewHolder, item: CollabEntity) {
        AppMethodBeat.i(42605)
        // Saving the item lets the click listeners, installed once in createHolder, report
        // whatever entity the recycled holder now shows.
        holder.entity = item

        // When recording is null, the cover, summary and action keep whatever was bound for the
        // holder's previous item.
        item.recording?.let { recording ->
            if (recording.small_cover_image.isNullOrEmpty()) {
                GlideHelper.with(CommonUtils.getAppContext())
                    .asBitmap()
                    .load(recording.cover_image)
                    .error(R.drawable.cn3)
                    .placeholder(R.drawable.cn3)
                    .into(holder.cover)
            } else {
                GlideHelper.with(CommonUtils.getAppContext())
                    .asBitmap()
                    .load(recording.small_cover_image)
                    .error(R.drawable.cn3)
                    .placeholder(R.drawable.cn3)
                    .into(holder.cover)
            }

            // joins is text, so null or a non-numeric value such as "12k" shows as 0, while "37"
            // formats as 37.
            val joins = recording.joins?.toIntOrNull() ?: 0
            holder.summary.text =
                CommonUtils.getAppContext().getString(R.string.d7d, joins)
            holder.summary.setCompoundDrawablesRelativeWithIntrinsicBounds(
                when (item.isVideo) {
                    true -> R.drawable.btk
                    false -> 0
                }, 0, 0, 0
            )

            // The action label differs for the current user's own recording when chat is available
            if (ChatServiceProxy.canShareToChat() && UserManager.isCurrentUser(recording.user_id)) {
                holder.action.text = ResourceUtils.getString(R.string.qc)
            } else {
                holder.action.text = ResourceUtils.getString(R.string.am6)
            }
        }

        item.song?.let { song ->
            var songName = SpannableStringBuilder()
            songName.append(song.title)
            songName.run {
                if (!TextUtils.isEmpty(item.recording.grade)) {
                    val color = ResourceUtils.getColor(R.color.i8)
                    append(CountFormatter.colorText(item.recording.grade, color, 17))
                }
            }
            holder.title.setText(songName)
            // Tags are applied after setText so they act on the new title. Only the last two
            // arguments change from item to item.
            TagStyler.applyTags(
                holder.title,
                false,
                0,
                false,
                item.song.showScore,
                song.isSupoortCorrectAudio()
            )
        }
        AppMethodBeat.o(42605)
    }

    protected fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(42596)
        val view = inflater.inflate(R.layout.a8q, parent, false)
        val holder = ViewHolder(view)

        // The row and the action button call the same listener, and the clicked View passed as it
        // tells them apart. entity is still null if a click comes before any bind.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(it, holder.entity)
        }
        holder.action.setOnClickListener {
            itemClickListener.onItemClick(it, holder.entity)
        }

        AppMethodBeat.o(42596)
        return holder
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is found on first access and then cached. The cast throws ClassCastException
         * if the layout holds a different view type under that id.
         */
        internal val cover: ImageView by lazy {
            AppMethodBeat.i(42603)
            val imageView = view.findViewById<View>(R.id.aoa) as ImageView
            AppMethodBeat.o(42603)
            imageView
        }
        internal val title: MultiTagTextView by lazy {
            AppMethodBeat.i(42612)
            val textView = view.findViewById<View>(R.id.e76) as MultiTagTextView
            AppMethodBeat.o(42612)
            textView
        }
        internal val summary: TextView by lazy {
            AppMethodBeat.i(42614)
            val textView = view.findViewById<View>(R.id.e6o) as TextView
            AppMethodBeat.o(42614)
            textView
        }
        internal val action: TextView by lazy {
            AppMethodBeat.i(42620)
            val textView = view.findViewById<View>(R.id.lx) as TextView
            AppMethodBeat.o(42620)
            textView
        }
        /**
         * Replaced on every bind, and null until bindEntity runs for the first time.
         */
        internal var entity: CollabEntity? = null

        init {
            AppMethodBeat.i(42617)
            // Reading title here triggers its lazy lookup during construction, so the title is
            // styled once per holder rather than on every bind.
            title.setTextSize(14.0f)
            title.setTypeFace(Typeface.DEFAULT_BOLD)
            title.setTextColor(ResourceUtils.getColor(R.color.a2v))
            AppMethodBeat.o(42617)
        }
    }
}
