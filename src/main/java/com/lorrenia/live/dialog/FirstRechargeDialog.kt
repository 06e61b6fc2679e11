/*
 * Shows the first-recharge offer using config.desc and config.buttonText. Tapping the button opens
 * the configured deeplink through the base class and logs a click. The close view and the
 * container both dismiss the dialog, and a show event is logged each time initView runs.
 */
package com.lorrenia.live.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.live.R
import com.lorrenia.live.model.RechargeDialogConfig

class FirstRechargeDialog(ctx: Context, config: RechargeDialogConfig) : BaseRechargeDialog(ctx, config) {

    /**
     * These delegates resolve against this dialog's content, so they are read only inside
     * initView, which the base onCreate calls after setContentView.
     */
    private val container: ViewGroup by ViewFinder.bindView(this, R.id.container)
    private val rechargeDesc: TextView by ViewFinder.bindView(this, R.id.recharge_desc)
    private val rechargeButton: Button by ViewFinder.bindView(this, R.id.recharge_button)
    private val rechargeClose: View by ViewFinder.bindView(this, R.id.recharge_close)

    override val layoutId: Int
        get() = R.layout.dialog_first_recharge

    override fun initView() {
        rechargeDesc.text = config.desc
        rechargeButton.text = config.buttonText
        rechargeButton.setOnClickListener {
            // openDeeplink returns at once and dismisses about 300 ms later, so the click is
            // tracked while the dialog is still showing.
            openDeeplink()
            AppEventLogger.getInstance().trackClick("recharge_dialog", "first_button", "", logParams)
        }
        rechargeClose.setOnClickListener { close() }
        container.setOnClickListener { close() }
        // Uses the same category and element as the click event, so show and click counts line up.
        AppEventLogger.getInstance().trackShow("recharge_dialog", "first_button", "", logParams)

    }
}
