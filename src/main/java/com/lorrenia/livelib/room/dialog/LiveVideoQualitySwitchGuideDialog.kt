/*
 * Bottom-sheet prompt with one switch button that closes itself after a timeout. onViewCreated
 * wires the button and posts timeOutRunnale on a main-thread Handler. A click cancels the timeout,
 * notifies listener and dismisses the dialog. onDestroy removes any pending timeout and drops the
 * listener, so nothing fires after the fragment is gone.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.livelib.R

/**
 * 切换清晰度的对话框
 */
class LiveVideoQualitySwitchGuideDialog : BaseDialogFragment() {


    //切换的回调
    var listener: SwitchListener? = null


    private lateinit var btnSwitch: Button

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Checks isAdded so that a timeout firing after the fragment has been detached does not try to
     * dismiss it.
     */
    private val timeOutRunnale = Runnable {
        if (isAdded)
            dismissAllowingStateLoss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LiveBottomSheetDialog)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(context!!, theme)
        if (!DeviceInfoUtils.hasNotch(context))
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )

        val layoutParams = dialog.window?.attributes.apply {
            this?.windowAnimations = R.style.LiveBottomSheetAnimation
        }

        if (layoutParams != null) dialog.window?.attributes = layoutParams

        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_live_video_quality_switch_guide, container)
    }

    override fun onDestroy() {
        listener = null
        // Removing the pending runnable stops the handler from keeping a reference to the
        // destroyed fragment and running it later.
        handler.removeCallbacks(timeOutRunnale)
        super.onDestroy()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnSwitch = view.findViewById(R.id.btn_video_quality_switch)
        btnSwitch.setOnClickListener {
            // The timeout is cancelled first, so it cannot fire again after this manual dismiss.
            handler.removeCallbacks(timeOutRunnale)
            listener?.onSwitch()
            dismissAllowingStateLoss()
        }

        // The countdown starts when the view is created, not when the dialog becomes visible.
        handler.postDelayed(timeOutRunnale, AUTO_DISMISS_TIME)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface SwitchListener {
        fun onSwitch()
    }


    companion object {
        @JvmStatic
        fun newInstance(): LiveVideoQualitySwitchGuideDialog {
            // No arguments are needed, so an empty bundle is attached.
            val bundle = Bundle()
            val fragment = LiveVideoQualitySwitchGuideDialog()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * 自动关闭的时间
         */
        private const val AUTO_DISMISS_TIME = 15 * DateUtils.SECOND_IN_MILLIS
    }
}
