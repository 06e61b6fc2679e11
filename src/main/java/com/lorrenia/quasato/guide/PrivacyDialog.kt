/*
 * Shows a privacy agreement dialog, but only while PopupStateManager reports a restricted state.
 * The message is formatted from string resources, and two tappable spans route to the terms of
 * service and the privacy policy pages. Tapping exit finishes the activity and kills the process.
 * Tapping agree stores consent in ChannelPrefs and dismisses the dialog.
 */
package com.lorrenia.quasato.guide

import android.app.Activity
import android.os.Process
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SafeLinkMovementMethod
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.quasato.user.prompt.PopupStateManager

/**
 * 隐私协议的Dialog
 */
object PrivacyDialog {

    private class PolicyLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            AppRouter.openPrivacyPolicy(widget.context)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Since super is not called, ClickableSpan's default link styling is skipped, and only
            // the underline is turned off on the paint.
            ds.isUnderlineText = false
        }
    }

    private class AgreementLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            AppRouter.openTermsOfService(widget.context)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    private fun buildPrivacyText(): CharSequence {
        val service = ResourceUtils.getString(R.string.cy6)
        val policy = ResourceUtils.getString(R.string.c4f)
        val format = ResourceUtils.formatString(R.string.d51, service, policy)
        // The service span creates the builder, and the policy span is then added to that same
        // builder, so both links live in one text.
        val builder = StringUtils.createClickableText(format, service, 1, AgreementLinkSpan())
        StringUtils.addClickableSpan(builder, policy, 1, PolicyLinkSpan())
        return builder
    }

    @JvmStatic
    fun show(activity: Activity) {
        // Returns without showing anything when not restricted, so callers can call show
        // unconditionally.
        if (!PopupStateManager.isRestricted()) {
            return
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.q6, null)
        val content = view.findViewById<TextView>(R.id.dco)
        val exitButton = view.findViewById<TextView>(R.id.de9)
        val agreeButton = view.findViewById<TextView>(R.id.d_y)
        content.text = buildPrivacyText()
        // Without a link movement method, the spans would render but ignore taps.
        content.movementMethod = SafeLinkMovementMethod.obtain()
        val builder = SMAlertDialog.Builder(activity)
        builder.setCustomView(view)
        builder.setCancelableAndTouch(false)
        // The dialog is created before the listeners are set, so the agree handler can capture and
        // dismiss it.
        val dialog = builder.create()
        exitButton.setOnClickListener {
            activity.finish()
            // Finishing alone could leave the process alive; killing it ends the app without
            // recording consent.
            Process.killProcess(Process.myPid())
        }
        agreeButton.setOnClickListener {
            AppPreferences.ChannelPrefs.setPrivacyAgreed(true)
            // The dismiss call is guarded so that repeated taps do nothing once the dialog is
            // closed.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
