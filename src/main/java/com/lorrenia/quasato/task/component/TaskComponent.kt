/*
 * Binds one TaskBean into a task row. The row has a title, a status-driven action button, a grid
 * of awards drawn by TaskAwardAdapter, a max badge and an optional remaining-time line. d inflates
 * the row and builds a ViewHolder that caches its views; g fills them from the bean. Button clicks
 * for status 1 go to the listener, status 2 does nothing, and every other status opens the bean's
 * deep link through LinkRouter.
 */
package com.lorrenia.quasato.task.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.quasato.task.adapter.TaskAwardAdapter
import com.lorrenia.quasato.task.bean.TaskBean

class TaskComponent : LegoComponent<TaskComponent.ViewHolder, TaskBean>() {

    /**
     * Receives the holder and the bean bound to it when a status-1 button is clicked.
     */
    interface TaskActionListener {
        fun onButtonClick(holder: ViewHolder, data: TaskBean)
    }

    /**
     * Stays null unless the owner sets it; while null, status-1 clicks do nothing.
     */
    var listener: TaskActionListener? = null

    override fun d(viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(46879)
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.aar, viewGroup, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(46879)
        return viewHolder
    }

    override fun g(holder: ViewHolder, model: TaskBean) {
        AppMethodBeat.i(46890)
        holder.timeTextView.apply {
            // A fresh adapter is made on every bind, so a recycled row never shows the previous
            // task's awards.
            val awardsAdapter = TaskAwardAdapter()
            holder.awardList.adapter = awardsAdapter
            // At most 3 columns and never fewer than 1, because GridLayoutManager rejects a span
            // count below 1. For example, 5 awards give 3 columns, 2 give 2, and an empty or null
            // list gives 1.
            val spanCount = if ((model.awards?.award?.size ?: 0) >= 3) {
                3
            } else {
                (model.awards?.award?.size ?: 1).coerceAtLeast(1)
            }
            holder.awardList.layoutManager = GridLayoutManager(holder.itemView.context, spanCount)
            awardsAdapter.data = model.awards?.award
        }

        holder.apply {
            title.text = model.value
            // A null or empty label hides the button and skips all of its styling below.
            if (model.statusDes.isNullOrEmpty()) {
                actionButton.visibility = View.GONE
            } else {
                actionButton.visibility = View.VISIBLE
                actionButton.text = model.statusDes?.uppercase()
                // The lambda captures this bind's model, so binding again replaces the click
                // target. A null deepLinkUrl is routed as an empty string.
                actionButton.setOnClickListener {
                    when (model.status) {
                        1 -> listener?.onButtonClick(holder, model)
                        0 -> LinkRouter.openRoute(itemView.context, model.deepLinkUrl
                                ?: "")
                        2 -> {
                            // nothing to do
                        }
                        else -> LinkRouter.openRoute(itemView.context, model.deepLinkUrl
                                ?: "")
                    }
                }
                // This must follow setOnClickListener, which makes the view clickable again;
                // status 2 is the only one left unclickable.
                actionButton.isClickable = model.status != 2
                // Statuses 1 and 2 share one text colour, and every other status uses the second
                // one.
                actionButton.setTextColor(when (model.status) {
                    1, 2 -> ResourceUtils.getColor(R.color.a5w)
                    else -> ResourceUtils.getColor(R.color.e7)
                })
                // Unknown statuses get the same background as status 0.
                actionButton.background = when (model.status) {
                    0 -> ResourceUtils.getDrawable(R.drawable.ao6)
                    1 -> ResourceUtils.getDrawable(R.drawable.ao7)
                    2 -> ResourceUtils.getDrawable(R.drawable.ao4)
                    else -> ResourceUtils.getDrawable(R.drawable.ao6)
                }
            }

            // The badge shows only when isMax is exactly 1.
            if (model.awards?.isMax == 1) {
                maxImg.visibility = View.VISIBLE
            } else {
                maxImg.visibility = View.GONE
            }

            if (model.remainingTime.isNullOrEmpty()) {
                timeLayout.visibility = View.GONE
            } else {
                timeLayout.visibility = View.VISIBLE
                // With style "1" the raw string fills a format resource. Otherwise it is read as
                // seconds and turned into milliseconds for HH:mm:ss, so "90" becomes 90000. A
                // non-numeric string makes toLong throw.
                if (model.timeStyle == "1") {
                    timeTextView.text = ResourceUtils.getString(R.string.cy3,
                            model.remainingTime)
                } else {
                    timeTextView.text = DateUtils2.formatTimestampWithType((model.remainingTime?.toLong()
                            ?: 0L) * 1000, DatePattern.HH_MM_SS)
                }

            }

        }
        AppMethodBeat.o(46890)
    }

    /**
     * Each view is looked up once, when the holder is built, and reused on every rebind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var title: TextView = itemView.findViewById(R.id.d5h)
        var actionButton: TextView = itemView.findViewById(R.id.d5g)

        var awardList: RecyclerView = itemView.findViewById(R.id.ig)

        var maxImg: ImageView = itemView.findViewById(R.id.ih)
        var timeLayout: LinearLayout = itemView.findViewById(R.id.d5f)
        var timeTextView: TextView = itemView.findViewById(R.id.dvv)

    }
}
