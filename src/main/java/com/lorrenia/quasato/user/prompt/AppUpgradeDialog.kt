/*
 * Shows one confirm/cancel prompt that either launches an installed app or opens a download link
 * in a browser. show resolves a live Activity, builds the dialog and keeps it in a companion-level
 * reference, which dismiss and the dialog's own dismiss listener clear. When cancelable is false,
 * either button also finishes the host Activity.
 */
package com.lorrenia.quasato.user.prompt

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.user.R

class AppUpgradeDialog {

    companion object {

        /**
         * Holds the most recently shown dialog; each show overwrites it, and it is cleared on
         * dismissal or when a show fails.
         */
        private var dialog: SMAlertDialog? = null

        @JvmStatic
        fun show(context: Context, cancelable: Boolean = true) {
            // A non-Activity context falls back to the top Activity; if there is none, or it fails
            // isActivityAlive, nothing is shown.
            val activity: Activity? = if (context is Activity) context
                else StateManager.getInstance().topActivity
            if (activity == null || !activity.isActivityAlive) return
            // Any exception while building or showing is swallowed, and the reference is reset so
            // a half-built dialog is not kept.
            try {
                dialog = buildDialog(activity, cancelable)
                dialog?.show()
            } catch (ex: Exception) {
                ex.printStackTrace()
                dialog = null
            }
        }

        @JvmStatic
        fun dismiss() {
            try {
                dialog?.dismiss()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Cleared even if dismiss threw, so the reference never outlives this call.
            dialog = null
        }

        private fun release(di: DialogInterface?) {
            // Identity check, so a dismiss event from an older dialog whose reference show already
            // replaced leaves the newer one in place.
            if (dialog as Any? === di) dialog = null
        }

        private fun buildDialog(context: Context,
                                cancelable: Boolean): SMAlertDialog {

            return SMAlertDialog.Builder(context).apply {
                setCancelableAndTouch(cancelable)
                // Any dismissal (button, back or outside tap) drops the static reference.
                setOnDismissListener2(DialogInterface.OnDismissListener { di -> release(di) })
                val appName = ResourceUtils.getString(R.string.app_name)
                setMessageText(ResourceUtils.getFormatString(R.string.open_app_tip, appName))
                setNegativeButtonTextWithListener(
                    ResourceUtils.getString(R.string.cancel),
                    DialogInterface.OnClickListener { di, _ ->
                        di?.dismiss()
                        // When reached from show, the context is the resolved Activity, so a
                        // non-cancelable prompt closes it after Cancel.
                        if (cancelable.not()) {
                            when (context) {
                                is Activity -> context.finish()
                            }
                        }
                    })
                setPositiveButtonTextWithListener(
                    ResourceUtils.getString(R.string.confirm),
                    DialogInterface.OnClickListener { di, _ ->
                        di.dismiss()
                        // The app or page is opened before finish, so the still-running Activity
                        // starts it.
                        openAppOrWeb(context)
                        if (cancelable.not()) {
                            when (context) {
                                is Activity -> context.finish()
                            }
                        }
                    })

            }.create()

        }

        // Launches the installed app, otherwise opens the download link
        private fun openAppOrWeb(context: Context) {
            if (DeviceInfoUtils.isPackageInstalled(
                    "com.starmakerinteractive.quasato")) {
                context.startActivity(context.packageManager
                    .getLaunchIntentForPackage(
                        "com.starmakerinteractive.quasato"))

            } else {
                // 打开网页
                try {
                    val uri = Uri.parse(
                        AppConfig.getDownloadLink())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // An Activity context can start the viewer in its own task; any other context
                    // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    if (context is Activity) {

                    } else {
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
