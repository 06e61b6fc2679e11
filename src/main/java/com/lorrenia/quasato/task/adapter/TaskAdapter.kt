/*
 * Adapter for the task page, with a top component for awards and points and a list component for
 * task rows, forwarding their clicks to two optional listeners. Both components are created once
 * per adapter and registered in the init block, and anonymous bridges pass their clicks on to the
 * outer listeners.
 */
package com.lorrenia.quasato.task.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.task.bean.AwardsBean
import com.lorrenia.quasato.task.bean.PointsBean
import com.lorrenia.quasato.task.bean.TaskBean
import com.lorrenia.quasato.task.component.TaskComponent
import com.lorrenia.quasato.task.component.TaskTopComponent

class TaskAdapter : LegoAdapter() {
    /**
     * Read at click time, so they can be set after construction; while a listener is null, the
     * matching clicks are ignored.
     */
    var onListItemClickListener: OnListItemClickListener? = null
    var onTopItemClickListener: OnTopItemClickListener? = null
    private val taskTopComponent = TaskTopComponent()
    private val taskComponent = TaskComponent()

    init {
        AppMethodBeat.i(46791)
        // Diffing and move detection are both off here, whereas TaskAwardAdapter turns both on.
        setDiffUtilEnabled(false)
        setDiffUtilDetectMoves(false)
        taskComponent.listener = object : TaskComponent.TaskActionListener {
            override fun onButtonClick(holder: TaskComponent.ViewHolder, bean: TaskBean) {
                AppMethodBeat.i(46777)
                onListItemClickListener?.run { onItemClick(holder, bean) }
                AppMethodBeat.o(46777)
            }
        }
        register(taskComponent)
        taskTopComponent.setListener(object : TaskTopComponent.ItemActionListener {
            override fun onAwardClick(holder: TaskTopComponent.ViewHolder, bean: AwardsBean) {
                AppMethodBeat.i(46782)
                onTopItemClickListener?.run { onItemClick(holder, bean) }
                AppMethodBeat.o(46782)
            }

            override fun onPointsClick(bean: PointsBean) {
                AppMethodBeat.i(46779)
                onTopItemClickListener?.run { onPointsClick(bean) }
                AppMethodBeat.o(46779)
            }

        })
        register(taskTopComponent)
        AppMethodBeat.o(46791)
    }


    /**
     * Receives clicks from the top area: an award item together with its view holder, or the
     * points entry.
     */
    interface OnTopItemClickListener {
        fun onItemClick(holder: TaskTopComponent.ViewHolder, bean: AwardsBean)
        fun onPointsClick(bean: PointsBean)
    }

    interface OnListItemClickListener {
        fun onItemClick(holder: TaskComponent.ViewHolder, bean: TaskBean)
    }

}
