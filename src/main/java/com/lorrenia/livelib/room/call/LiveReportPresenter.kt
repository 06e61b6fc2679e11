/*
 * Runs the in-room report flow, from opening a reason picker to showing a submit dialog that may
 * carry a screenshot. Message 7016 starts it: anonymous users must finish the login from
 * RxTempUserHelper before the reason dialog opens. Picking a reason goes to onReasonSelected,
 * which either opens the submit dialog directly or first installs a ScreenshotCallback and sends
 * message 7005. The submit dialog can send the user back to the reason dialog with the same bean.
 * The two dialog fields hold the dialogs currently shown, so activity results and onDestroy can
 * reach them.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.livelib.bean.LiveReportBean
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.dialog.LiveReportSubmitDialogFragment
import com.lorrenia.livelib.room.dialog.LiveSelectReportReasonDialogFragment
import com.lorrenia.livelib.screenshot.ScreenshotCallback
import com.lorrenia.livelib.screenshot.ScreenshotHelper
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

/**
 * 直播中举报
 */
internal class LiveReportPresenter(
    activity: Activity,
    delegate: LiveRoomDelegate?
) : LiveRoomBasePresenter(activity, delegate),
    LiveSelectReportReasonDialogFragment.OnSelectListener {

    /**
     * The reason dialog now showing, kept so that a new one can replace it and onReasonSelected or
     * onDestroy can dismiss it.
     */
    private var reasonFragment: LiveSelectReportReasonDialogFragment? = null
    private var submitFragment: LiveReportSubmitDialogFragment? = null

    override fun onMessage(message: Message?) {
        super.onMessage(message)
        if (message?.what == 7016) {
            // 登陆后再弹出举报
            val needLogin = UserManager.instance.isAnonymous
            // The reason dialog opens only when the login result is true; a failed or cancelled
            // login ends the flow silently.
            if (needLogin) {
                RxTempUserHelper(activity)
                    .requestLoginStatus(false, "")
                    .subscribe { success ->
                        if (success) {
                            // 直接展示举报菜单
                            showReasonDialog(null)
                        }
                    }
            } else {
                // 直接展示举报菜单
                showReasonDialog(null)
            }
        }
    }

    /**
     * 展示选举报原因弹窗
     */
    private fun showReasonDialog(bean: LiveReportBean?) {
        val fragmentManager = this.hostFragmentManager
        // Without a FragmentActivity host nothing is shown, and the old reasonFragment reference
        // is left as it is.
        if (fragmentManager != null) {
            // Dismissing the previous dialog first keeps at most one reason dialog on screen.
            reasonFragment?.dismissAllowingStateLoss()
            reasonFragment = LiveSelectReportReasonDialogFragment.newInstance(bean).also {
                it.onSelectListener = this
                it.showAllowingStateLoss(fragmentManager, "LiveSelectReportReasonDialogFragment")
            }
        }
    }

    private fun showSubmitDialog(bean: LiveReportBean, path: String?) {
        // A photo is filled in only when the bean has none, so a bean coming back through reselect
        // keeps its earlier screenshot.
        if (bean.photo == null) {
            // An empty or null path leaves photo null, and the submit dialog then opens with no
            // picture.
            bean.photo = if (TextUtils.isEmpty(path)) null else mutableListOf(LiveReportBean.ReportPhoto(path, false))
        }
        submitFragment = LiveReportSubmitDialogFragment.newInstance(bean)
        submitFragment?.reselectReportReasonListener = (object :
            LiveReportSubmitDialogFragment.ReselectReportReasonListener {
            // The same bean goes back to the reason dialog, so the choices made so far carry over.
            override fun onReselect(bean: LiveReportBean) {
                submitFragment?.dismissAllowingStateLoss()
                showReasonDialog(bean)
            }
        })
        val fragmentManager = this.hostFragmentManager
        if (fragmentManager != null) {
            submitFragment?.showAllowingStateLoss(fragmentManager, "LiveReportSubmitDialogFragment")
        }
    }

    override fun onReasonSelected(reportData: LiveReportBean) {
        reasonFragment?.dismissAllowingStateLoss()

        // Example: a screenshot path "a.png" sets photo in showSubmitDialog, so a later reselect
        // reaches this branch and skips a second capture. With no path, photo stays null and a
        // reselect captures again.
        if (reportData.photo != null) {
            // 图片不为空, 直接显示, 举报下一步弹层
            showSubmitDialog(reportData, null)
        } else {
            // 截屏并弹举报二次确认弹层
            ScreenshotHelper.callback = (object : ScreenshotCallback {
                override fun onCaptured(path: String) {
                    showSubmitDialog(reportData, path)
                }

                override fun onCancelled() {
                    showSubmitDialog(reportData, null)
                }
            })
            // dispatchLiveMessage calls the activity directly, so the callback has to be set
            // before this line sends the message.
            sendLiveMessageWithData(7005)
        }
    }

    /**
     * Forwards results only while the submit dialog is attached and the result is RESULT_OK.
     * Returning true marks the result as consumed; cancelled results fall through as false.
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (submitFragment?.isAdded == true && resultCode == Activity.RESULT_OK) {
            submitFragment?.onActivityResult(requestCode, resultCode, data)
            return true
        }
        return false
    }

    override fun onDestroy() {
        // Both dialogs are dismissed before super.onDestroy clears the delegate and disposes
        // subscriptions.
        reasonFragment?.dismissAllowingStateLoss()
        submitFragment?.dismissAllowingStateLoss()
        super.onDestroy()
    }
}
