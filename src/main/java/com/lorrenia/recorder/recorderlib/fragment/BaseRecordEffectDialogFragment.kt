/*
 * Base class for the recording-effect bottom-sheet dialogs, which builds a hardware-accelerated
 * BottomSheetDialog with a window animation style and leaves the panel content to subclasses
 * through abstract update methods. Each time the dialog is shown, its show listener sets the
 * navigation bar color, hides the status bar where allowed, asks the subclass for its selection
 * guide and then calls effectDialogListener.onShown. onDismiss calls onDismissed. The host sets
 * the listener fields after creating an instance, and onDetach clears three of them, so those
 * callbacks stop once the fragment leaves its host.
 */
package com.lorrenia.recorder.recorderlib.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.hideStatusBar
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.recorder.listener.RecorderListener

abstract class BaseRecordEffectDialogFragment : BaseDialogFragment() {

    /**
     * The host reports headphone state through this; the base class never calls it and leaves its
     * use to subclasses.
     */
    interface EarphoneListener {
        /**
         * 判断耳机是否连接
         */
        fun isEarphoneConnected(): Boolean

        /**
         * 判断是否支持耳返
         */
        fun isEarphoneBackSupported(): Boolean
    }

    interface SongGuideListener

    /**
     * onShown runs from the show listener after the window styling and the guide, and onDismissed
     * runs from onDismiss after the base dismissal.
     */
    interface EffectDialogListener {
        fun onShown()

        fun onDismissed()
    }

    var smControlTrayListener: RecorderListener? = null

    var recordEffectEarphoneListener: EarphoneListener? = null
    var recordEffectSongGuideListener: SongGuideListener? = null
    var effectDialogListener : EffectDialogListener? = null

    /**
     * 无刘海且屏幕比例为普通时隐藏状态栏
     */
    fun isHideStatusBar() {
        // The notch check uses the application instance instead of the fragment's context; the
        // status bar is hidden only with no notch and aspect type 0.
        if (dialog?.window != null && (!DeviceInfoUtils.hasNotch(App.INSTANCE) && DisplayUtils.getScreenAspectType() == 0)) {
            dialog?.window?.hideStatusBar()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(context!!, theme)
        dialog.apply {
            setCanceledOnTouchOutside(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = dialog.window
                if (window != null) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    )
                }
            }
            // By show time the dialog is held by the fragment, so dialog?.window in these helpers
            // refers to this dialog; the block runs again on every show.
            setOnShowListener {
                setNavBarColor()
                isHideStatusBar()
                showSelectViewGuide()
                effectDialogListener?.onShown()
            }
        }
        // 弹窗动画设置在Dialog上
        dialog.window?.attributes?.windowAnimations = R.style.RecordEffectDialogAnimation
        return dialog
    }

    override fun onDetach() {
        super.onDetach()
        smControlTrayListener = null
        effectDialogListener = null
        recordEffectEarphoneListener = null
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        effectDialogListener?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        // This also runs on every start, so the status bar is hidden again when the fragment comes
        // back, not only on the first show.
        isHideStatusBar()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 设置NavigationBar颜色
     */
    fun setNavBarColor() {
        if (DisplayUtils.getScreenAspectType() == 0) {
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // Colors are set only when a navigation bar exists, and the divider color needs API 28
        // (P); any Throwable leaves the bars unchanged.
        if ((DisplayUtils.hasNavigationBar(App.INSTANCE))) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog?.window?.navigationBarColor = ResourceUtils.getColor(R.color.record_effect_nav_bar)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    dialog?.window?.navigationBarDividerColor = ResourceUtils.getColor(R.color.record_effect_nav_bar)
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * Called on every show, after the window has been styled and before onShown is sent.
     */
    abstract fun showSelectViewGuide()

    /**
     * 更新麦克风数据源
     */
    abstract fun updateMicrophoneData(dataList: List<MicrophoneItemModel>, selectedKey: String)

    /**
     * 更新麦克风增益改变
     */
    abstract fun updateVolume(progress: Int, progressFloat: Float, type: Int)

    abstract fun updateEQSelected(key: String)

    abstract fun setCurrentSelectAudioEffect(effect: AudioEffects)

    abstract fun setCurrentTabByEffectKey(key: String)

    abstract fun updateLatencyAdjust(latencyResult: Int)

    /**
     * 判断是否需要显示自定义EQ调节按钮
     */
    abstract fun isNeedShowCustomEQTray(key: String): Boolean

    abstract fun updateEarBack(isSupport: Boolean, isEnable: Boolean)

    abstract fun updateAudioEffect(effect: AudioEffects)

    abstract fun showAutoLatencyResult(delay: Int)

}
