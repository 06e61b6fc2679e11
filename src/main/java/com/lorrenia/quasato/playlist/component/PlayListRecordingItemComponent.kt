/*
 * Renders a selectable recording row whose checkbox changes are reported to a
 * RecordingItemListener. createViewHolder attaches one checkbox listener per holder. That listener
 * finds the row's current SelectableRecording through a view tag that bindItem stores, so toggles
 * resolve to whatever item was bound last. d and g are the LegoComponent create and bind hooks,
 * and they forward to these methods.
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
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.tweet.model.TweetContainerBean

class PlayListRecordingItemComponent(val recordingsItemListener: RecordingItemListener) : LegoComponent<RecyclerView.ViewHolder, PlayListRecordingItemComponent.SelectableRecording>() {

    /**
     * Selection lives here rather than in the view, so a recycled row shows it again from
     * isSelected.
     */
    class SelectableRecording(val tweet: TweetContainerBean?, var isSelected: Boolean)

    interface RecordingItemListener {
        fun onRecordingChecked(checked: Boolean, tweetId: String)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover by bindView<ImageView>(R.id.aoa)
        val title by bindView<TextView>(R.id.e76)
        val author by bindView<TextView>(R.id.e31)
        val cbSelectDelete by bindView<CheckBox>(R.id.r_)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return this.createViewHolder(parent)
    }

    override fun g(viewHolder: RecyclerView.ViewHolder, value: SelectableRecording) {
        this.bindItem(viewHolder as ViewHolder, value as SelectableRecording)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.a8g, parent, false)
        return ViewHolder(itemView).apply {
            this.cbSelectDelete.setOnCheckedChangeListener { buttonView, isChecked ->
                this@PlayListRecordingItemComponent.getTaggedItem(buttonView, R.id.bal)?.let { item ->
                    recordingsItemListener.onRecordingChecked(isChecked, item.tweet?.tweetBean?.tweetId ?: "")
                    item.isSelected = isChecked
                }
            }
        }
    }

    fun bindItem(holder: ViewHolder, item: SelectableRecording) {
        // The checkbox listener reads the bound item back from this tag
        holder.cbSelectDelete.setTag(R.id.bal, item)

        val tweetBean = item.tweet?.tweetBean

        // Uses the application context and fitCenter scaling, with the same drawable as both
        // placeholder and error image.
        GlideHelper.withContext(CommonUtils.getAppContext())
                .loadString(tweetBean?.recoding?.recording?.cover_image)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .fitCenter()
                .into(holder.cover)

        holder.title.text = tweetBean?.recoding?.songName
        holder.author.text = tweetBean?.recoding?.user?.stageName
        // The listener stays attached, so a change of isChecked here fires it for the newly bound
        // item. It then reports that item's own stored state and writes the same value back.
        holder.cbSelectDelete.isChecked = item.isSelected
    }

    /**
     * Returns null when no tag is stored under the id; a tag of another type makes the cast throw.
     */
    private fun getTaggedItem(view: View, id: Int): SelectableRecording? {
        return view.getTag(id) as SelectableRecording?
    }
}
