/*
 * Shows one tappable text row: createViewHolder inflates the row layout, and bind sets its text
 * from a LinkModel and attaches a click handler that passes the model's url to the listener given
 * to the constructor. The overrides d and g only delegate to these, and g's unchecked casts throw
 * ClassCastException for any other holder or data type.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.find
import com.lorrenia.livelib.R

class LiveVerifiedDialogLinkComponent(val listener: (String) -> Unit) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(parent: ViewGroup) = createViewHolder(parent)

    override fun g(viewHolder: RecyclerView.ViewHolder, data: Any) = bind(viewHolder as ViewHolder, data as LinkModel)

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.livelib_O, parent, false)
        return ViewHolder(root)
    }

    fun bind(holder: ViewHolder, model: LinkModel) {
        holder.txtLink.text = model.content
        // Each bind replaces the holder's earlier click listener, so a reused row never sends an
        // old url, and a null url makes the tap do nothing.
        holder.txtLink.setOnClickListener {
            model.url?.let { listener(it) }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtLink by find<TextView>(R.id.Pb)
    }

    class LinkModel(@JvmField val content: String, @JvmField val url: String?)
}
