/*
 * Handles a tap on a chart card's action text by opening the chart screen for the entity the
 * holder currently shows, then logging an "all" event for it.
 */
package com.lorrenia.quasato.discover.component

import android.content.Context
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil

internal class ActionClickListener(private val context: Context, private val holder: WorkChartComponent.ViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            AppMethodBeat.i(50953)
            val bean = LogRecordBean(StateManager.getInstance().getTopPageName(), StateManager.getInstance().getCurrentSourceName(), 0)
            // holder.entity is read at click time, not when the listener is built, so it reflects
            // the last bind and is null if no bind has happened yet.
            ActivityJumpUtil.openWorkChart(context, holder.entity, bean)
            val entity = holder.entity
            if (entity != null) {
                TrendLogHelper.logModelEvent(entity, "all")
            }
            AppMethodBeat.o(50953)
        }
    }
