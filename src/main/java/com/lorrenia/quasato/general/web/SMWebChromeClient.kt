/*
 * Answers a WebView's JavaScript alert and confirm calls with app dialogs, and passes page title
 * and load progress to a listener. Each JsResult is settled by a dialog button listener, or
 * cancelled at once when no dialog can be shown. A file request from onShowFileChooser or any
 * openFileChooser overload stores its callback and asks the listener for a picture picker. The app
 * then calls deliverFileResult, which answers the stored callback and clears it.
 */
package com.lorrenia.quasato.general.web

import android.annotation.TargetApi
import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.annotation.Keep
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger

class SMWebChromeClient(private val activity: Activity?) : WebChromeClient() {
    private val TAG: String = "JsWebChromeClient"
    /**
     * Single-Uri callback from the openFileChooser overloads, answered and cleared by
     * deliverFileResult.
     */
    private var filePathCallback: ValueCallback<Uri>? = null
    /**
     * Array callback from onShowFileChooser; deliverFileResult checks this one first.
     */
    private var filePathCallbackArray: ValueCallback<Array<Uri>>? = null
    /**
     * Optional: each call through it is null-safe, so with no listener, titles, progress and
     * picker requests go nowhere.
     */
    private var clientListener: WebClientListener? = null

    interface WebClientListener {
        fun setClientTitle(title: String)
        fun setClientProgress(progress: Int)
        fun showSelectPictureDialog()
    }

    fun setClientListener(listener: WebClientListener?) {
        clientListener = listener
    }

    /**
     * Returning true tells the WebView this client handles the alert, so no default dialog
     * appears. The button's listener completes result, or result is cancelled when no dialog can be shown.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        AppMethodBeat.i(83604)
        if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            val dialog = if (activity != null) {
                val builder = SMAlertDialog.Builder(activity)
                builder.setMessageText(message)
                builder.setPositiveButtonTextWithListener("confirm", JsAlertClickListener(message, result))
                builder.setCancelableAndTouch(false)
                builder.create()
            } else {
                null
            }
            // Cancelling when no dialog exists still settles the result, so the page's alert call
            // returns.
            if (dialog != null) dialog.show() else result.cancel()
        } else {
            result.cancel()
        }
        AppMethodBeat.o(83604)
        return true
    }

    /**
     * Works like onJsAlert but with two buttons: confirm calls result.confirm, cancel calls
     * result.cancel. Returning true keeps the WebView's own dialog from appearing.
     */
    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        AppMethodBeat.i(83605)
        if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            val dialog = if (activity != null) {
                val builder = SMAlertDialog.Builder(activity)
                builder.setMessageText(message)
                builder.setPositiveButtonTextWithListener("confirm", JsConfirmClickListener(message, result))
                builder.setNegativeButtonTextWithListener("cancel", JsCancelClickListener(message, result))
                builder.setCancelableAndTouch(false)
                builder.create()
            } else {
                null
            }
            if (dialog != null) dialog.show() else result.cancel()
        } else {
            result.cancel()
        }
        AppMethodBeat.o(83605)
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        AppMethodBeat.i(83608)
        try {
            // Errors from the base call or the listener are caught and logged at verbose level, so
            // they never reach the WebView.
            super.onProgressChanged(view, newProgress)
            clientListener?.setClientProgress(newProgress)
        } catch (e: Exception) {
            Logger.verboseTagged(TAG, "$TAG onProgressChanged exception:" + e.message)
        }
        AppMethodBeat.o(83608)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        AppMethodBeat.i(83599)
        try {
            // A null title reaches neither the base class nor the listener.
            if (title != null) {
                super.onReceivedTitle(view, title)
                clientListener?.setClientTitle(title)
            }
        } catch (e: Exception) {
            Logger.verboseTagged(TAG, "$TAG onReceivedTitle exception:" + e.message)
        }
        AppMethodBeat.o(83599)
    }

    /**
     * Stores the array callback and returns true, telling the WebView the request is handled. The
     * callback stays pending until deliverFileResult, and a second request before then replaces
     * it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        AppMethodBeat.i(83618)
        filePathCallbackArray = filePathCallback
        clientListener?.showSelectPictureDialog()
        AppMethodBeat.o(83618)
        return true
    }

    /**
     * Each overload only stores the single-Uri callback and asks for the picker; acceptType and
     * capture are ignored.
     */
    @Keep
    fun openFileChooser(filePathCallback: ValueCallback<Uri>) {
        AppMethodBeat.i(83612)
        this.filePathCallback = filePathCallback
        clientListener?.showSelectPictureDialog()
        AppMethodBeat.o(83612)
    }

    @Keep
    fun openFileChooser(filePathCallback: ValueCallback<Uri>, acceptType: String) {
        AppMethodBeat.i(83614)
        this.filePathCallback = filePathCallback
        clientListener?.showSelectPictureDialog()
        AppMethodBeat.o(83614)
    }

    @Keep
    override fun openFileChooser(filePathCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
        AppMethodBeat.i(83616)
        this.filePathCallback = filePathCallback
        clientListener?.showSelectPictureDialog()
        AppMethodBeat.o(83616)
    }

    /**
     * A null uri reports no selection. If both callbacks are set, only the array one is answered
     * this call. Each answered callback is set to null so it is never answered twice.
     */
    fun deliverFileResult(uri: Uri?) {
        AppMethodBeat.i(83621)
        if (filePathCallbackArray != null) {
            if (uri != null) {
                // Example: one picked uri reaches the page as a one-element array.
                val realUrls = arrayOf(uri)
                filePathCallbackArray?.onReceiveValue(realUrls)
            } else {
                filePathCallbackArray?.onReceiveValue(null)
            }
            filePathCallbackArray = null
        } else if (filePathCallback != null) {
            if (uri != null) {
                filePathCallback?.onReceiveValue(uri)
            } else {
                filePathCallback?.onReceiveValue(null)
            }
            filePathCallback = null
        }
        AppMethodBeat.o(83621)
    }

    /**
     * onClick dismisses the dialog itself and then confirms the result.
     */
    private class JsAlertClickListener constructor(message: String, private val result: JsResult) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            AppMethodBeat.i(83593)
            di.dismiss()
            result.confirm()
            AppMethodBeat.o(83593)
        }
    }

    /**
     * onClick only confirms the result; it makes no dismiss call of its own.
     */
    private class JsConfirmClickListener constructor(message: String, private val result: JsResult) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            AppMethodBeat.i(83594)
            result.confirm()
            AppMethodBeat.o(83594)
        }
    }

    /**
     * Declines the confirm through result.cancel, so the page's confirm() returns false.
     */
    private class JsCancelClickListener constructor(message: String, private val result: JsResult) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            AppMethodBeat.i(83595)
            result.cancel()
            AppMethodBeat.o(83595)
        }
    }
}
