/*
 * Dialog fragment that builds an SMAlertDialog around a custom layout holding a tip, an optional
 * image above it, a confirm button and a close icon. The fields are read once while the dialog is
 * built, so they must be set before it is shown. Clicks go to dialogListener, onResume fixes the
 * window width, and show adds the fragment without a state check.
 */
package com.lorrenia.common.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.lorrenia.common.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.ResourceUtils
import java.util.Locale

class TextWithButtonDialog : CommonBaseDialogFragment() {

    var imageAboveTip : Int? = null
    var strTip: String? = null
    var strConfirm: String? = null
    var dialogListener: DialogListener?=null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = SMAlertDialog.Builder(context!!)
        if (activity == null) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }

        val inflater = activity!!.layoutInflater
        val layout  = inflater.inflate(R.layout.e, null)
        builder.setCustomView(layout)
        val tvTip = layout.findViewById<View>(R.id.r0) as TextView
        val btnConfirm = layout.findViewById<View>(R.id.h) as QuasaToButton
        val btnClose = layout.findViewById<View>(R.id.I) as ImageView
        tvTip.text = strTip ?: ""
        // Label is uppercased in the default locale; a null tip or label shows as empty text.
        btnConfirm.text = strConfirm?.uppercase(Locale.getDefault()) ?: ""

        btnConfirm.setStyle(QuasaToButton.ButtonStyle.getFirst())
        // Neither click dismisses the dialog here; with no listener set, clicks do nothing.
        btnConfirm.setListener {
            dialogListener?.onConfirm()
        }
        btnClose.setOnClickListener {
            dialogListener?.onCloseClick()
        }
        imageAboveTip?.let {
            // Image goes in the top drawable slot, above the text with 16 dp between them.
            tvTip.setCompoundDrawablesWithIntrinsicBounds(0, imageAboveTip!!, 0, 0)
            tvTip.compoundDrawablePadding = BitmapUtils.dpToPx(context, 16f)
        }
        return builder.create()
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume: 280 dp wide, with the height wrapping the content.
        dialog?.window?.setLayout(ResourceUtils.dpToPx(280f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().run {
            add(this@TextWithButtonDialog, tag)
            // Allows showing after the host has saved its state, where commit would throw.
            commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface DialogListener {
        fun onConfirm()
        fun onCloseClick()
    }

}
