/*
 * Shows a row of label entries in a RecyclerView, each with an icon, a title and a badge dot.
 * setItems replaces the contents of a copy-on-write list, and the row size then picks both the
 * layout and the cell width: more than two items switches every cell to the vertical layout, and
 * cells split the screen width among at most four. Icons come from the item's URL when it has one,
 * otherwise from a local drawable chosen by the item's value. Clicks go to the optional listener
 * with the item, the whole list and its position.
 */
package com.lorrenia.quasato.general.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.bean.LabelBean
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import java.util.concurrent.CopyOnWriteArrayList

class FeedLabelAdapter @JvmOverloads constructor(private val context: Context, private val itemClick: ItemClickListener? = null) :
    RecyclerView.Adapter<FeedLabelAdapter.ViewHolder>() {

    companion object {
        const val TYPE_H = 0
        const val TYPE_V = 1
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon by bindView<ImageView>(R.id.label_icon)
        val title by bindView<TextView>(R.id.label_title)
        val badge by bindView<View>(R.id.label_badge)

        /**
         * Set on every bind, so it always names the item currently shown; reading it before the
         * first bind throws UninitializedPropertyAccessException.
         */
        lateinit var entity: LabelBean
    }

    /**
     * Each mutation copies the backing array. setItems clears and then adds, so a reader running
     * between the two steps sees an empty list.
     */
    private var items: MutableList<LabelBean> = CopyOnWriteArrayList()

    override fun getItemCount(): Int {
        AppMethodBeat.i(79403)
        val itemCount = items.size
        AppMethodBeat.o(79403)
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(79406)
        val count = getItemCount()
        // The type depends on the total count, not on position, so every cell shares one layout: 3
        // items give TYPE_V for all of them, 2 items give TYPE_H.
        val viewType = if (count > 2) TYPE_V else TYPE_H
        AppMethodBeat.o(79406)
        return viewType
    }

    fun getItems(): List<LabelBean> {
        // Returns the backing list itself, not a copy, so a later setItems also changes what an
        // earlier caller holds.
        return items
    }

    fun setItems(list: List<LabelBean>) {
        AppMethodBeat.i(79401)
        items.clear()
        items.addAll(list)
        AppMethodBeat.o(79401)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        AppMethodBeat.i(79420)
        val entity = items[position]
        holder.entity = entity
        holder.itemView.layoutParams.apply {
            val screenWidth = DeviceInfoUtils.getScreenWidth()
            // Cells share the screen width until there are four; past that, the row scrolls. For a
            // 1080 px screen, 3 items give 360 px each and 6 items give 270 px each.
            width = screenWidth / Math.min(getItemCount(), 4)
        }
        if (!entity.icon.isNullOrEmpty()) {
            GlideHelper.withContext(context).load(entity.icon).into(holder.icon)
        } else {
            // Starts at the default icon; any value not matched below also falls back to it.
            var drawableRes = R.mipmap.defaultIcon
            when (entity.value) {
                "artist" -> R.drawable.ic_label_artist
                "playlist" -> R.drawable.ic_label_playlist
                "tophits" -> R.drawable.ic_label_tophits
                "mysongs" -> R.drawable.ic_label_mysongs
                "ranking" -> R.drawable.ic_label_ranking
                "history" -> R.drawable.ic_label_history
                "myroom" -> R.drawable.ic_label_myroom

                else -> R.mipmap.defaultIcon
            }.apply {
                drawableRes = this
            }
            GlideHelper.withContext(context).load(drawableRes).into(holder.icon)
        }
        holder.title.text = entity.text
        // INVISIBLE keeps the badge's space, so titles stay aligned. A null showBadge counts as
        // false.
        holder.badge.visibility = if (entity.showBadge == true) View.VISIBLE else View.INVISIBLE

        AppMethodBeat.o(79420)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        AppMethodBeat.i(79411)
        var view = LayoutInflater.from(context).let {
            when (viewType) {
                // Inflating against the parent without attaching gives the root view the layout
                // params that onBindViewHolder later resizes.
                TYPE_V -> it.inflate(R.layout.itemLabelV, parent, false)
                else -> it.inflate(R.layout.itemLabelH, parent, false)
            }
        }
        val holder = ViewHolder(view)

        holder.itemView.setOnClickListener {
            // adapterPosition is -1 while the holder has no position, and it can exceed the list
            // after setItems shrinks it. Both cases drop the click.
            if (holder.adapterPosition >= 0 && getItemCount() > holder.adapterPosition) {
                itemClick?.onItemClick(it, (getItems())[holder.adapterPosition], getItems(), holder.adapterPosition)
            }
        }
        AppMethodBeat.o(79411)
        return holder
    }
}
