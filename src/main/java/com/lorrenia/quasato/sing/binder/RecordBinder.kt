/*
 * Binds a Recordings entry into a list row. createViewHolder inflates the row and wires its clicks
 * once per holder. bindView fills the cover, the tagged song title, the performer name and the
 * join count. The holder keeps the last bound item in a mutable field that the click handlers read
 * at click time, so a recycled row reports the item it currently shows. Both the row click and the
 * sing button forward to the optional listener given at construction.
 */
package com.lorrenia.quasato.sing.binder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.TagStyler
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.bean.Recordings

class RecordBinder(
    context: Context,
    listener: SubItemBinder.OnSubItemClickListener?
) : SubItemBinder<Recordings, RecyclerView.ViewHolder>(context, listener) {

    override fun bindView(holder: RecyclerView.ViewHolder, item: Recordings) {
        AppMethodBeat.i(83970)
        bindRecord(holder as ViewHolder, item as Recordings)
        AppMethodBeat.o(83970)
    }

    protected fun bindRecord(holder: ViewHolder, recordings: Recordings) {
        AppMethodBeat.i(83968)
        // The item is stored before the null check, so clicks still deliver an entry that lacks a
        // recording, song or user.
        holder.item = recordings
        if (recordings.recording == null || recordings.song == null || recordings.user == null) {
            // The trace bracket opened above is closed before the early return, so each i call
            // stays paired with an o call.
            AppMethodBeat.o(83968)
            return
        }

        // The same drawable serves as the placeholder while loading and as the image on error.
        // Corners are rounded by 2dp converted to pixels.
        GlideHelper.withContext(context)
            .load(recordings.recording.cover_image)
            .placeholder(R.drawable.g1)
            .error(R.drawable.g1)
            .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
            .into(holder.cover)

        val title = recordings.song.title
        // An empty title leaves the view's previous text in place.
        if (!TextUtils.isEmpty(title)) {
            holder.title.setText(title)
        }
        // The title is decorated from the song's is_vip and token_price and the result of
        // isSupoortCorrectAudio(); the two false flags are fixed for this row.
        TagStyler.applyTags(
            holder.title,
            recordings.song.is_vip,
            recordings.song.token_price,
            false,
            false,
            recordings.song.isSupoortCorrectAudio()
        )
        holder.artist.text = recordings.user.stageName
        holder.count.visibility = View.GONE
        // joins is text. For example, "12" formats as 12, while a null or non-numeric value such
        // as "12k" formats as 0.
        holder.uploader.text = ResourceUtils.getFormattedString(R.string.M2, recordings.recording.joins?.toIntOrNull() ?: 0)
        // The start drawable appears only for video recordings. Passing 0 clears it on a recycled
        // row.
        holder.uploader.setCompoundDrawablesRelativeWithIntrinsicBounds(if (recordings.isVideo()) R.drawable.e0 else 0, 0, 0, 0)

        holder.sing.setText(ResourceUtils.getString(R.string.feed_A))
        holder.sing.setStyle(QuasaToButton.ButtonStyle.getSecond())
        AppMethodBeat.o(83968)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(83962)
        val viewHolder = createRecordViewHolder(inflater, parent)
        AppMethodBeat.o(83962)
        return viewHolder
    }

    protected fun createRecordViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(83961)
        val view = inflater.inflate(R.layout.general_L, parent, false)
        val holder = ViewHolder(view)
        // The sing button always reports RecordBinder as the source class
        val binderClass = RecordBinder::class.java
        holder.itemView.setOnClickListener {
            // javaClass resolves to the binder instance's class. The click is ignored until an
            // item has been bound.
            listener?.onSubItemClick(holder.itemView, javaClass, holder.item ?: return@setOnClickListener)
        }
        // This reads holder.item when clicked rather than capturing it, so the button follows
        // rebinding.
        holder.sing.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(83960)
                holder.item?.let { listener?.onSubItemClick(holder.sing, binderClass, it) }
                AppMethodBeat.o(83960)
            }
        })
        AppMethodBeat.o(83961)
        return holder
    }

    /**
     * Each view is looked up by id on first access and then cached by lazy.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val cover: ImageView by lazy { view.findViewById<View>(R.id.g0) as ImageView }
        internal val normal: View by lazy { view.findViewById<View>(R.id.W0) }
        internal val summary: View by lazy { view.findViewById<View>(R.id.a1) }
        internal val sing: QuasaToButton by lazy { view.findViewById<View>(R.id.z) as QuasaToButton }
        internal val artist: TextView by lazy { view.findViewById<View>(R.id.F2) as TextView }
        internal var item: Recordings? = null
        internal val stage: TextView by lazy { view.findViewById<View>(R.id.I2) as TextView }
        internal val count: TextView by lazy { view.findViewById<View>(R.id.G2) as TextView }
        internal val title: MultiTagTextView by lazy { view.findViewById<View>(R.id.K2) as MultiTagTextView }
        internal val uploader: TextView by lazy { view.findViewById<View>(R.id.L2) as TextView }
        internal val record: View by lazy { view.findViewById<View>(R.id.X0) }

        /**
         * This runs at construction, so title is resolved immediately. Every row gets text size 14
         * and color p regardless of the item.
         */
        init {
            AppMethodBeat.i(84109)
            title.setTextSize(14f)
            title.setTextColor(ResourceUtils.getColor(R.color.p))
            AppMethodBeat.o(84109)
        }
    }
}
