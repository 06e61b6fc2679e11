/*
 * A dialog fragment that shows a title, body text, an uppercase confirm button, a close icon and
 * an optional remote image. Callers set the public fields before show, and onCreateDialog reads
 * them once to fill a custom view inside an SMAlertDialog. Both buttons notify dialogListener and
 * then dismiss. show adds the fragment with a state-loss-tolerant commit.
 */
package com.lorrenia.common.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.lorrenia.common.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.glidesdk.GlideHelper
import java.util.Locale

class TextWithTitleButtonDialog : CommonBaseDialogFragment() {
    var strTitle: String? = null
    var strContent: String? = null
    var strConfirm: String? = null
    var imageIconUrl: String? = null
    var dialogListener: DialogListener? = null

    interface DialogListener {

        fun onConfirmClick()

        fun onCloseClick()
    }


    /**
     * 显示
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // Because this commit tolerates state loss, it does not throw after the host has saved its
        // state, but the fragment may then be missing after a restore.
        ft.commitAllowingStateLoss()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to a context when the dialog is created.
        val context = getContext()!!
        val rootBuilder = SMAlertDialog.Builder(context)
        val host = activity
        // With no host activity, the fragment dismisses itself and returns the base dialog instead
        // of the custom one.
        if (host == null) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        val dialogView: View = host.layoutInflater.inflate(R.layout.f, null)
        rootBuilder.setCustomView(dialogView)
        val tvTitle = dialogView.findViewById<View>(R.id.C0) as TextView
        val tvContent = dialogView.findViewById<View>(R.id.p0) as TextView
        val btnConfirm = dialogView.findViewById<View>(R.id.g) as QuasaToButton
        val btnClose = dialogView.findViewById<View>(R.id.H) as ImageView
        val hostIcon = dialogView.findViewById<View>(R.id.J) as ImageView

        tvTitle.text = strTitle.orEmpty()
        tvContent.text = strContent.orEmpty()
        // A null strConfirm gives an empty label; otherwise the label is uppercased in the default
        // locale, so "ok" becomes "OK".
        btnConfirm.text = strConfirm?.uppercase(Locale.getDefault()).orEmpty()

        btnConfirm.setStyle(QuasaToButton.ButtonStyle.getFirst())
        btnConfirm.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(v: View) {
                // The listener is called before dismiss, and a null listener still lets the button
                // close the dialog.
                dialogListener?.onConfirmClick()
                dismiss()
            }
        })

        btnClose.setOnClickListener {
            dialogListener?.onCloseClick()
            dismiss()
        }

        // The icon loads only when imageIconUrl is non-null; for an Activity context the load is
        // skipped if that activity is finishing or destroyed.
        imageIconUrl?.let {
            this.context?.let { ctx ->
                when (ctx) {
                    is Activity -> {
                        if (!ctx.isActivityFinishingOrDestroyed) {
                            GlideHelper.withActivity(ctx).load(it).into(hostIcon)
                        }
                    }
                    else -> {
                        GlideHelper.withContext(ctx).load(it).into(hostIcon)
                    }
                }
            }
        }

        return rootBuilder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
