/*
 * Logs a home_page click for each tapped LivePartyItem, using module ktv_recommend when its type
 * is 0 and live_recommend for any other type. Any other item is ignored.
 */
package com.lorrenia.quasato.sing.fragment

import android.view.View
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.trend.bean.LivePartyItem

internal object LivePartyItemClickListener : ItemClickListener {

    override fun onItemClick(view: View, item: Any?, args: Array<out Any>?) {
        if (item is LivePartyItem) {
            val srcModuleId = if (item.type == 0) "ktv_recommend" else "live_recommend"
            AppEventLogger.getInstance().trackClick("home_page", srcModuleId, null, null)
        }
    }
}
