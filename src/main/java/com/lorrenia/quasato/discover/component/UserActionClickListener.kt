/*
 * Handles taps on the user chart's action label: it opens the user chart for the holder's bound
 * entity, with a log record of the current page and source, and then logs an "all" event when an
 * entity is bound.
 */
package com.lorrenia.quasato.discover.component

import android.content.Context
import android.view.View
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.analytics.TrendLogHelper

internal class UserActionClickListener(private val context: Context, private val holder: UserChartComponent.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // Unlike the picture-chart listener, the context is passed on without an Activity check.
        ActivityJumpUtil.openUserChart(context, holder.entity, LogRecordBean(StateManager.getInstance().getTopPageName(), StateManager.getInstance().getCurrentSourceName(), 0))

        holder.entity?.let {
            TrendLogHelper.logModelEvent(it, "all")
        }
    }
}
