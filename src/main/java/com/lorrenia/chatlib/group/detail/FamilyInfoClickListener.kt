/*
 * Opens the extra bar's deeplink through LinkRouter with the clicked view's context, then logs an
 * info_btn click on family_info.
 */
package com.lorrenia.chatlib.group.detail

import android.view.View
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.familyinterface.bean.FamilyExtraBar

internal class FamilyInfoClickListener(private val bar: FamilyExtraBar) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        LinkRouter.openUrl(context, bar.deeplink)
        AppEventLogger.getInstance().trackClick("family_info", "info_btn", "", null)
    }
}
