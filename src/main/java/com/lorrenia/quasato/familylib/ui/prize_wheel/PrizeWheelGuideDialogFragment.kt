/*
 * Full-screen guide dialog that invites the user to the prize wheel and logs its show and its
 * button click with an anonymous-user flag. Its window is made edge to edge with a transparent
 * status bar, and any dismissal releases PopupStateManager. The to-wheel button splits on
 * registration: registered users leave for FamilyTaskActivity, while guests ask
 * PrizeWheelPresenterImpl for the guide data. showPrizeWheelGuideDialog, a PrizeWheelView2
 * callback, swaps this dialog for a PrizeWheelDialogFragment that carries the given info.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.familylib.FamilyTaskActivity
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.prompt.PopupStateManager

class PrizeWheelGuideDialogFragment : MVPDialogFragment<PrizeWheelPresenter, PrizeWheelView2>(), PrizeWheelView2 {

    /**
     * Assigned in onViewCreated. Because it is lateinit, reading it before then throws.
     */
    private lateinit var flContainer: View
    private lateinit var llContent: View

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(147362)
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog exists, so that onCreateDialog builds its
        // window with the full-screen style.
        setStyle(DialogFragment.STYLE_NORMAL, com.lorrenia.common.R.style.FullScreenDialog)
        // is_anonymous_user is 0 for registered users and 1 for guests. The click event below uses
        // the same rule.
        AppEventLogger.getInstance().trackShow("daily_task", "intro_wheel_window", null, mapOf("is_anonymous_user" to if (UserManager2.isRegistered) 0 else 1))
        AppMethodBeat.o(147362)
    }

    override fun createPresenter(): PrizeWheelPresenter {
        AppMethodBeat.i(147355)
        val presenter = PrizeWheelPresenterImpl()
        AppMethodBeat.o(147355)
        return presenter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(147364)
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // The status bar flags and color only exist from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 清除透明状态栏
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 由窗口绘制系统栏背景
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 设置状态栏颜色
            window?.statusBarColor = Color.TRANSPARENT
        }
        // Stretches the window on both axes so the guide covers the whole screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        AppMethodBeat.o(147364)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(147349)
        val view = inflater.inflate(R.layout.dialog_prize_wheel_guide, container, false)
        AppMethodBeat.o(147349)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(147354)
        super.onDismiss(dialog)
        // Releases the PopupStateManager block once the guide goes away.
        PopupStateManager.unblock()
        AppMethodBeat.o(147354)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(147353)
        super.onViewCreated(view, savedInstanceState)
        // 找到需要监听点击事件的View和布局
        flContainer = view.findViewById(R.id.fl_container)
        llContent = view.findViewById(R.id.ll_content)
        // These no-op listeners make both views clickable, so taps on the backdrop or the content
        // are consumed here.
        flContainer.setOnClickListener(ContainerClickListener)
        llContent.setOnClickListener(ContentClickListener)
        // 关闭
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            AppMethodBeat.i(147343)
            // dismissAllowingStateLoss also works after the host has saved its state, where a
            // plain dismiss would throw.
            dismissAllowingStateLoss()
            AppMethodBeat.o(147343)
        }
        // dismiss
        dialog?.setOnDismissListener { this@PrizeWheelGuideDialogFragment.onDismiss(it) }
        /**
         * 前往转盘
         */
        view.findViewById<View>(R.id.btn_to_wheel).setOnClickListener {
            AppMethodBeat.i(147350)
            AppEventLogger.getInstance().trackClick("daily_task", "window_to_wheel", null, mapOf("is_anonymous_user" to if (UserManager2.isRegistered) 0 else 1))
            // Nothing happens if the fragment is no longer attached to an activity.
            activity?.let { activity ->
                if (!UserManager2.isRegistered) {
                    // Guests keep this dialog open and only request the guide data from the
                    // presenter.
                    presenter().fetchPrizeWheelGuide()
                } else {
                    dismissAllowingStateLoss()
                    // Registered users close the guide first, then open FamilyTaskActivity with
                    // the flag set to true.
                    FamilyTaskActivity.start(activity, true)
                }
            }
            AppMethodBeat.o(147350)

        }

        AppMethodBeat.o(147353)
    }

    /**
     * A stateless singleton, so one instance can serve every dialog.
     */
    private object ContainerClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // 仅拦截点击
        }
    }

    private object ContentClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // 仅拦截点击
        }
    }

    private object DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            AppMethodBeat.i(147345)
            PopupStateManager.unblock()
            AppMethodBeat.o(147345)

        }
    }

    /**
     * Closes this guide before opening the wheel dialog, with the passed info set as its data. A
     * null info is passed through unchanged.
     */
    override fun showPrizeWheelGuideDialog(prizeWheelInfo: PrizeWheelInfo?) {
        AppMethodBeat.i(147360)
        dismissAllowingStateLoss()
        val activity = activity as? AppCompatActivity
        val fragmentManager = activity?.supportFragmentManager
        // If the host is not an AppCompatActivity or is gone, the guide is still dismissed but no
        // wheel dialog opens.
        if (fragmentManager != null) {
            PrizeWheelDialogFragment().apply {
                data = prizeWheelInfo
            }.show(fragmentManager, PrizeWheelDialogFragment::class.java.simpleName)
        }
        AppMethodBeat.o(147360)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(147370)
        super.onDestroyView()
        AppMethodBeat.o(147370)
    }
}
