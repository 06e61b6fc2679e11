/*
 * Binds image-cover list items. d inflates one layout, and g loads the cover, sets a badge chosen
 * by type, sends taps to listener with the model's id and type, and logs a show event each time it
 * runs. The type value decides both the badge and the key under which the id is logged.
 */
package com.lorrenia.quasato.contentclassify.category.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideApp
import java.util.HashMap

class TagCoverComponent : LegoComponent<TagCoverComponent.ViewHolder, TagCoverComponent.Model>() {

    var listener: TagClickListener? = null

    override fun d(viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(45169)
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.azh, viewGroup, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(45169)
        return holder
    }

    override fun g(viewHolder: ViewHolder, model: Model) {
        AppMethodBeat.i(45165)
        GlideApp
                .with(viewHolder.itemView)
                .load(model.coverUrl)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .into(viewHolder.ivCover)
        // Types 1 and 2 each get their own badge, and any other type clears the image, so a reused
        // holder does not keep an old badge.
        when (model.type) {
            1L -> viewHolder.ivType.setImageResource(R.drawable.arx)
            2L -> viewHolder.ivType.setImageResource(R.drawable.co7)
            else -> viewHolder.ivType.setImageDrawable(null)
        }
        // The handler is replaced on every bind and captures this model's id and type at that
        // moment.
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(45168)
                listener?.onTagClick(model.id, model.type)
                AppMethodBeat.o(45168)
            }
        })

        // A fresh map is built for each bind, so g logs one show event every time it runs for a
        // holder, including repeated binds of the same item.
        val logParam = HashMap<String, Any?>()
        // adapterPosition is read while binding, and it can be RecyclerView.NO_POSITION (-1) if
        // the holder is not attached to an adapter position at that moment.
        logParam.put("index", viewHolder.adapterPosition)
        // Type 1 or 2 logs the id as recording_id, and type 3 logs it as image_id. Any other type
        // logs only the index. For example, type 3 with id 42 at position 0 logs index=0 and
        // image_id=42.
        when (model.type) {
            1L, 2L -> {
                logParam.put("recording_id", model.id)
            }
            3L -> {
                logParam.put("image_id", model.id)
            }
        }
        // The page and source names are taken from StateManager when the item is bound, not when
        // it is tapped.
        AppEventLogger.getInstance().trackShow(
                StateManager.getInstance().getTopPageName(),
                "",
                StateManager.getInstance().getCurrentSourceName(),
                logParam)
        AppMethodBeat.o(45165)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivCover: ImageView by bindView(R.id.azv)
        val ivType: ImageView by bindView(R.id.b9q)

        init {
            AppMethodBeat.i(45162)
            AppMethodBeat.o(45162)
        }
    }

    /**
     * id may be null and is passed unchanged both to the listener and into the log map, while type
     * is non-null and drives the branches in g.
     */
    data class Model(
            var index: Int,
            var id: Long?,
            var coverUrl: String?,
            var type: Long
    )

    interface TagClickListener {
        fun onTagClick(id: Long?, type: Long)
    }
}
