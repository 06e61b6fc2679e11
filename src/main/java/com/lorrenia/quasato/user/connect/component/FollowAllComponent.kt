/*
 * A lego list component that draws one row with a count text and a "follow all" button. d inflates
 * the row layout into a ViewHolder, and g copies the Model's numTxt into that row. g also routes
 * the button's clicks to whatever OnFollowAllListener is set on the component at that moment.
 */
package com.lorrenia.quasato.user.connect.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.R

class FollowAllComponent : LegoComponent<FollowAllComponent.ViewHolder, FollowAllComponent.Model>() {

    var listener: OnFollowAllListener? = null

    override fun d(viewGroup: ViewGroup): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.q, viewGroup, false)
        return ViewHolder(v)
    }


    override fun g(holder: ViewHolder, model: Model) {
        holder.numTxt.text = model.numTxt

        // The listener is read when the click happens, not when the row is bound, so it can be set
        // after binding. A null listener makes the click do nothing.
        holder.followAll.setOnClickListener {
            listener?.onFollowAll()
        }
    }

    /**
     * 驱动model
     */
    data class Model(
        var id: Int? = null,
        var numTxt: String? = null
    )

    interface OnFollowAllListener {
        fun onFollowAll()
    }

    /**
     * 持有 view
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numTxt: TextView by bindView(R.id.Y1)
        val followAll: TextView by bindView(R.id.X1)
    }
}
