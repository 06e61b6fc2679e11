/*
 * Handles a tap on one card in a chart's horizontal list by queueing the whole list for playback
 * from the tapped position. The list is tagged with a source label built from the chart's rank id,
 * and a "sub_item" event is logged afterwards.
 */
package com.lorrenia.quasato.discover.component

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.quasato.adapter.SubListAdapter
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade

internal class SubItemClickListener(private val holder: WorkChartComponent.ViewHolder) : SubListAdapter.OnItemClickListener {
        override fun onItemClick(list: MutableList<Any?>?, position: Int) {
            AppMethodBeat.i(50962)
            // With no bound entity or a null rankId the label ends in "~". For example, source
            // "Home" with rankId "12" gives "Home:chart_12".
            val keyPrefix = holder.entity?.rankId ?: "~"
            val pageTitle = StateManager.getInstance().getCurrentSourceName() + ":chart_" + keyPrefix
            val playExtras = PlayExtras.fromLogRecord(LogRecordBean.obtain(StateManager.getInstance().getTopPageName(), pageTitle, position))
            // Any exception from the cast or the queueing is swallowed, so the click event below
            // is still logged.
            try {
                PlayerFacade.queueRecordingsList(list as MutableList<Recordings>, position, playExtras, pageTitle)
            } catch (e: Throwable) {
                // playback errors are ignored
            }

            val entity = holder.entity
            if (entity != null) {
                TrendLogHelper.logModelEvent(entity, "sub_item")
            }
            AppMethodBeat.o(50962)
        }
    }
