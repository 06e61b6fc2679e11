/*
 * Wraps an AlertDialog so that subclasses supply the theme, content and window setup, while the
 * base class handles showing, dismissal and cleanup. show() builds and shows the dialog and
 * installs the content view. It then calls setupWindow, setupWindowViews and onShow in that order,
 * so views found in setupWindowViews exist by the time onShow runs. Rx subscriptions registered
 * with addDisposable are disposed when the dialog is dismissed, and the activity reference is
 * dropped at the same time.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Activity
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Dialog封装，关闭的时候能取消所有订阅。
 */
abstract class BaseDialog(activity: Activity?) : DialogInterface.OnDismissListener {

    private var activity: Activity? = null

    private var alertDialog: AlertDialog? = null
    /**
     * Created lazily by addDisposable; stays null when no subscription was ever added.
     */
    private var disposables: CompositeDisposable? = null

    init {
        this.activity = activity
    }

    private fun clearDisposables() {
        disposables?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * 对话框显示并完成窗口设置后调用
     */
    open fun onShow() {

        // 先收起软键盘
        KeyboardUtils.helper.hideKeyboardFromActivity(getActivity())
    }

    abstract fun setupWindow(window: Window)
    abstract fun setupWindowViews(window: Window)
    /**
     * Returning null makes show() fall back to inflating getLayoutRes().
     */
    abstract fun createContentView(inflater: LayoutInflater): View?
    abstract fun getLayoutRes(): Int
    /**
     * A value of 0 builds the dialog with the activity's default theme.
     */
    abstract fun getThemeRes(): Int

    open fun isCanceledOnTouchOutside(): Boolean = true
    open fun isCancelable(): Boolean = true

    /**
     * Releases subscriptions and the activity, and nulls alertDialog so isShowing() reports false;
     * a later show() returns early until setActivity supplies an activity again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        clearDisposables()
        if (getActivity() != null) {
            setActivity(null)
        }
        alertDialog = null
    }

    protected fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    open fun getActivity(): Activity? {
        return activity
    }

    fun isShowing(): Boolean = alertDialog?.isShowing ?: false

    /**
     * Dismisses only a showing dialog whose activity is still alive, which then runs onDismiss;
     * otherwise only the activity reference is dropped.
     */
    fun dismissDialog() {
        val dialog = alertDialog
        if (dialog != null && dialog.isShowing && ActivityStateUtils.activityState.isAlive(getActivity())) {
            dialog.dismiss()
        } else {
            if (getActivity() != null) {
                setActivity(null)
            }
        }
    }

    open fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun show() {
        val activity = getActivity()
        if (activity == null || ActivityStateUtils.activityState.isFinishedOrDestroyed(activity)) {
            return
        }
        try {
            val themeRes = getThemeRes()
            val builder: AlertDialog =
                    if (themeRes == 0) {
                        AlertDialog.Builder(activity)
                                .create()
                    } else {
                        AlertDialog.Builder(activity, themeRes)
                                .create()
                    }
            alertDialog = builder
            // The dialog is shown before any content is set, so the window content set below
            // replaces the layout AlertDialog installs when it is created.
            alertDialog?.show()
            alertDialog?.setOnDismissListener(this)
            alertDialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
            alertDialog?.setCancelable(isCancelable())
            // Without a window nothing can be set up, so the dialog is dismissed and show() ends.
            val window = alertDialog?.window ?: run {
                dismissDialog()
                return
            }

            val inflater = window.layoutInflater
            val contentView = createContentView(inflater)
            if (contentView != null) {
                window.setContentView(contentView)
            } else {
                window.setContentView(getLayoutRes())
            }
            setupWindow(window)
            // The fullscreen flag is added only on devices without a notch, and only after
            // setupWindow has applied the subclass's window settings.
            if (!DeviceInfoUtils.hasNotch(getActivity())) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            setupWindowViews(window)
            onShow()
        } catch (e:Exception){
            Log.e("BaseDialog", "show failed", e)
            dismissDialog()
        }
    }
}
