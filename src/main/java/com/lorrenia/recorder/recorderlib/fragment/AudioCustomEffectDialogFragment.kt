/*
 * Shows a bottom-sheet dialog in which the user tunes two custom sound-effect values, reverb and
 * room size, on a CustomEffectTrayView. The RecordEffectDialogTheme style is set in onCreate, the
 * dialog is built in onCreateDialog, and the views are bound in onViewCreated. There the tray
 * first gets a change listener and is then filled with the values stored in SMRecordDataUtils.
 * Each change is written back to SMRecordDataUtils and passed on to smControlTrayListener, but
 * only while that listener is set, and it is cleared in onDetach. Back and confirm both just
 * dismiss, because every change has already been applied.
 */
package com.lorrenia.recorder.recorderlib.fragment

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.BottomSheetUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.hideStatusBar
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.general.recorder.listener.RecorderListener
import com.lorrenia.quasato.general.recorder.ui.CustomEffectTrayView

/**
 *def: 自定义音效弹窗
 */
class AudioCustomEffectDialogFragment : BaseDialogFragment() {

    private var lytRoot: View? = null


    //自定义音效
    private var customEffect: CustomEffectTrayView? = null
    private var ivBack: ImageView? = null
    private var ivConfirm: ImageView? = null

    // 调音控制条，音量、混响等
    var smControlTrayListener: RecorderListener? = null

    /**
     * 无刘海且屏幕比例为普通时隐藏状态栏
     */
    private fun isHideStatusBar() {
        // The status bar is hidden only when the dialog has a window, the device reports no notch
        // and the screen aspect type is 0; in every other case it stays as the theme sets it.
        if (dialog?.window != null && (!DeviceInfoUtils.hasNotch(context) && DisplayUtils.getScreenAspectType() == 0)) {
            dialog?.window?.hideStatusBar()
        }
    }

    /**
     * Loads the stored reverb and room size into the tray so it opens at the last saved setting;
     * nothing happens if the tray view was not found.
     */
    private fun setDefaultCustomParams() {
        //道具 reverb-0 roomsize-1
        val reverbEffect = SMRecordDataUtils.get().customEffectReverb
        val roomSize = SMRecordDataUtils.get().customEffectRoomsize
        customEffect?.setCurrentReverbValue(reverbEffect)
        customEffect?.setCurrentRoomsizeValue(roomSize)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // The style must be set before onCreateDialog runs, because the theme passed to
        // BottomSheetDialog is read from it.
        setStyle(STYLE_NORMAL, R.style.RecordEffectDialogTheme)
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
        }
        setNavBarColor()
        // Dragging is turned off, so the sheet cannot be swiped closed and is left through the
        // buttons or an outside tap.
        BottomSheetUtils.disableDrag(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_audio_custom_effect, container, false)
    }

    /**
     * 设置NavigationBar颜色
     */
    private fun setNavBarColor() {
        if (DisplayUtils.getScreenAspectType() == 0) {
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // Colors are skipped when the context is no longer alive, but the fullscreen flag above
        // has already been applied by then.
        if (!context.isContextAlive) return
        if ((DisplayUtils.hasNavigationBar(context))) {
            // Any Throwable from the color lookup or the window setters is swallowed, which leaves
            // the default bar colors.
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

    override fun onDetach() {
        super.onDetach()
        // Once the listener is null, later tray changes are neither saved nor passed on.
        smControlTrayListener = null
    }

    override fun onStart() {
        super.onStart()
        isHideStatusBar()
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        customEffect = view.findViewById(R.id.custom_effect)
        ivBack = view.findViewById(R.id.iv_back)
        ivConfirm = view.findViewById(R.id.iv_confirm)
        lytRoot = view.findViewById(R.id.lyt_root)
        // The empty click listener makes the root clickable, so taps on blank parts of the panel
        // are consumed there.
        lytRoot?.setOnClickListener(EmptyClickListener)

        customEffect?.setEffectVisible(false)

        // back
        ivBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        // Confirm does the same as back because values are saved as they change, so nothing is
        // left to commit.
        ivConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        //自定义音效音量
        customEffect?.setOnValueChangeListener(object :
            CustomEffectTrayView.EffectValueListener {
            override fun onValueChanged(type: Int, value: Int) {
                // Saving and passing on both sit inside apply on the listener, so a change made
                // with no listener set is dropped entirely.
                smControlTrayListener?.apply {
                    // Type 0 is stored as reverb and type 1 as room size, while any other type is
                    // passed on without being stored; for example, type 1 with value 40 sets
                    // customEffectRoomsize to 40 and then calls onCustomEffectParamChange(1, 40).
                    if (type == 0) {//混响
                        SMRecordDataUtils.get().customEffectReverb = value
                    } else if (type == 1) {//大小房间
                        SMRecordDataUtils.get().customEffectRoomsize = value
                    }
                    onCustomEffectParamChange(type, value)
                }
            }
        })
        // This runs after the listener is attached and loads the stored values into the tray.
        setDefaultCustomParams()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    companion object {
        /**
         * Nothing is shown when fragmentManager is null; otherwise a new instance is created on
         * each call and tagged with its TAG.
         */
        fun show(fragmentManager: FragmentManager?) {
            fragmentManager?.let {
                val dialog = AudioCustomEffectDialogFragment()
                dialog.showAllowingStateLoss(it, dialog.TAG)
            }
        }
    }
}
