/*
 * Handles taps on the picture chart's action label. With an Activity context, it opens the picture
 * chart for the holder's bound entity, with a log record of the current page and source, and then
 * records an "all" event.
 */
package com.lorrenia.quasato.discover.component

import android.app.Activity
import android.content.Context
import android.view.View
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.analytics.TrendLogHelper

internal class PicActionClickListener(private val context: Context, private val holder: PicChartComponent.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        (context as? Activity)?.let {
            // The entity is read at tap time, so a recycled holder sends the entity from its
            // latest bind.
            ActivityJumpUtil.openPictureChart(it, holder.entity, LogRecordBean(StateManager.getInstance().getTopPageName(), StateManager.getInstance().getCurrentSourceName(), 0))

            holder.entity?.let {
                TrendLogHelper.logModelEvent(it, "all")
            }
        }
    }

}
