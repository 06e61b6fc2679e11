/*
 * Binds one list item from a Model, showing its name and icon plus a dot for type 19 items, and
 * passes clicks to a Listener given through setListener. The overrides of d and g hand off to
 * createViewHolder and bindViewHolder. A click on an item whose dot is showing hides the dot and
 * sets UserPrefs.playDetailMoreDotShown, so every later bind leaves the dot hidden.
 */
package com.lorrenia.quasato.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.UserPrefs

class PlayDetailMoreComponent : LegoComponent<PlayDetailMoreComponent.ViewHolder, PlayDetailMoreComponent.Model>() {

    /**
     * Null until setListener runs; a click before then still hides the dot but notifies nobody.
     */
    private var listener: Listener? = null

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.mm, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindViewHolder(viewHolder: ViewHolder, model: Model) {
        viewHolder.nameText.setText(model.name)
        viewHolder.iconImg.setImageResource(model.icon)
        // Items of type 19 show a dot until one of them has been clicked
        if (model.type == 19 && !UserPrefs.playDetailMoreDotShown) {
            viewHolder.ivDot.visibility = View.VISIBLE
        } else {
            viewHolder.ivDot.visibility = View.GONE
        }
        // Other rows already on screen keep their dot until they are bound again, because
        // visibility is only worked out in bindViewHolder.
        viewHolder.layout.setOnClickListener {
            listener?.onItemClick(model)
            // This reads the dot's current visibility rather than the type, so the preference is
            // written only from a visible dot. For example, a type 19 item clicked while its dot
            // shows sets the flag, and a second click finds the dot GONE and skips the write.
            if (viewHolder.ivDot.visibility == View.VISIBLE) {
                viewHolder.ivDot.visibility = View.GONE
                UserPrefs.playDetailMoreDotShown = true
            }
        }
    }

    override fun g(viewHolder: ViewHolder, model: Model) {
        bindViewHolder(viewHolder, model)
    }

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return createViewHolder(viewGroup)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onItemClick(model: Model)
    }

    /**
     * icon goes to setImageResource, so it must be a drawable resource id; type decides whether
     * the dot can appear.
     */
    data class Model(val type: Int, val name: String, val icon: Int)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImg: ImageView by bindView(R.id.auq)

        val nameText: TextView by bindView(R.id.av8)

        val layout: RelativeLayout by bindView(R.id.avr)

        val ivDot: ImageView by bindView(R.id.ci_)
    }
}
