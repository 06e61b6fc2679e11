/*
 * A bottom-sheet dialog with two volume sliders, one for voice and one for music, whose enable
 * flags and starting values come from the arguments Bundle. newInstance writes those four values
 * into the arguments and keeps the listener in a plain field. onCreateView binds the two
 * VolumeControlView fields, and onViewCreated then calls initView, which applies the arguments and
 * forwards each slider change to the listener as it happens. Cancelling the dialog reports both
 * current values through onVolumeConfirmed. Window styling runs from onCreateDialog and runs again
 * in onStart.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.BottomSheetUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.ui.view.VolumeControlView
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.hideStatusBar
import com.lorrenia.framework.utils.view.isContextAlive

class CaptureVolumeDialogFragment : BaseDialogFragment() {
    /**
     * Callers get live per-slider updates while the user drags, and then one confirmed pair when
     * the dialog is cancelled.
     */
    interface VolumeListener {
        /**
         * 音量变化通知
         */
        fun onMusicVolumeChanged(volume: Int)

        fun onVoiceVolumeChanged(volume: Int)

        fun onVolumeConfirmed(voiceVolume: Int, musicVolume: Int)
    }

    companion object {
        /**
         * 伴奏
         */
        private const val EXTRA_ENABLE_MUSIC = "music"

        /**
         * 人声
         */
        private const val EXTRA_ENABLE_VOICE = "voice"

        private const val EXTRA_VOICE_VOLUME = "voice_volume"

        private const val EXTRA_MUSIC_VOLUME = "music_volume"

        /**
         * In initView this applies only when arguments is null, because Bundle.getInt returns 0
         * for a missing key. With no arguments the volume is 50; with arguments but no key it is
         * 0.
         */
        const val DEFAULT_VOLUME = 50

        @JvmStatic
        fun newInstance(voiceEnabled: Boolean, voiceVolume: Int, musicEnabled: Boolean, musicVolume: Int, listener: VolumeListener?): CaptureVolumeDialogFragment {
            return CaptureVolumeDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_ENABLE_VOICE, voiceEnabled)
                    putInt(EXTRA_VOICE_VOLUME, voiceVolume)
                    putBoolean(EXTRA_ENABLE_MUSIC, musicEnabled)
                    putInt(EXTRA_MUSIC_VOLUME, musicVolume)
                }

                // The listener lives only in this field, not in the arguments Bundle.
                this.listener = listener
            }
        }
    }

    /**
     * Both fields are set in onCreateView; initView and onCancel read them, so neither may run
     * before the view is inflated.
     */
    private lateinit var voiceVolumeControl: VolumeControlView
    private lateinit var musicVolumeControl: VolumeControlView

    private var listener: VolumeListener? = null


    private fun initView() {
        // With no arguments the control is disabled, because of the false fallback.
        voiceVolumeControl.isEnabled = arguments?.getBoolean(EXTRA_ENABLE_VOICE) ?: false
        voiceVolumeControl.setVolume(arguments?.getInt(EXTRA_VOICE_VOLUME) ?: DEFAULT_VOLUME)
        voiceVolumeControl.setName(ResourceUtils.getString(R.string.capture_T0))
        voiceVolumeControl.volumeChangeListener = object : VolumeControlView.VolumeChangeListener {
            override fun onVolumeChanged(volume: Int) {
                listener?.onVoiceVolumeChanged(volume)
            }
        }

        musicVolumeControl.isEnabled = arguments?.getBoolean(EXTRA_ENABLE_MUSIC) ?: false
        musicVolumeControl.setVolume(arguments?.getInt(EXTRA_MUSIC_VOLUME) ?: DEFAULT_VOLUME)
        musicVolumeControl.setName(ResourceUtils.getString(R.string.capture_S0))
        musicVolumeControl.volumeChangeListener = object : VolumeControlView.VolumeChangeListener {
            override fun onVolumeChanged(volume: Int) {
                listener?.onMusicVolumeChanged(volume)
            }
        }
    }

    /**
     * Returns early when there is no window yet. It hides the status bar only when the device has
     * no navigation bar and the screen aspect type is 0.
     */
    private fun isHideStatusBar() {
        dialog?.window ?: return
        if (!DeviceInfoUtils.hasNavigationBar(context) && DisplayUtils.getScreenAspectType() == 0) {
            dialog?.window?.hideStatusBar()
        }
    }

    private fun setNavBarColor() {
        // The fullscreen flag depends only on the aspect type, so it is set even when the later
        // checks return early.
        if (DisplayUtils.getScreenAspectType() == 0) {
            dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (!context.isContextAlive) {
            return
        }
        if (!DisplayUtils.hasNavigationBar(context)) {
            return
        }
        // Navigation bar colour needs API 21 and the divider colour needs API 28. Any Exception or
        // Error thrown here is caught and ignored, so styling never interrupts showing the dialog.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog?.window?.apply {
                    navigationBarColor = ResourceUtils.getColor(R.color.a)
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog?.window?.apply {
                    navigationBarDividerColor = ResourceUtils.getColor(R.color.a)
                }
            }
        } catch (e: Exception) {
        } catch (e: Error) {
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This is the only call to onVolumeConfirmed, so closing by touching outside (enabled in
        // onCreateDialog) or by going back is what confirms the values.
        listener?.onVolumeConfirmed(voiceVolumeControl.getVolume(), musicVolumeControl.getVolume())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog, which reads theme.
        setStyle(STYLE_NORMAL, R.style.f)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(context!!, theme)
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }
        setNavBarColor()
        BottomSheetUtils.disableDrag(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false means the view is not attached to container here; the returned view
        // becomes the dialog's content.
        val contentView = inflater.inflate(R.layout.capture_K, container, false)
        voiceVolumeControl = contentView.findViewById(R.id.D3)
        musicVolumeControl = contentView.findViewById(R.id.i1)
        return contentView
    }

    override fun onStart() {
        super.onStart()
        // Styling is applied again here because the dialog window exists once the dialog starts.
        setNavBarColor()
        isHideStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
