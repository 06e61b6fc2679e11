/*
 * Shows a horizontal, centred list of props in a bottom-sheet dialog and passes taps to a
 * presenter that loads and selects them. newInstance stores the initially selected id and a
 * business type in the arguments. onCreate reads the id, and onViewCreated wires the list before
 * asking the presenter for data. The presenter answers through showPropsList, selectPropsSuccess
 * and showError, and selections are passed out through SelectListener. The shared fields
 * currentSelectId, data and lastChangePropsTime decide which taps reach the presenter, and
 * DialogListener reports when the dialog is shown and dismissed.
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
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CapturePropsPresenter
import com.quasato.lorrenia.capturelib.capture.CapturePropsView
import com.quasato.lorrenia.capturelib.capture.ui.adapter.CapturePropsAdapter
import com.quasato.lorrenia.capturelib.capture.ui.component.CapturePropsComponent
import com.quasato.lorrenia.capturelib.capture.ui.presenter.PropsPresenter
import com.quasato.lorrenia.capturelib.capture.ui.view.CenterLayoutManager
import com.lorrenia.common.view.recyclerview.CenterRecyclerView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.hideStatusBar

class CapturePropsDialogFragment : MVPDialogFragment<CapturePropsPresenter, CapturePropsView>(), CapturePropsView, View.OnClickListener, CapturePropsComponent.PropsClickListener {

    companion object {
        /**
         * Minimum gap in milliseconds between two switches to a different prop, checked in
         * onPropsClick.
         */
        const val CHANGE_PROPS_INTERVAL = 600L

        const val EXTRA_SELECT_PROPS_ID = "select_props_id"
        const val EXTRA_PROPS_BUSINESS_TYPE = "props_business_type"

        @JvmStatic
        fun newInstance(selectPropsId: Int, businessType: Int): CapturePropsDialogFragment {
            val fragment = CapturePropsDialogFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_SELECT_PROPS_ID, selectPropsId)
            bundle.putInt(EXTRA_PROPS_BUSINESS_TYPE, businessType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var rvContent: CenterRecyclerView? = null
    val adapter: CapturePropsAdapter by lazy { CapturePropsAdapter() }
    private var tvClose: TextView? = null
    private var tvTitle: TextView? = null
    var dialogListener: DialogListener? = null
    var selectListener: SelectListener? = null
    /**
     * Id of the selected prop. It stays 0 unless the arguments give a nonzero id, and it is
     * updated on each accepted tap.
     */
    var currentSelectId = 0
    /**
     * Last list given to showPropsList. showError checks it to decide whether to close, and
     * onPropsClick hands it back to the presenter.
     */
    var data: List<CapturePropsComponent.PropsModel>? = null
    /**
     * Wall-clock time of the last accepted tap, used only for throttling in onPropsClick.
     */
    var lastChangePropsTime = 0L

    override fun createPresenter(): CapturePropsPresenter {
        return PropsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CapturePropsDialog)
        // A missing arguments bundle or a zero id leaves currentSelectId at 0.
        val propsId = arguments?.getInt(EXTRA_SELECT_PROPS_ID) ?: 0
        if (propsId != 0) {
            currentSelectId = propsId
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_capture_props, container, false)
        tvClose = view?.findViewById(R.id.tv_close)
        rvContent = view?.findViewById(R.id.rv_content)
        tvTitle = view?.findViewById(R.id.tv_title)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvClose?.setOnClickListener(this)
        rvContent?.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Taps in the adapter are reported to this fragment's onPropsClick.
        adapter.listener = this
        rvContent?.adapter = adapter
        // Loading starts only after the layout manager, adapter and listener are set, so results
        // delivered to showPropsList land in a wired list.
        initData()
    }

    private fun initData() {
        // The fallback of 1 applies only when arguments is null; a bundle without the key makes
        // getInt return 0.
        presenter().selectProps(currentSelectId, arguments?.getInt(EXTRA_PROPS_BUSINESS_TYPE) ?: 1)
    }

    private fun isHideStatusBar() {
        // The status bar is hidden only when the dialog has a window, the device is not a tablet
        // and the screen aspect type is 0.
        if (dialog?.window != null && !DeviceInfoUtils.isTabletDevice(context)) {
            val screenAspectType = DisplayUtils.getScreenAspectType()
            if (screenAspectType == 0) {
                dialog?.window?.let { window ->
                    window.hideStatusBar()
                }
            }
        }
    }

    private fun setNavBarColor(dialog: BottomSheetDialog?) {
        val screenAspectType = DisplayUtils.getScreenAspectType()
        if (screenAspectType == 0 && dialog != null) {
            // Aspect type 0 makes the window fullscreen. The navigation bar colouring below runs
            // only when the device has a navigation bar.
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (!DisplayUtils.hasNavigationBar(context)) {
            return
        }
        // Any error while setting the colours is swallowed, so dialog creation still finishes.
        try {
            // navigationBarColor needs API 21 and navigationBarDividerColor needs API 28, so each
            // has its own version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog?.window?.navigationBarColor = ResourceUtils.getColor(R.color.props_nav_bar)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog?.window?.navigationBarDividerColor = ResourceUtils.getColor(R.color.props_nav_bar)
            }
        } catch (ignored: Throwable) {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the fragment to be attached, because context!! throws otherwise.
        val dialog = BottomSheetDialog(context!!, theme)
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }
        // Status-bar hiding runs each time the dialog appears, as well as in onStart, and
        // dialogListener is told about each showing.
        dialog.setOnShowListener {
            isHideStatusBar()
            dialogListener?.onShown()
        }
        setNavBarColor(dialog)
        // The animation style is applied by reading the window attributes, changing them and
        // assigning them back to the window.
        val wlp = dialog.window?.attributes
        wlp?.windowAnimations = R.style.BottomDialogAnimation
        wlp?.let { dialog.window?.attributes = it }
        return dialog
    }

    override fun showPropsList(list: List<CapturePropsComponent.PropsModel>, scrollToSelectPos: Int?) {
        data = list
        adapter.commitData(list)
        // A null position leaves the current scroll unchanged.
        scrollToSelectPos?.let { rvContent?.scrollToPosition(it) }
    }

    override fun selectPropsSuccess(selectId: Int, propsPath: String?) {
        selectListener?.onPropsSelected(selectId, propsPath)
    }

    override fun onStart() {
        super.onStart()
        isHideStatusBar()
    }

    override fun showError(error: Throwable) {
        // A load failure always shows a toast, but the dialog closes only if no list has been
        // shown yet, so a list that is already shown stays usable.
        ToastUtils.showShortRes(R.string.props_load_failed)
        if (data.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_close) {
            dismiss()
        }
    }

    override fun onPropsClick(fileId: Int, filePosition: Int, name: String?) {
        // Taps that arrive while the fragment is not added are ignored.
        if (!isAdded) {
            return
        }
        // Always handle props that are not downloaded yet; switching to another props is throttled
        data?.takeIf {
            // Because && binds tighter than ||, a tap passes if its position is valid with
            // downloadState 0, or if it picks a different id more than 600 ms after the last
            // accepted tap. For example, if a tap is accepted at t=1000, a tap on another prop at
            // t=1400 is dropped (400 ≤ 600) and one at t=1700 is accepted (700 > 600). A repeat
            // tap on the selected id passes only through the downloadState case.
            filePosition in 0 until it.size && it[filePosition].downloadState == 0 ||
                    currentSelectId != fileId && System.currentTimeMillis() - lastChangePropsTime > CHANGE_PROPS_INTERVAL
        }?.let {
            // The time and id are recorded before the presenter call, so the next tap is throttled
            // against this one.
            lastChangePropsTime = System.currentTimeMillis()
            currentSelectId = fileId
            presenter().loadPropsList(it, fileId)
            rvContent?.scrollToPositionCenter(filePosition)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The adapter's list is cleared before dialogListener is notified and before the base
        // class handles the dismissal.
        adapter.data?.clear()
        dialogListener?.onDismissed()
        super.onDismiss(dialog)
    }

    interface DialogListener {
        fun onShown()
        fun onDismissed()
    }

    interface SelectListener {
        fun onPropsSelected(propsId: Int, propsPath: String?)
    }
}
