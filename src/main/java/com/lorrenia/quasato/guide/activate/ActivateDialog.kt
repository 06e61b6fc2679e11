/*
 * Shows a bottom-anchored, full-width dialog as soon as it is constructed, with an activate action
 * and a log-out action. The constructor requests no title, shows the dialog, and sets the window's
 * content and layout. Only after that does it bind the click handlers, because the bound views
 * come from that content. The activate tap goes to the caller through ActivateCallback, while
 * log-out is handled here.
 */
package com.lorrenia.quasato.guide.activate

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.UserManager2

class ActivateDialog(context: Context) : AlertDialog(context) {

    interface ActivateCallback {
        fun onActivate(dialog: DialogInterface)
    }

    private val tvActivate: TextView by bindView(R.id.d_o)
    private val tvLogOut: TextView by bindView(R.id.dkz)
    /**
     * Must be set through setCallback before the activate view is tapped, because reading an unset
     * lateinit property throws.
     */
    private lateinit var callBack: ActivateCallback

    init {
        AppMethodBeat.i(52279)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Showing here means that constructing the dialog is enough to display it.
        show()
        window?.let { dialogWindow ->
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            //设置弹出位置
            dialogWindow.setGravity(Gravity.BOTTOM)
            //去除黑色边框
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogWindow.setContentView(R.layout.nu)
            val lp = dialogWindow.attributes
            //设置全屏拉伸
            lp.width = -1
            lp.height = -2
            dialogWindow.attributes = lp
        }
        bindClickListeners()
        AppMethodBeat.o(52279)
    }

    private fun bindClickListeners() {
        AppMethodBeat.i(52271)
        tvActivate.setOnClickListener {
            AppMethodBeat.i(52263)
            callBack.onActivate(this)
            AppMethodBeat.o(52263)
        }
        tvLogOut.setOnClickListener {
            AppMethodBeat.i(52268)
            // Logs out with both flags false and closes the dialog without going through the
            // callback.
            UserManager2.logout(false, false)
            dismiss()
            AppMethodBeat.o(52268)
        }
        AppMethodBeat.o(52271)
    }

    fun setCallback(callBack: ActivateCallback) = AppMethodBeat.i(52274).run {
        this@ActivateDialog.callBack = callBack
        AppMethodBeat.o(52274)
    }
}
