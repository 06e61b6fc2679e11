package com.lorrenia.quasato.pay

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lorrenia.common.view.dialog.LoadingDialog
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.pay.billing.GooglePayPresenter
import com.lorrenia.quasato.pay.mvp.PayDialogView

/**
 * Buys one Google Play product, the one named by the "product_id" extra (the H5 pay channel and
 * sm://particular/recharge open it). There is no page of its own: the presenter starts the
 * purchase and this screen shows its progress and the resulting tip. The tip of a completed order
 * is the cancelable one; closing it ends the screen with RESULT_OK, any other tip with
 * RESULT_CANCELED.
 */
class ParticularSkuPurchaseAct : MVPActivity<GooglePayPresenter, PayDialogView>(), PayDialogView {

    private var loadingDialog: LoadingDialog? = null

    override fun createPresenter(): GooglePayPresenter = GooglePayPresenter(this)

    override fun getCurrentPageName(): String = "particular_recharge"

    override fun showDialogTip(message: String, isCancelable: Boolean) {
        if (!isContextAlive) return
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(isCancelable)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener {
                setResult(if (isCancelable) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                finish()
            }
            .show()
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (!isContextAlive) return
            val dialog = loadingDialog ?: LoadingDialog(this, false).also { loadingDialog = it }
            if (!dialog.isShowing) dialog.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }
}
