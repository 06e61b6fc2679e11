/*
 * Shows a bottom-sheet dialog where the user picks a start and end time on an audio waveform and
 * reports the choice through TimeListener. The companion factory puts the audio path and times
 * into the arguments Bundle and sets the listener directly on the fragment. onCreateView binds the
 * three views, then onViewCreated runs initData, which reads those arguments into the wave view
 * and wires up the buttons. The clickConfirm flag is shared between the confirm handler and
 * onDismiss, so a confirmed close reports only onConfirm and any other close reports only
 * onDismiss.
 */
package com.quasato.lorrenia.capturelib.countdown

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.BottomSheetUtils

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CountDownPresenter
import com.quasato.lorrenia.capturelib.capture.CountDownView2
import com.quasato.lorrenia.capturelib.countdown.CountDownBaseView as CountDownPresenterImpl
import com.lorrenia.framework.base.mvp.MVPDialogFragment

class CaptureCountDownDialogFragment : MVPDialogFragment<CountDownPresenter, CountDownView2>(), CountDownView2 {

    private lateinit var waveView: CountDownSelectWaveView
    private lateinit var ivClose: ImageView
    private lateinit var tvConfirm: TextView
    /**
     * Set as a plain field by the factory and never stored in the arguments, so a fragment the
     * system recreates has it null, and every callback is skipped through the safe call.
     */
    var timeListener: TimeListener? = null
    /**
     * Set just before dismiss() on confirm, so onDismiss can tell a confirm apart from a close,
     * cancel or outside touch.
     */
    private var clickConfirm = false
    /**
     * The presenter comes from createCountDownPresenter, whose CountDownPresenterImpl is the
     * import alias for CountDownBaseView.
     */
    override fun createPresenter(): CountDownPresenter {
        return createCountDownPresenter()
    }

    fun createCountDownPresenter(): CountDownPresenter {
        return CountDownPresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here so that theme already holds R.style.CountDownDialog when onCreateDialog reads
        // it.
        setStyle(STYLE_NORMAL, R.style.CountDownDialog)
    }

    private fun initData() {
        // The fallbacks apply only when arguments is null; Bundle.getLong returns 0 for a missing
        // key, so with arguments present but no end time, endTime is 0 rather than 15000.
        val audioPath = arguments?.getString(EXTRA_AUDIO_PATH) ?: ""
        val startTime = arguments?.getLong(EXTRA_AUDIO_START_TIME) ?: 0
        val endTime = arguments?.getLong(EXTRA_AUDIO_END_TIME) ?: 15 * 1000L
        val duration = arguments?.getLong(EXTRA_AUDIO_DURATION) ?: 0
        val startPlayTime = arguments?.getLong(EXTRA_AUDIO_START_PLAY_TIME) ?: 0
        // Seek events from the wave view are forwarded unchanged to the listener while the dialog
        // is open.
        waveView.seekListener = object : CountDownSelectWaveView.SeekListener {
            override fun onSeek(start: Long, end: Long) {
                timeListener?.onSeek(start, end)
            }
        }
        waveView.setData(audioPath, startTime, endTime, duration, startPlayTime)
        tvConfirm.setOnClickListener {
            clickConfirm = true
            // The reported range is read from the wave view at click time, not from the original
            // arguments.
            timeListener?.onConfirm(waveView.startTimeForCapture(), waveView.endTimeForCapture())
            dismiss()
        }
        ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is built.
        val dialog = BottomSheetDialog(context!!, theme)
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        // Drag is turned off through BottomSheetUtils.disableDrag before the dialog is returned.
        BottomSheetUtils.disableDrag(dialog)
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_capture_count_down, container, false)
        tvConfirm = view.findViewById(R.id.tv_count_down_confirm)
        waveView = view.findViewById(R.id.count_down_wave_view)
        ivClose = view.findViewById(R.id.iv_close)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run after onCreateView, because it uses the lateinit views assigned there.
        initData()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super so the listener hears the close before the framework tears the dialog
        // down.
        if (!clickConfirm) {
            timeListener?.onDismiss()
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface TimeListener {

        fun onConfirm(start: Long, end: Long)
        fun onSeek(start: Long, end: Long)
        fun onDismiss()
    }

    companion object {

        private const val EXTRA_AUDIO_PATH = "audio_path"
        private const val EXTRA_AUDIO_START_TIME = "audio_start_time"
        private const val EXTRA_AUDIO_END_TIME = "audio_end_time"
        private const val EXTRA_AUDIO_DURATION = "audio_duration"
        private const val EXTRA_AUDIO_START_PLAY_TIME = "audio_start_play_time"
        /**
         * Each time value is stored under its own key; realStartTime is saved as the start-play
         * time that initData passes last to setData.
         */
        fun create(
            audioPath: String,
            startTime: Long,
            endTime: Long,
            duration: Long,
            realStartTime: Long,
            timeListener: TimeListener?
        ): CaptureCountDownDialogFragment {
            val fragment = CaptureCountDownDialogFragment()
            val args = Bundle()
            fragment.timeListener = timeListener
            args.putString(EXTRA_AUDIO_PATH, audioPath)
            args.putLong(EXTRA_AUDIO_START_TIME, startTime)
            args.putLong(EXTRA_AUDIO_END_TIME, endTime)
            args.putLong(EXTRA_AUDIO_DURATION, duration)
            args.putLong(EXTRA_AUDIO_START_PLAY_TIME, realStartTime)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(
            audioPath: String,
            startTime: Long,
            endTime: Long,
            duration: Long,
            realStartTime: Long,
            timeListener: TimeListener?
        ): CaptureCountDownDialogFragment {

            return create(
                audioPath,
                startTime,
                endTime,
                duration,
                realStartTime,
                timeListener
            )
        }
    }
}
