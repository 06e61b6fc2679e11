/*
 * Shows a bottom sheet after a call request fails, offering to apply again or to pick another
 * person, and passes the tap to a RequestFailListener the host sets. The window setup follows the
 * usual order: theme in onCreate, BottomSheetDialog in onCreateDialog, layout in onCreateView,
 * click wiring in onViewCreated. onDestroy drops the listener so the fragment no longer references
 * the host once it is gone.
 */
package com.lorrenia.livelib.room.videocall

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.livelib.R

class LiveCallRequestFailDialog : BaseDialogFragment() {
    /**
     * These are assigned in onViewCreated and must not be read before it runs.
     */
    private lateinit var tvChangePerson: TextView
    private lateinit var tvReApply: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(129871)
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
        AppMethodBeat.o(129871)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(129878)
        // context!! throws if the fragment is detached. On phones the sheet also hides the status
        // bar.
        val bottomSheetDialog = BottomSheetDialog(context!!, theme)
        if (!ResourceUtils.isTablet()) {
            bottomSheetDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheetDialog.window?.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }
        // Assigning the edited attributes back is what applies the animation style to the window.
        bottomSheetDialog.window?.attributes?.apply {
            windowAnimations = R.style.BottomDialogAnimation
        }?.run {
            bottomSheetDialog.window?.attributes = this
        }
        AppMethodBeat.o(129878)
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(129872)
        val contentView = inflater.inflate(R.layout.layout_live_call_request_fail, container)
        AppMethodBeat.o(129872)
        return contentView
    }

    override fun onDestroy() {
        AppMethodBeat.i(129875)
        // Cleared before super, so no callback reaches the host after destruction; a late tap
        // simply does nothing.
        listener = null
        super.onDestroy()
        AppMethodBeat.o(129875)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(129874)
        super.onViewCreated(view, savedInstanceState)
        tvReApply = view.findViewById(R.id.live_call_request_fail_re_apply)
        tvChangePerson = view.findViewById(R.id.live_call_request_fail_change_person)

        // Taps do not dismiss the sheet; the listener decides what follows.
        tvReApply.setOnClickListener {
            listener?.onReApplyClick()
        }
        tvChangePerson.setOnClickListener {
            listener?.onChangePersonClick()
        }

        AppMethodBeat.o(129874)
    }

    interface RequestFailListener {
        fun onReApplyClick()
        fun onChangePersonClick()
    }

    /**
     * The listener is not stored in arguments, so a sheet recreated by the system starts with null
     * and ignores taps until the host sets it again.
     */
    var listener: RequestFailListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): LiveCallRequestFailDialog {
            AppMethodBeat.i(129846)
            val fragment = LiveCallRequestFailDialog()
            // An empty Bundle is set because the sheet takes no arguments.
            fragment.arguments = Bundle()
            AppMethodBeat.o(129846)
            return fragment
        }
    }

    override fun onDestroyView() {
        AppMethodBeat.i(129884)
        super.onDestroyView()
        AppMethodBeat.o(129884)
    }

}
