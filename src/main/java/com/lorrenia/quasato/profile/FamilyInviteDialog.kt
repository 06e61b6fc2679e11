/*
 * Shows a dialog where the user edits an invite message, prefilled with the last saved invite text
 * and shown under the invite's description. A live counter shows the length against a
 * 120-character limit. When the text is too long, the counter color and the button background both
 * change. Tapping the invite button passes the trimmed text and the dialog to the listener, which
 * is left to close it; the close icon dismisses directly.
 */
package com.lorrenia.quasato.profile

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.quasato.familyinterface.bean.FamilyInviteBean
import com.lorrenia.quasato.user.UserPrefs

class FamilyInviteDialog(context: Context, private var familyInvite: FamilyInviteBean, val listener: InviteListener) : Dialog(context, R.style.tw) {

    private val ivClose: ImageView by ViewFinder.findView(this, R.id.ayi)
    private val etContent: EditText by ViewFinder.findView(this, R.id.a5r)
    private val tvMax: TextView by ViewFinder.findView(this, R.id.dlb)
    private val llInviteBtn: LinearLayout by ViewFinder.findView(this, R.id.bnt)
    private val tvDesc: TextView by ViewFinder.findView(this, R.id.dea)
    private val maxLength = 120


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qg)

        ivClose.setOnClickListener {
            dismiss()
        }
        setCanceledOnTouchOutside(false)
        tvDesc.text=familyInvite.info
        etContent.setText(UserPrefs.lastInviteText)
        // Posted so the cursor is placed at the end of the prefilled text after the current setup
        // pass.
        etContent.post { etContent.setSelection(etContent.length()) }
        // Called once here because the TextWatcher is added below, after setText, so the prefilled
        // text would not trigger it.
        updateCount()

        llInviteBtn.setOnClickListener {
            // Over-limit text is ignored silently and the dialog stays open. Length is counted
            // before trimming, so 118 characters plus three trailing spaces (121) is refused even
            // though the trimmed text fits.
            if (etContent.length() <= maxLength) {
                listener.onInvite(etContent.text.toString().trim(), this)
            }
        }

        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateCount()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        window?.setBackgroundDrawable(ColorDrawable(0x22000000))
    }

    private fun updateCount() {
        // For example, 37 characters show "37/120". At 121 or more, the over-limit color and
        // background are applied.
        tvMax.text = etContent.length().toString() + "/" + maxLength
        if (etContent.length() <= maxLength) {
            tvMax.setTextColorID(R.color.e9)
            llInviteBtn.setBackgroundResource(R.drawable.yp)
        } else {
            tvMax.setTextColorID(R.color.a30)
            llInviteBtn.setBackgroundResource(R.drawable.yq)
        }
    }

    interface InviteListener {
        fun onInvite(content: String, dialog:FamilyInviteDialog)
    }
}
