/*
 * Builds a confirmation dialog whose body text ends with a tappable, underlined link that opens a
 * rules web page, and reports a tap on the positive button to a registered listener. The builder
 * is configured once in init, and each show() creates a new dialog from it and stores that dialog.
 * dismiss() closes the stored dialog and drops the reference, so isShowing() then reads false. The
 * listener is read only at tap time, so setListener may be called before or after show().
 */
package com.lorrenia.ktvlib.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SafeLinkMovementMethod
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.ktvlib.R

class YoutubeDisclaimerDialog(val context: Context) {

    /**
     * The lazy delegate is created before init runs because it is declared above it, so the
     * builder getter used in init already works; declaring it after init would leave the delegate
     * unset when init reaches it.
     */
    private val builderLazy by lazy { SMAlertDialog.Builder(context) }

    private var dialog: SMAlertDialog? = null
    private var listener: OnConfirmListener? = null

    init {
        builder.setTitleRes(R.string.ktv_s3)
        val view = LayoutInflater.from(context).inflate(R.layout.T, null)
        val preText = ResourceUtils.getString(R.string.ktv_p3)
        val termsText = ResourceUtils.getString(R.string.q3)
        // The span is placed on the termsText occurrence found inside this combined string, so
        // termsText must appear in it verbatim.
        val fullContent = "$preText $termsText"
        // The terms text becomes an underlined link to the rules page
        val content: SpannableStringBuilder = StringUtils.replaceWordWithSpan(
            SpannableStringBuilder(fullContent),
            termsText,
            termsText,
            0,
            -1, object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context?.let {
                        LinkRouter.openUrl(it,
                                "https://m.karaoke-app.example/a-vue3/watch-together-rules?showBar=1&showNavigation=true&new=true")
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            },
            R.color.K
        )

        val tvContent = view.findViewById<TextView>(R.id.Tf)
        tvContent.text = content
        // Without a link movement method the TextView would not pass taps to the ClickableSpan,
        // and the link would do nothing.
        tvContent.movementMethod = SafeLinkMovementMethod.obtain()
        builder.setCustomView(view)

        // The dialog is dismissed before onConfirm runs, so the listener always sees it closing;
        // with no listener set, the tap only closes the dialog.
        builder.setPositiveButtonWithListener(R.string.o3, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            listener?.onConfirm()
        })
        builder.setNegativeButtonWithListener(
            R.string.ktv_r3,
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }
        )
        builder.setCustomView(view)
    }

    private val builder: SMAlertDialog.Builder
        get() = builderLazy

    /**
     * The reference is cleared even when the dialog is not showing, so isShowing() returns false
     * until the next show().
     */
    fun dismiss() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
    }

    fun getListener(): OnConfirmListener? = listener

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    fun show() {
        // Each call replaces the stored dialog with a new one built from the same configured
        // builder.
        dialog = builder.createAndReturn()
        dialog?.show()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

}
