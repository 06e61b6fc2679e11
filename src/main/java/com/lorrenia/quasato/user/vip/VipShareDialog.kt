/*
 * Dialog that fills its title, description and button label from a VipDialogModel and opens the
 * model's action link when the button is tapped. Every dismissal, whether by the button, the close
 * icon or a cancel, reports a click event with whether a link was opened. onCreate must set the
 * layout before bindData and setupListeners, since the bound views come from it. Showing the
 * dialog clears the UserPrefs purchase-dialog flag.
 */
package com.lorrenia.quasato.user.vip

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserPrefs

class VipShareDialog(context: Context, val model: VipDialogModel) : Dialog(context) {

    private val btnConfirm: QuasaToButton by bindView(R.id.c)

    private val imgClose: ImageView by bindView(R.id.a0)

    private val tvTitle: TextView by bindView(R.id.n3)

    private val tvDesc: TextView by bindView(R.id.k2)

    private var shareResult: Boolean = false

    private fun bindData() {
        if (model.title != null) {
            tvTitle.text = model.title
        }

        if (model.desc != null) {
            tvDesc.text = model.desc
        }

        val actionTitle = model.actionTitle
        if (actionTitle != null) {
            btnConfirm.setText(actionTitle)
        }
    }

    private fun setupListeners() {
        btnConfirm.setListener {
            // A null or empty action only dismisses, which leaves the reported result false.
            model.action?.run {
                if (isNotEmpty()) {
                    LinkRouter.openUrl(context, this)
                    shareResult = true
                }
            }
            dismiss()
        }
        imgClose.setOnClickListener {
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        AppEventLogger.getInstance().reportEvent("library", "click", "vip_share", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("result", shareResult))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, otherwise Android throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.O)
        bindData()
        setupListeners()
    }


    override fun show() {
        super.show()
        UserPrefs.userShowPurchaseVipDialog = false
    }
}
