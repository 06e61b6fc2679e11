/*
 * Base for the promotion dialogs that are built from an OpenPromotionDialogBean. When a dialog is
 * created it logs a show event. Every later dismissal logs a close event and calls
 * PopupStateManager.unblock(). Subclasses call super.onCreate first and then applyWindowStyle.
 * They call logOpen when the user follows the promotion. All three events send the bean's id under
 * the key "popup_id".
 */
package com.lorrenia.quasato.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.bean.RequestBean.OpenPromotionDialogBean
import com.lorrenia.quasato.user.prompt.PopupStateManager

abstract class BasePromotionDialog(bean: OpenPromotionDialogBean, mContext: Activity) : Dialog(mContext, R.style.j4) {
    val promotionBean: OpenPromotionDialogBean = bean
    val activity: Activity = mContext

    private fun buildLogParams(): Map<String, Int?> {
        return mapOf("popup_id" to promotionBean.id)
    }

    private fun logClose() {
        AppEventLogger.getInstance().trackClick("promotion_popup", "close", null, buildLogParams())
    }

    private fun logShow() {
        AppEventLogger.getInstance().trackShow("promotion_popup", "popup", null, buildLogParams())
    }

    fun logOpen() {
        AppEventLogger.getInstance().trackClick("promotion_popup", "open", null, buildLogParams())
    }

    /**
     * On API 21 and above this stops the status bar being translucent and paints it transparent.
     * On every API level it then stretches the window to fill the screen.
     */
    protected fun applyWindowStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = Color.TRANSPARENT
        }
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logShow()
        // A Dialog keeps only one dismiss listener. A subclass that sets its own after
        // super.onCreate would drop the close log and the unblock call.
        setOnDismissListener {
            AppMethodBeat.i(47314)
            logClose()
            PopupStateManager.unblock()
            AppMethodBeat.o(47314)
        }
    }
}
