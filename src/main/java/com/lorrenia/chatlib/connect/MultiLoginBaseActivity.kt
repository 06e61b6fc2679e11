/*
 * Base MVP activity that keeps the screen in step with the chat connection held by SelfChatHelper.
 * On resume, and on each Position event from RxEventBus, checkIsLogin either calls reconnect
 * behind a waiting dialog or shows or hides a ConnectView overlay. While a reconnect is pending,
 * Position events are read as its result: offsetX 1 succeeds, 152 is ignored, and any other value
 * fails with offsetX and offsetY as codes. Both outcomes clear the pending flag before updating
 * the overlay and calling the subclass hooks.
 */
package com.lorrenia.chatlib.connect

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.imsdk.ConnectionState
import com.lorrenia.quasato.chatinterfacelib.position.Position
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class MultiLoginBaseActivity<P : BasePresenter<*>, V : MvpView> : MVPActivity<P, V>() {

    private var mMultiLoginView: ConnectView? = null
    private var mWaitingDialog: Dialog? = null
    /**
     * True from doConnect until onConnected or onConnectFail; while set, onResume skips the check
     * and setMultiLoginShow ignores requests.
     */
    private var isDoConnecting = false //正在连接
    /**
     * Set only in checkIsLogin's else branch, so an automatic reconnect keeps being tried until a
     * check finds the connection up or in the FAREWELL state.
     */
    private var hasChecked = false

    /**
     * Tracks whether the overlay is showing, so repeated calls with the same value return early.
     */
    private var isMultiLoginShow = false

    private class CancelDelegate internal constructor(private val listener: DialogInterface.OnCancelListener?) : DialogInterface.OnCancelListener {

        override fun onCancel(di: DialogInterface) {
            listener?.onCancel(di)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per onCreate; addDispose holds the subscription.
        registerRxEvent()
    }

    private fun checkIsLogin() {
        val isCurrentLogin = SelfChatHelper.instance.isConnected;
        if(!isCurrentLogin && !hasChecked && SelfChatHelper.instance.connectionState != ConnectionState.FAREWELL){
            doConnect()
        } else {
            hasChecked = true
            setMultiLoginShow(!isCurrentLogin)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        mWaitingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if(!isDoConnecting) {
            checkIsLogin()
        }
    }

    private fun createWaitingDialog(context: Context, cancelListener: DialogInterface.OnCancelListener?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.loading_dialog_with_tips, null, false)
        val dialog = Dialog(context, R.style.WaitingDialog)
        // Outside touches do not dismiss the dialog, but the back key cancels it and runs the
        // cancel listener.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(CancelDelegate(cancelListener))
        dialog.setContentView(view)
        return dialog
    }

    private fun doConnect() {
        isDoConnecting = true
        val activity = this
        if (activity.isActivityAlive) {
            if (mWaitingDialog == null) {
                mWaitingDialog = createWaitingDialog(this, null)
                // Replaces the CancelDelegate set by createWaitingDialog, so cancelling the dialog
                // calls onBackPressed; the dialog is created once and reused.
                mWaitingDialog?.setOnCancelListener(DialogInterface.OnCancelListener { onBackPressed() })
            }
            mWaitingDialog?.show()
        }
        // Called even when the activity is not alive; the result arrives later as a Position
        // event.
        SelfChatHelper.instance.reconnect()
    }

    fun setMultiLoginShow(show: Boolean) {
        if (show == isMultiLoginShow) {
            return
        }
        // onConnected and onConnectFail clear isDoConnecting before calling this method, so their
        // requests are not dropped.
        if (isDoConnecting) {
            //正在连接
            return
        }
        if (show) {
            if (mMultiLoginView == null) {
                // Created once and added to R.id.viewGroup to fill it; its connect button starts
                // another reconnect.
                mMultiLoginView = ConnectView(this)
                mMultiLoginView?.setOnConnectButtonClickListener(View.OnClickListener { doConnect() })
                val lp = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                (findViewById<View>(R.id.viewGroup) as ViewGroup).addView(mMultiLoginView, lp)
            }
            isMultiLoginShow = true
            mMultiLoginView?.visibility = View.VISIBLE
            onMultiLoginShow()
        } else {
            isMultiLoginShow = false
            onMultiLoginHide()
            if (mMultiLoginView != null) {
                if (mMultiLoginView != null) {
                    mMultiLoginView?.visibility = View.GONE
                }
            }
        }
    }

    // 向RxEventBus注册事件
    private fun registerRxEvent() {
        addDispose(RxEventBus.getInstance().observe(Position::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if(!isDoConnecting) {
                        // 同步登录状态
                        checkIsLogin()
                    } else {
                        // Example: offsetX 3 with offsetY 7 goes to onConnectFail, which toasts
                        // the failure text followed by " (3:7)".
                        when (it.offsetX) {
                            1 -> {
                                onConnected()
                            }
                            // This code leaves isDoConnecting set and the dialog showing, so the
                            // activity keeps waiting for a later event.
                            152 -> {
                            }
                            else -> {
                                onConnectFail(it.offsetX, it.offsetY)
                            }
                        }
                    }
                })
    }

    private fun onConnectFail(code: Int, subCode: Int) {
        isDoConnecting = false
        mWaitingDialog?.dismiss()
        setMultiLoginShow(true)
        onMultiLoginFailed(code, subCode)
    }

    private fun onConnected() {
        isDoConnecting = false
        if (mWaitingDialog != null && mWaitingDialog!!.isShowing) {
            mWaitingDialog?.dismiss()
        }
        setMultiLoginShow(false)
        onMultiLoginSuccess()
    }

    /**
     * Called after the overlay has been hidden, once the waiting connect has succeeded.
     */
    protected abstract fun onMultiLoginSuccess()

    /**
     * Not open, so subclasses cannot change the failure toast.
     */
    protected fun onMultiLoginFailed(code: Int, subCode: Int) {
        ToastUtils.show(ResourceUtils.getString(R.string.connection_failed) + " (" + code + ":" + subCode + ")")
    }

    protected open fun onMultiLoginShow() {

    }

    protected open fun onMultiLoginHide() {

    }
}
