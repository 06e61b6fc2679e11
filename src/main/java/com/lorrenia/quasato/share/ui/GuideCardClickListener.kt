/*
 * Handles a click by opening the guide card's deeplink from the holder's share data. Without a
 * network it shows a short toast instead, and in either case it logs a click event. When the share
 * data or its guide card is null, the click does nothing.
 */
package com.lorrenia.quasato.share.ui

import android.view.View
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ToastUtils

internal class GuideCardClickListener(private val holder: ShareRecordShareHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        val data = holder.shareData
        data?.guideCard?.let {
            val context = holder.context
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showShortRes(R.string.feed_bh4)
            } else {
                LinkRouter.openUrl(context, it.deeplink)
            }
            AppEventLogger.getInstance().trackClick("strongshare", "share_guide", null, null)
        }
    }
}
