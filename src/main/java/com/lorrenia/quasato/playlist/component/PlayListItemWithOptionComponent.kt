/*
 * Renders a selectable playlist row for a LegoComponent-backed RecyclerView. d inflates the row
 * into a ViewHolder, and g casts its arguments and forwards them to bindItem. bindItem fills in
 * the name, a subtitle that depends on mode, colors for the deleted state and the cover image. It
 * then wires the checkbox so each toggle is written back into the SelectablePlayList and reported
 * to the PlayListOptionListener. The single mode string picks the subtitle for every row this
 * component binds.
 */
package com.lorrenia.quasato.playlist.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.playlist.model.PlayListDetailModel

class PlayListItemWithOptionComponent(private val playListItemOptionListener: PlayListOptionListener, private val mode: String?) :
        LegoComponent<RecyclerView.ViewHolder, PlayListItemWithOptionComponent.SelectablePlayList>() {

    /**
     * Pairs a possibly null playlist with a mutable selection flag. bindItem restores the checkbox
     * from this flag and each toggle writes to it, so selection survives view recycling.
     */
    class SelectablePlayList(val playList: PlayListDetailModel?, var isSelected: Boolean)

    interface PlayListOptionListener {
        fun onItemChecked(checked: Boolean, playListId: Long)

        fun onItemSwapped(fromPosition: Int, toPosition: Int)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCover by bindView<ImageView>(R.id.aoa)
        val name by bindView<TextView>(R.id.e3h)
        val playNum by bindView<TextView>(R.id.e40)
        val cbSelectDelete by bindView<CheckBox>(R.id.r_)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return this.createViewHolder(parent)
    }

    /**
     * The casts assume the holder came from d; a holder of any other type throws
     * ClassCastException.
     */
    override fun g(viewHolder: RecyclerView.ViewHolder, value: SelectablePlayList) {
        this.bindItem(viewHolder as ViewHolder, value as SelectablePlayList)
    }

    private fun bindAuthorName(model: PlayListDetailModel?, holder: ViewHolder) {
        holder.playNum.text = model?.author?.stageName
    }

    private fun bindSongCount(model: PlayListDetailModel?, holder: ViewHolder) {
        // If the conversion yields null, "0" is used instead, and the count is inserted into a
        // format string resource.
        val songCount = model?.songTotal.integerToDisplayString() ?: "0"
        holder.playNum.text = ResourceUtils.getString(R.string.c2e, songCount)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.a8h, parent, false)
        return ViewHolder(itemView)
    }

    fun bindItem(holder: ViewHolder, item: SelectablePlayList) {
        val model = item.playList
        holder.name.text = model?.name

        // When mode is "collect" the subtitle shows the author's stage name. Any other mode,
        // including null, shows the song count. Both helpers write to the same playNum view.
        if (mode == "collect") {
            bindAuthorName(model, holder)
        } else {
            bindSongCount(model, holder)
        }
        // A deleted playlist uses one shared color on both lines, while other playlists get
        // separate title and subtitle colors. A null model counts as not deleted.
        val color1 = if (model?.isDeleted == true) {
            ResourceUtils.getColor(R.color.du)
        } else {
            ResourceUtils.getColor(R.color.m4)
        }
        val color2 = if (model?.isDeleted == true) {
            ResourceUtils.getColor(R.color.du)
        } else {
            ResourceUtils.getColor(R.color.m6)
        }
        holder.name.setTextColor(color1)
        holder.playNum.setTextColor(color2)
        GlideHelper.withContext(holder.ivCover.context)
                .loadString(model?.cover)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .centerCrop()
                .into(holder.ivCover)

        // Clearing the listener first stops a recycled holder's old listener from firing for its
        // previous item when isChecked is restored on the next line.
        holder.cbSelectDelete.setOnCheckedChangeListener(null)
        holder.cbSelectDelete.isChecked = item.isSelected
        holder.cbSelectDelete.setOnCheckedChangeListener { _, isChecked ->
            item.isSelected = isChecked
            // If the model is null, -1 is reported as the playlist id.
            playListItemOptionListener.onItemChecked(isChecked, model?.playListId ?: -1)
        }
    }
}
