/*
 * Shows a bottom sheet that offers two ways to join a call, split-screen and multi-person, and
 * passes the user's choice to the CallModeListener the host has set. onCreate picks the dialog
 * theme, onCreateDialog builds the BottomSheetDialog window, and onCreateView inflates the layout.
 * onViewCreated then binds the views, shows pending counts and mode sections read from
 * LiveCallManager.instance, and subscribes to RxBus. The sheet closes itself only when a
 * LiveSessionHolder event arrives; join taps are just forwarded.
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
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.livelib.R
import com.lorrenia.livelib.event.LiveSessionHolder
import com.lorrenia.livelib.room.LiveReporter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Bottom sheet that lets the user join a call in split-screen or multi-person mode.
 */
class LiveCallModeDialog : BaseDialogFragment() {
    /**
     * These are bound in onViewCreated, and reading any of these lateinit views before that point
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var splitLayout: View
    private lateinit var multiLayout: View
    private lateinit var tvSplitJoin: TextView
    private lateinit var tvMultiJoin: TextView
    private lateinit var tvSplitApplyNum: TextView
    private lateinit var tvMultiApplyNum: TextView

    /**
     * The host implements this. The dialog does not dismiss itself on a tap, so the callback
     * decides what happens next.
     */
    interface CallModeListener {
        fun onSplitJoinClick()
        fun onMultiJoinClick()
    }

    /**
     * Set this before the user taps; while it is null, both join buttons do nothing.
     */
    var listener: CallModeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(129848)
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
        AppMethodBeat.o(129848)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(129861)
        // context!! throws if the fragment is not attached. The theme is the one chosen in
        // onCreate.
        val bottomSheetDialog = BottomSheetDialog(context!!, theme)
        // On phones the sheet's window hides the status bar, while tablets keep it.
        if (!com.lorrenia.framework.utils.ResourceUtils.isTablet()) {
            bottomSheetDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheetDialog.window?.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }
        // The attributes are edited and then assigned back, because setting the window attributes
        // is what applies the new animation style.
        bottomSheetDialog.window?.attributes?.apply {
            windowAnimations = R.style.BottomDialogAnimation
        }?.run {
            bottomSheetDialog.window?.attributes = this
        }
        AppMethodBeat.o(129861)
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(129850)
        // With a non-null container, inflate attaches the layout and returns the container; with
        // null it returns the inflated layout itself.
        val contentView = inflater.inflate(R.layout.layout_live_call_choose_mode, container)
        AppMethodBeat.o(129850)
        return contentView
    }


    override fun onDestroy() {
        AppMethodBeat.i(129857)
        super.onDestroy()
        AppMethodBeat.o(129857)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(129854)
        super.onViewCreated(view, savedInstanceState)
        splitLayout = view.findViewById(R.id.live_call_rlyt_split)
        multiLayout = view.findViewById(R.id.live_call_rlyt_multi)
        tvSplitJoin = view.findViewById(R.id.live_call_tv_split_join)
        tvMultiJoin = view.findViewById(R.id.live_call_tv_multi_join)
        tvSplitApplyNum = view.findViewById(R.id.live_call_split_tv_apply_num)
        tvMultiApplyNum = view.findViewById(R.id.live_call_multi_tv_apply_num)

        tvSplitJoin.setOnClickListener {
            listener?.onSplitJoinClick()
        }
        tvMultiJoin.setOnClickListener {
            listener?.onMultiJoinClick()
        }

        // Each badge stays at its layout default unless its count is positive. For example, a
        // splitModelCount of 3 shows "3", while 0 leaves the badge untouched.
        val splitNum = LiveCallManager.instance.splitModelCount
        if (splitNum > 0) {
            tvSplitApplyNum.visibility = View.VISIBLE
            tvSplitApplyNum.text = splitNum.toString()
        }
        val multiNum = LiveCallManager.instance.multiModelCount
        if (multiNum > 0) {
            tvMultiApplyNum.visibility = View.VISIBLE
            tvMultiApplyNum.text = multiNum.toString()
        }
        // The split section is shown only in split mode. Each time that happens, on every view
        // creation, a split_screen_button event is reported with the role parameters.
        splitLayout.visibility = if (LiveCallManager.instance.isSplitMode) {
            val map = LiveCallManager.instance.roleParams
            LiveReporter.instance.reportEvent("live_room", "split_screen_button", map)
            View.VISIBLE
        } else {
            View.GONE
        }
        multiLayout.visibility = if (LiveCallManager.instance.isMultiMode) View.VISIBLE else View.GONE

        // Close the panel when the session event is posted
        addDispose(RxBus.getDefault().toObservable(LiveSessionHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // isAdded skips events that arrive after the fragment has left its activity.
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once state
                // has been saved.
                if (isAdded) {
                    dismissAllowingStateLoss()
                }
            })

        AppMethodBeat.o(129854)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(129868)
        super.onDestroyView()
        AppMethodBeat.o(129868)
    }


}
