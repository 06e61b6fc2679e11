/*
 * Shows a list of songs and, when checkable is on, lets the user pick several of them. Rows are
 * built by onCreateViewHolder and filled by onBindViewHolder from items. The click handler and
 * onBindViewHolder both use the checked set, so a selection survives row recycling. Setting items
 * only copies the new list. Setting checkable, or a click in checkable mode, refreshes the whole
 * list.
 */
package com.lorrenia.ktvlib.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener

class BuildJukeboxAdapter(
    private val context: Context,
    private val itemClick: ItemClickListener?
) :
    RecyclerView.Adapter<BuildJukeboxAdapter.ViewHolder>() {

    /**
     * Backing store for items; the items getter returns this same mutable list, so outside code
     * sees later changes.
     */
    private val itemList = mutableListOf<SongBean>()

    var checkable = false
        set(value) {
            AppMethodBeat.i(148040)
            field = value
            // Turning selection mode off drops every selected song, while turning it on keeps
            // whatever the set already holds.
            if (!value) checked.clear()
            notifyDataSetChanged()
            AppMethodBeat.o(148040)
        }

    /**
     * Membership depends on SongBean's equals and hashCode, so two equal beans count as one
     * selection.
     */
    val checked: MutableSet<SongBean> = HashSet()

    var items: List<SongBean>
        get() = itemList
        set(value) {
            AppMethodBeat.i(148044)
            // The setter does not notify the RecyclerView, so the caller has to trigger a refresh
            // after assigning.
            itemList.clear()
            itemList.addAll(value)
            AppMethodBeat.o(148044)
        }

    init {
        AppMethodBeat.i(148062)
        AppMethodBeat.o(148062)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(148046)
        val size = items.size
        AppMethodBeat.o(148046)
        return size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        AppMethodBeat.i(148049)
        val view = LayoutInflater.from(context).inflate(R.layout.item_build_jukebox, parent, false)
        val holder = ViewHolder(view)
        // The listener is attached once per holder and reads holder.entity at click time, so it
        // follows whatever row the holder is currently bound to.
        holder.itemView.setOnClickListener { v ->
            AppMethodBeat.i(148037)
            // Clicks only toggle the selection while the list is in checkable mode
            if (checkable) {
                // Before the first bind entity is null, so nothing toggles, yet the refresh and
                // the callback below still run, with null passed on.
                holder.entity?.let {
                    if (checked.contains(it)) {
                        checked.remove(it)
                    } else {
                        checked.add(it)
                    }
                }
                notifyDataSetChanged()
                // Called after the toggle, so the listener sees the updated checked set.
                itemClick?.onItemClick(v, holder.entity)
            }
            AppMethodBeat.o(148037)
        }
        AppMethodBeat.o(148049)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        AppMethodBeat.i(148055)
        val bean = items[position]
        holder.entity = bean
        holder.check.visibility = if (checkable) View.VISIBLE else View.GONE
        // Set on every bind because a recycled holder keeps the previous row's checkbox state.
        holder.check.isChecked = checked.contains(bean)
        val default = R.drawable.song_cover_placeholder
        // The same drawable covers both loading and a failed load, and the 2 dp corner radius is
        // converted to pixels first.
        GlideHelper.withContext(context).load(bean.cover_image).placeholder(default).error(default)
            .transform(RoundedCorners(DensityUtils.dpToPx(2.0f)))
            .into(holder.cover)
        holder.title.text = bean.title
        holder.artist.text = bean.artist
        if (!TextUtils.isEmpty(bean.description)) {
            holder.uploader.text = bean.description
            // Both branches set the text and the icon, so a recycled row never keeps the other
            // branch's values.
            holder.uploader.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_uploader,
                0,
                0,
                0
            )
        } else {
            holder.uploader.setText(R.string.default_uploader)
            holder.uploader.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_uploader_default,
                0,
                0,
                0
            )
        }
        // A count of 0 hides the view with INVISIBLE, which keeps its space in the layout; a count
        // of 5 shows "5".
        if (bean.sing_count != 0) {
            holder.count.visibility = View.VISIBLE
            holder.count.text = bean.sing_count.toString()
        } else {
            holder.count.visibility = View.INVISIBLE
        }
        AppMethodBeat.o(148055)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(148065)
            AppMethodBeat.o(148065)
        }

        /**
         * Assigned in onBindViewHolder and read by the click handler.
         */
        var entity: SongBean? = null

        /**
         * Each lazy lookup runs findViewById once, on first access, and reuses the result.
         */
        val check: CheckBox by lazy { view.findViewById<View>(R.id.cb_check) as CheckBox }

        val cover: ImageView by lazy { view.findViewById<ImageView>(R.id.iv_cover) }

        val title: TextView by lazy { view.findViewById<TextView>(R.id.tv_title) }

        val artist: TextView by lazy { view.findViewById<TextView>(R.id.tv_artist) }

        val uploader: TextView by lazy { view.findViewById<TextView>(R.id.tv_uploader) }

        val count: TextView by lazy { view.findViewById<TextView>(R.id.tv_count) }

    }
}
