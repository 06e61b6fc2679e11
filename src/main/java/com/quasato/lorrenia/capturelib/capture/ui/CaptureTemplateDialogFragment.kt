/*
 * Shows a bottom-sheet dialog with a five-column grid of capture templates and hands the picked
 * template to a listener before closing. The optional preselected id comes from the fragment
 * arguments, and once the view exists it is passed to the presenter's selectTemplate. The
 * presenter answers through showTemplateList, selectTemplateSuccess or showError. Taps arrive in
 * onTemplateClick, which updates currentSelectId and lastChangePropsTime and asks the presenter to
 * load the list again. dialogListener hears show and dismiss events, and selectListener hears the
 * final selection.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CaptureTemplatePresenter
import com.quasato.lorrenia.capturelib.capture.CaptureTemplateView
import com.quasato.lorrenia.capturelib.capture.ui.adapter.CaptureTemplateAdapter
import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureTemplateComponent.TemplateClickListener
import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureTemplateComponent.TemplateModel
import com.quasato.lorrenia.capturelib.capture.ui.presenter.TemplatePresenter
import com.quasato.lorrenia.capturelib.template.TemplateDbModel
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.hideStatusBar

class CaptureTemplateDialogFragment : MVPDialogFragment<CaptureTemplatePresenter, CaptureTemplateView>(), CaptureTemplateView, TemplateClickListener {

    companion object {

        /**
         * Minimum gap in milliseconds between accepted taps, compared against differences of
         * System.currentTimeMillis in onTemplateClick.
         */
        const val CHANGE_TEMPLATE_INTERVAL: Long = 600

        const val EXTRA_SELECT_TEMPLATE_ID = "select_template_id"

        @JvmStatic
        fun newInstance(selectId: Long? = null): CaptureTemplateDialogFragment {
            val fragment = CaptureTemplateDialogFragment()
            val bundle = Bundle()
            if (selectId != null) {
                bundle.putLong(EXTRA_SELECT_TEMPLATE_ID, selectId)
            }
            fragment.arguments = bundle
            return fragment
        }

    }

    private var rvContent: RecyclerView? = null
    private var tvTitle: TextView? = null
    /**
     * Lazy, so the adapter is built on first access, which may be in onViewCreated or onDismiss.
     */
    private val adapterDelegate = lazy { CaptureTemplateAdapter() }
    val adapter: CaptureTemplateAdapter
        get() = adapterDelegate.value
    var selectListener: SelectListener? = null
    var dialogListener: DialogListener? = null
    /**
     * Last non-null list received from the presenter; a later null list leaves it unchanged.
     */
    var data: List<TemplateModel>? = null
    var currentSelectId: Long? = null
    /**
     * Time in milliseconds of the last accepted tap; starts at 0, so the first throttled tap
     * always passes.
     */
    var lastChangePropsTime = 0L

    override fun createPresenter(): CaptureTemplatePresenter {
        return TemplatePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CaptureTemplateDialogStyle)
        // Bundle.getLong yields 0 when the key was never stored, so with no preselected id this
        // becomes 0 rather than null; it is null only when arguments are absent.
        currentSelectId = arguments?.getLong(EXTRA_SELECT_TEMPLATE_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_capture_template, container, false)
        rvContent = root?.findViewById(R.id.rv_content)
        tvTitle = root?.findViewById(R.id.tv_title)
        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached; theme is the style set in onCreate.
        val dialog = BottomSheetDialog(context!!, theme)
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        // Runs each time the sheet appears, repeating the status-bar check from onStart before
        // notifying the listener.
        dialog.setOnShowListener {
            isHideStatusBar()
            dialogListener?.onShown()
        }
        setNavBarColor(dialog)
        // The animation style only takes effect once the modified attributes are assigned back to
        // the window, which happens only when a window exists.
        val attr = dialog.window?.attributes
        attr?.windowAnimations = R.style.CaptureTemplateDialogAnimation
        if (attr != null) {
            dialog.window?.attributes = attr
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The adapter's list is cleared before the listener is told and the base class finishes
        // dismissing.
        adapter.data?.clear()
        dialogListener?.onDismissed()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        isHideStatusBar()
    }

    /**
     * Hides the status bar only when a window exists, the device has no notch and the screen
     * aspect type is 0, the same aspect check that turns on FLAG_FULLSCREEN in setNavBarColor.
     */
    private fun isHideStatusBar() {
        if (dialog?.window != null && !DeviceInfoUtils.hasNotch(
                context
            ) && DisplayUtils.getScreenAspectType() == 0
        ) {
            dialog?.window?.hideStatusBar()
        }
    }

    private fun setNavBarColor(dialog: BottomSheetDialog?) {
        // Full screen for screen aspect type 0
        if (DisplayUtils.getScreenAspectType() == 0 && dialog != null) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // Any throwable from the colour lookup or the window calls is swallowed. The bar colour
        // needs API 21 and the divider colour needs API 28.
        if (DisplayUtils.hasNavigationBar(context)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && dialog != null) {
                    dialog.window?.navigationBarColor = ResourceUtils.getColor(R.color.capture_navigation_bar)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && dialog != null) {
                    dialog.window?.navigationBarDividerColor = ResourceUtils.getColor(R.color.capture_navigation_bar)
                }
            } catch (throwable: Throwable) {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Five columns that scroll vertically.
        rvContent?.layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
        adapter.listener = this
        rvContent?.adapter = adapter

        initData()
    }

    private fun initData() {
        presenter().selectTemplate(currentSelectId)
    }

    /**
     * If the presenter first sends 8 templates and later sends null, the 8 are committed again. If
     * no list ever arrived or the list is empty, a toast is shown and the dialog closes.
     */
    override fun showTemplateList(data: List<TemplateModel>?, selectPos: Int?) {
        data?.let {
            this.data = it
        }
        if (this.data.isNullOrEmpty()) {
            ToastUtils.showShortRes(R.string.capture_template_empty)
            dismissAllowingStateLoss()
        } else {
            adapter.commitData(this.data)
        }
    }

    override fun onTemplateClick(templateId: Long, position: Int, name: String?) {
        // Taps after the fragment is detached are ignored, because presenter calls would have no
        // host.
        if (!isAdded) return
        val model = data
        if (model != null) {
            // Templates in state 0 apply at once; others are throttled and skipped if already selected
            if (position >= 0 && position < model.size && model[position].downloadState == 0) {
                lastChangePropsTime = System.currentTimeMillis()
                currentSelectId = templateId
                presenter().loadTemplateList(model, templateId)
            } else if (currentSelectId == null || currentSelectId != templateId) {
                // With the last accepted tap at 500, a tap at 1000 is dropped because 500 is not
                // above 600, while a tap at 1200 is accepted because 700 is.
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastChangePropsTime > CHANGE_TEMPLATE_INTERVAL) {
                    lastChangePropsTime = currentTime
                    currentSelectId = templateId
                    presenter().loadTemplateList(model, templateId)
                }
            }
        }
    }

    /**
     * The presenter reports a finished selection, and the dialog passes it on and closes.
     */
    override fun selectTemplateSuccess(templateDBModel: TemplateDbModel) {
        selectListener?.onTemplateSelected(templateDBModel)
        dismissAllowingStateLoss()
    }

    /**
     * The dialog stays open after an error when a list is already shown, so the user can tap
     * again.
     */
    override fun showError(throwable: Throwable) {
        ToastUtils.showShortRes(R.string.capture_template_error)
        if (data.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Callbacks fired from the dialog's show listener and from onDismiss.
     */
    interface DialogListener {
        fun onShown()

        fun onDismissed()
    }

    /**
     * Receives the template that the presenter reported as selected, just before the dialog
     * closes.
     */
    interface SelectListener {
        fun onTemplateSelected(templateDBModel: TemplateDbModel)
    }


}
