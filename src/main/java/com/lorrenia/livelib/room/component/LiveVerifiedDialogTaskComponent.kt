/*
 * Shows one task's progress as a bar plus a "current/max" label. bind chooses one of two progress
 * drawables from isVerified, then fills the bar's max and progress and the label from the same
 * Model; d and g only delegate to createViewHolder and bind with unchecked casts.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.find
import com.lorrenia.livelib.R

class LiveVerifiedDialogTaskComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(parent: ViewGroup) = createViewHolder(parent)

    override fun g(viewHolder: RecyclerView.ViewHolder, data: Any) = bind(viewHolder as ViewHolder, data as Model)

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(viewGroup.context).inflate(R.layout.livelib_Q, viewGroup, false)
        return ViewHolder(root)
    }

    fun bind(holder: ViewHolder, model: Model) {
        // Both branches assign a drawable, so a recycled holder never keeps the previous task's
        // style.
        if (model.isVerified) {
            holder.pgbProgress.progressDrawable = ResourceUtils.getDrawable(R.drawable.F1)
        } else {
            holder.pgbProgress.progressDrawable = ResourceUtils.getDrawable(R.drawable.G1)
        }
        // max is set before progress because ProgressBar clamps progress to the current max; with
        // an old max of 5 and curr 7, the reverse order would leave the bar at 5.
        holder.pgbProgress.max = model.max
        holder.pgbProgress.progress = model.curr
        holder.txtName.text = model.name
        // The label shows the raw numbers, e.g. curr 3 and max 5 give "3/5", even where the bar
        // clamps them.
        holder.txtProgress.text = "${model.curr}/${model.max}"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtName by find<TextView>(R.id.Rb)
        val txtProgress by find<TextView>(R.id.Zb)
        val pgbProgress by find<ProgressBar>(R.id.K7)
    }

    data class Model(
        @JvmField val name: String,
        @JvmField val max: Int,
        @JvmField val curr: Int,
        @JvmField val isVerified: Boolean
    )
}
