/*
 * A bottom-sheet dialog fragment that lets the user set a guide value through a
 * RecordGuideTrayView. When the view is created, the tray is seeded from the shared
 * recordTempGuide value in SMRecordDataUtils.get(). Each change the user makes is written back to
 * that value and passed on to smControlTrayListener. guideDialogListener is told when the dialog
 * is shown and when it is dismissed. Both listeners are set to null in onDetach, so a host must
 * set them again after each attach.
 */
package com.lorrenia.recorder.recorderlib.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.hideStatusBar
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.general.recorder.listener.RecorderListener
import com.lorrenia.quasato.general.recorder.ui.RecordGuideTrayView

class RecordGuideVoiceDialogFragment : BaseDialogFragment() {

    /**
     * Callbacks for the host: onGuideShown runs from the dialog's show listener, and
     * onGuideDismissed runs from onDismiss before the fragment's own dismiss handling.
     */
    interface GuideDialogListener {
        fun onGuideShown();
        fun onGuideDismissed();
    }

    public var guideDialogListener: GuideDialogListener? = null

    private var guideEffect: RecordGuideTrayView? = null;

    /**
     * Guide changes reach this listener only when it also implements PitchGuideListener; other
     * RecorderListener types get nothing.
     */
    public var smControlTrayListener: RecorderListener? = null

    companion object {
        /**
         * No arguments Bundle is attached; all state comes from the listeners and the shared
         * record data.
         */
        fun newInstance(): RecordGuideVoiceDialogFragment {
            AppMethodBeat.i(134134)
            return RecordGuideVoiceDialogFragment().also {
                AppMethodBeat.o(134134)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(134154)
        super.onCreate(savedInstanceState)
        // The theme set here is the one later passed to BottomSheetDialog in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.g)
        AppMethodBeat.o(134154)
    }

    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(134156)
        // attachToRoot is false because the dialog fragment adds the view to its own window.
        val view = inflater.inflate(R.layout.o, container, false);
        AppMethodBeat.o(134156)
        return view
    }

    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(134158)
        super.onViewCreated(view, savedInstanceState)
        guideEffect = view.findViewById(R.id.E);

        guideEffect?.setOnGuideChangeListener(object :RecordGuideTrayView.OnGuideChangeListener {
            override fun onProgressChanged(progress: Int) {
                AppMethodBeat.i(134144)
                var recordParams = SMRecordDataUtils.get()
                recordParams.recordTempGuide = progress;
                var pitchListener = smControlTrayListener;

                // The listener is copied into a local so the is-check can smart-cast it; a public
                // mutable property cannot be smart-cast.
                if (pitchListener is PitchGuideListener) {
                    pitchListener.onGuideChange(progress);
                }
                AppMethodBeat.o(134144)
            }
        })

        // The listener is registered before this step, and the tray then starts at the last stored
        // value.
        guideEffect?.let {
            var recordParams = SMRecordDataUtils.get()
            it.setCurrentGuideVolume(recordParams.recordTempGuide)
        }

        AppMethodBeat.o(134158)
    }

    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(134159)
        val dialog = BottomSheetDialog(context!!, theme)
        // Tapping outside dismisses the dialog, which goes through onDismiss and notifies
        // guideDialogListener.
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var dialogWindow:Window? = dialog.window

            dialogWindow?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        setNavBarColor()
        // This runs once the window is showing, when the fragment's dialog is set, so the status
        // bar can be hidden.
        dialog.setOnShowListener {
            isHideStatusBar()
            guideDialogListener?.onGuideShown()
        }
        dialog.window?.attributes?.windowAnimations = R.style.d
        AppMethodBeat.o(134159)
        return dialog
    }

    /**
     * The status bar is hidden only on devices without a notch whose aspect type is 0; other
     * devices keep it.
     */
    private fun isHideStatusBar() {
        AppMethodBeat.i(134165)
        if (dialog?.window != null) {
            val hasNotch = DeviceInfoUtils.hasNotch(context)
            if (!hasNotch
                && DisplayUtils.getScreenAspectType() == 0
            ) {
                dialog?.window?.let { it.hideStatusBar() }
            }
        }
        AppMethodBeat.o(134165)
    }

    private fun setNavBarColor() {
        AppMethodBeat.i(134166)
        if (DisplayUtils.getScreenAspectType() == 0) {
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // Any Throwable from the color lookup or window calls is caught and ignored, so the
        // default navigation bar colors stay.
        if (DisplayUtils.hasNavigationBar(context)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog?.window?.navigationBarColor =
                        ResourceUtils.getColor(R.color.a)
                }
                // navigationBarDividerColor exists only from API 28.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    dialog?.window?.navigationBarDividerColor =
                        ResourceUtils.getColor(R.color.a)
                }
            } catch (t: Throwable) {
            }
        }
        AppMethodBeat.o(134166)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(134176)
        super.onDestroyView()
        AppMethodBeat.o(134176)
    }

    override fun onStart() {
        AppMethodBeat.i(134162)
        super.onStart()
        // The status bar is hidden again on each start, not only on the first show.
        isHideStatusBar()
        AppMethodBeat.o(134162)
    }

    override fun onDetach() {
        AppMethodBeat.i(134163)
        super.onDetach()

        // Dropping both references releases the host's listener objects when the fragment leaves
        // its host.
        guideDialogListener = null
        smControlTrayListener = null;
        AppMethodBeat.o(134163)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        AppMethodBeat.i(134161)
        guideDialogListener?.onGuideDismissed()
        super.onDismiss(dialogInterface)
        AppMethodBeat.o(134161)
    }


}
