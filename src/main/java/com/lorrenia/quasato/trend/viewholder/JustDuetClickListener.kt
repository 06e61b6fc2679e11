/*
 * Click handler for the promotion card that logs a click event and then opens its stored url using
 * the application context instead of the clicked view.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.common.CommonUtils

class JustDuetClickListener constructor(private val url: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        AppEventLogger.getInstance().trackClick("trend_popular", "justduet_card", "", null)
        LinkRouter.openRoute(CommonUtils.getAppContext(), url)
    }
}
