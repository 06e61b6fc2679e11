/*
 * Base class for drawer dialogs that open as a bottom sheet held fully expanded. onCreate applies
 * the drawer style, and onCreateDialog builds a BottomSheetDialog with window flags, an animation
 * and a ShowListener. Once the dialog is shown, that listener locks the sheet open. onViewCreated
 * inflates the subclass layout, runs initView and then asks the presenter for data, which comes
 * back through onDataShow for subclasses to display. Item clicks are passed on to
 * drawerInteraction, and hasNewItems reads the cached groups to report red-dot items.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveDrawerGroupEntity
import com.lorrenia.livelib.bean.LiveDrawerItemBean
import com.lorrenia.livelib.config.LiveCache
import com.lorrenia.livelib.room.anchortask.LiveDrawerPresenter
import com.lorrenia.livelib.room.component.LiveDrawerEntryComponent
import com.lorrenia.livelib.room.contract.IimListener
import com.lorrenia.livelib.room.contract.LiveDrawerPresenterBase

/**
 * 抽屉弹窗基类
 * @see LiveAnchorDrawerDialogFragment
 */
abstract class BaseLiveDrawerDialogFragment :
    MVPDialogFragment<LiveDrawerPresenterBase, IimListener>(),
    IimListener,
    LiveDrawerEntryComponent.ItemClickListener {

    /**
     * Receives forwarded item clicks; while it is null, clicks are dropped.
     */
    var drawerInteraction: LiveDrawerEntryComponent.ItemClickListener? = null

    /**
     * 返回布局id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Runs in onViewCreated before presenter().onShow(), so subclasses should bind views and
     * adapters here.
     */
    abstract fun initView(rootView: View, savedInstanceState: Bundle?)


    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which passes the resulting theme to BottomSheetDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LiveDrawerDialog)

    }

    private class ShowListener(private val dialog: BottomSheetDialog) :
        DialogInterface.OnShowListener {

        override fun onShow(di: DialogInterface?) {
            AppMethodBeat.i(128874)
            // The sheet container only exists once the dialog is shown, which is why this setup
            // lives in an OnShowListener.
            val bottomSheet = dialog.delegate?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // Not hideable, so swiping down cannot dismiss the sheet.
                bottomSheetBehavior.isHideable = false
                bottomSheetBehavior.setBottomSheetCallback(SheetCallback(bottomSheetBehavior))
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            AppMethodBeat.o(128874)
        }

        /**
         * 屏蔽滑动事件
         */
        private class SheetCallback(private val behavior: BottomSheetBehavior<*>) :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                AppMethodBeat.i(128869)
                // Any drag is turned straight back to expanded, so the sheet cannot be moved. The
                // dialog closes by an outside touch or by the subclass's own controls.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                AppMethodBeat.o(128869)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }


    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to a context.
        val dialog: BottomSheetDialog = BottomSheetDialog(context!!, theme)
        // Fullscreen is requested only on devices that DeviceInfoUtils reports as having no notch.
        if (!DeviceInfoUtils.hasNotch(context)) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        // The attributes are assigned back to the window so the changed windowAnimations take
        // effect.
        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        lp?.windowAnimations = R.style.LiveDrawerAnimation
        lp?.let {
            dialog.window?.attributes = it
        }
        dialog.setOnShowListener(ShowListener(dialog))
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        // Data is requested each time the view is created; results arrive through onDataShow.
        presenter().onShow()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // region base
    override fun createPresenter(): LiveDrawerPresenterBase {
        return LiveDrawerPresenter()
    }

    /**
     * No-op by default; subclasses may override it.
     */
    open fun showError(code: Int, error: String?) {
        //do nothing
    }

    /**
     * Ignores the data in the base class; subclasses override it to show groups.
     */
    override fun onDataShow(data: MutableList<LiveDrawerGroupEntity>?) {
    }
    // endregion

    override fun onItemClick(entity: LiveDrawerItemBean) {
        drawerInteraction?.onItemClick(entity)
    }


    companion object {
        /**
         * 是否有新（红点）项
         */
        fun hasNewItems(): Boolean {
            // Returns true as soon as any group holds an item with isShowNew. For example, with
            // groups [items=null, items=[A(false), B(true)]], the first is skipped and the second
            // returns true. A null cache gives false.
            AppMethodBeat.i(128871)
            LiveCache.drawerGroups?.let {
                for (group in it) {
                    if (group.items?.any { it.isShowNew } == true) {
                        // The trace exit must also run before this early return.
                        AppMethodBeat.o(128871)
                        return true
                    }
                }
            }
            AppMethodBeat.o(128871)
            return false
        }
    }


    fun reloadData(){
        // Repeats the same request made in onViewCreated; the results again come through
        // onDataShow.
        presenter().onShow()
    }
}
