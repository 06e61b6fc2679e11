/*
 * Shows a bottom-sheet dialog where the user trims a background music range on a
 * TrimSoundWaveView. Start, end and total duration in milliseconds go in through the arguments
 * Bundle, and the listener is set as a plain field. When a drag on the waveform finishes, the
 * range is reported through onCutChanged. Tapping done or cancelling the dialog both report the
 * current range through onCutConfirmed.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.viewpager.widget.BottomSheetUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.ui.view.trim.TrimSoundWaveView
import com.lorrenia.framework.base.BaseDialogFragment

class CaptureBgmCutDialogFragment : BaseDialogFragment() {
    companion object {
        private const val EXTRA_START_TIME_MS = "start_time"
        private const val EXTRA_END_TIME_MS = "end_time"
        private const val EXTRA_BGM_DURATION_MS = "bgm_time"

        /**
         * Only the three times go into the arguments Bundle. The listener is stored on the
         * instance directly.
         */
        @JvmStatic
        fun newInstance(
            startTimeMs: Long,
            endTimeMs: Long,
            bgmTimeMs: Long,
            listener: CutListener?
        ): CaptureBgmCutDialogFragment {
            val fragment = CaptureBgmCutDialogFragment().also { fragment ->
                val args = Bundle().apply {
                    putLong(EXTRA_START_TIME_MS, startTimeMs)
                    putLong(EXTRA_END_TIME_MS, endTimeMs)
                    putLong(EXTRA_BGM_DURATION_MS, bgmTimeMs)
                }
                fragment.listener = listener
                fragment.arguments = args
            }
            return fragment
        }
    }

    /**
     * onCutChanged fires after each finished drag. onCutConfirmed fires once, when the dialog is
     * closed by the done button or by cancelling.
     */
    interface CutListener {

        fun onCutConfirmed(startTimeMs: Long, endTimeMs: Long)
        fun onCutChanged(startTimeMs: Long, endTimeMs: Long)
    }

    private lateinit var tvDone: TextView
    private lateinit var trimSoundView: TrimSoundWaveView

    var listener: CutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before onCreateDialog, because that method builds the dialog with the
        // theme set now.
        setStyle(STYLE_NORMAL, R.style.CaptureBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(context!!, theme)
        dialog.setCanceledOnTouchOutside(true)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        BottomSheetUtils.disableDrag(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_bgm_cut, container, false)
        tvDone = view.findViewById(R.id.tv_done)
        trimSoundView = view.findViewById(R.id.bgm_cut)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

        // The dialog is dismissed first, then the listener gets the view's current start and end.
        tvDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismissAllowingStateLoss()
                listener?.onCutConfirmed(trimSoundView.startTime, trimSoundView.endTime)
            }
        })

        // With no arguments every time falls back to 0.
        val startTime = arguments?.getLong(EXTRA_START_TIME_MS) ?: 0
        val endTime = arguments?.getLong(EXTRA_END_TIME_MS) ?: 0
        val bgmTime = arguments?.getLong(EXTRA_BGM_DURATION_MS) ?: 0

        // Only onTrimFinished is forwarded, so positions during a drag are not reported.
        trimSoundView.trimListener = object : TrimSoundWaveView.TrimListener {
            override fun onTrimChanged(startTime: Long, endTime: Long) {
            }

            override fun onTrimStarted() {

            }

            override fun onTrimFinished(startTime: Long, endTime: Long) {
                listener?.onCutChanged(startTime, endTime)
            }
        }
        // Called after the trim listener is attached.
        trimSoundView.setTime(startTime, endTime, bgmTime)
    }

    /**
     * A cancel, such as back or a tap outside (enabled above), confirms the current range just
     * like the done button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCutConfirmed(trimSoundView.startTime, trimSoundView.endTime)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
