/*
 * Handles taps on one user in the chart's horizontal list: it opens that user's profile with a log
 * record of the current page and source, then logs a "sub_item" event for the card's bound entity.
 */
package com.lorrenia.quasato.discover.component

import android.content.Context
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.quasato.adapter.SubListAdapter
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.user.model.UserModel

internal class UserSubItemClickListener(private val context: Context, private val holder: UserChartComponent.ViewHolder) : SubListAdapter.OnItemClickListener {
    override fun onItemClick(list: List<Any?>, position: Int) {
        // The item must be a UserModel; any other type in the list throws ClassCastException.
        val bean = list[position] as UserModel
        // The context is passed on as is, with no Activity check.
        ActivityJumpUtil.openProfileWithLog(context, bean.userID, LogRecordBean(StateManager.getInstance().getTopPageName(), StateManager.getInstance().getCurrentSourceName(), 0))

        holder.entity?.let {
            TrendLogHelper.logModelEvent(it, "sub_item")
        }
    }
}
