/*
 * Shows one AwardBean as a row with an icon and a count. d inflates the row layout and wraps it in
 * a ViewHolder, which looks up both child views once. g loads the icon with Glide from a path
 * built from TaskStateHolder.currentTag and the bean's icon, then writes the count. Each method
 * opens and closes AppMethodBeat with the same number.
 */
package com.lorrenia.quasato.task.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.task.bean.AwardBean
import com.lorrenia.quasato.task.view.TaskStateHolder

class TaskAwardComponent : LegoComponent<TaskAwardComponent.ViewHolder, AwardBean>() {

    override fun d(viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(46858)
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView while still
        // using the parent's layout params.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.aas, viewGroup, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(46858)
        return viewHolder
    }

    override fun g(holder: ViewHolder, model: AwardBean) {
        AppMethodBeat.i(46863)
        holder.itemView.apply {
            // currentTag is read at bind time, so it must be set before rows bind; for example,
            // tag "a" and icon "b.png" load "a/b.png", with the default reward drawable shown
            // until the image arrives.
            GlideApp.with(context)
                    .load(TaskStateHolder.currentTag + "/" + model.icon)
                    .placeholder(R.drawable.ic_reward_default)
                    .into(holder.awardIcon)
            // A num of 5 shows as "x5".
            holder.awardCount.text = "x${model.num}"
        }
        AppMethodBeat.o(46863)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var awardIcon: ImageView = itemView.findViewById(R.id.aa4)

        var awardCount: TextView = itemView.findViewById(R.id.ie)

    }
}
