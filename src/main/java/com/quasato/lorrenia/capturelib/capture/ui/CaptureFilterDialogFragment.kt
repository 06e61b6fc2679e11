/*
 * Shows a bottom sheet with a horizontal, centering list of filters and reports the user's pick.
 * newInstance puts the selected id and filter type into the arguments, onCreate reads them back,
 * and onViewCreated wires the adapter, sets the title and asks the presenter to load special
 * filters for type 0 or default filters for type 1. The presenter answers through showFilters,
 * which fills the adapter and centers the selection, or through showError, which shows a toast and
 * closes the sheet. Adapter clicks go back to the presenter through applySelection and out to
 * selectListener, while dialogListener hears show and dismiss.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.ui.adapter.CaptureFilterAdapter
import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureFilterComponent
import com.quasato.lorrenia.capturelib.capture.ui.presenter.FilterPresenter
import com.quasato.lorrenia.capturelib.capture.ui.view.CenterLayoutManager
import com.quasato.lorrenia.capturelib.contract.BaseFilterPresenter
import com.quasato.lorrenia.capturelib.capture.FilterView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.CenterRecyclerView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils

class CaptureFilterDialogFragment : MVPDialogFragment<BaseFilterPresenter, FilterView>(), FilterView, View.OnClickListener,
    CaptureFilterComponent.FilterClickListener {
    /**
     * Id of the filter to mark as selected, read from the arguments in onCreate and 0 when none
     * was passed.
     */
    var currentSelectId = 0
    /**
     * Either TYPE_STYLEFILTER or TYPE_FACETHEME. It picks both the title and which presenter load
     * runs, and any other value gets the style title and no load.
     */
    var type = 0
    /**
     * Created on first access in onViewCreated and kept for the fragment's life, so a recreated
     * view reuses the same adapter with this fragment as its listener.
     */
    val adapter: CaptureFilterAdapter by lazy {
        CaptureFilterAdapter()
    }

    private var tvTitle: TextView? = null
    private var tvClose: TextView? = null
    private var rvContent: CenterRecyclerView? = null
    var dialogListener: DialogListener? = null
    var selectListener: SelectListener? = null
    /**
     * Last list passed to showFilters. While it is null, onFilterClick skips applySelection and
     * scrolling but still notifies selectListener.
     */
    var data: List<Any>? = null

    companion object {
        @JvmStatic
        fun newInstance(selectFilterId: Int, filter_type: Int): CaptureFilterDialogFragment {
            AppMethodBeat.i(122218)
            val selectFilterDialogFragment = CaptureFilterDialogFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_SELECT_FILTER_ID, selectFilterId)
            bundle.putInt(EXTRA_FILTER_TYPE, filter_type)
            selectFilterDialogFragment.arguments = bundle
            AppMethodBeat.o(122218)
            return selectFilterDialogFragment
        }

        const val EXTRA_SELECT_FILTER_ID = "select_filter_id"
        const val EXTRA_FILTER_TYPE = "filter_type"

        const val TYPE_STYLEFILTER = 0

        const val TYPE_FACETHEME = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(122266)
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CaptureFilterDialog)
        // getInt yields 0 for a missing key, and the elvis covers absent arguments, so both cases
        // select id 0 and the style filter type.
        currentSelectId = arguments?.getInt(EXTRA_SELECT_FILTER_ID) ?: 0
        type = arguments?.getInt(EXTRA_FILTER_TYPE) ?: 0
        AppMethodBeat.o(122266)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(122267)
        val view = inflater.inflate(R.layout.dialog_capture_filter, container, false)
        tvClose = view?.findViewById(R.id.tv_close)
        rvContent = view?.findViewById(R.id.rv_content)
        tvTitle = view?.findViewById(R.id.tv_title)
        AppMethodBeat.o(122267)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(122271)
        super.onViewCreated(view, savedInstanceState)
        tvClose?.setOnClickListener(this)

        rvContent?.layoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter.listener = this
        rvContent?.adapter = adapter
        tvTitle?.text = if (type == TYPE_FACETHEME) ResourceUtils.getString(R.string.capture_face_theme_title) else ResourceUtils.getString(R.string.capture_style_filter_title)
        initData()
        AppMethodBeat.o(122271)
    }

    /**
     * The when has no else branch, so an unknown type sends no request and the list stays empty.
     */
    private fun initData() {
        AppMethodBeat.i(122275)
        //请求加载数据
        when (type) {
            TYPE_STYLEFILTER -> presenter().loadSpecialFilters(currentSelectId)
            TYPE_FACETHEME -> presenter().loadDefaultFilters(currentSelectId)
        }
        AppMethodBeat.o(122275)
    }

    override fun createPresenter(): BaseFilterPresenter {
        AppMethodBeat.i(122259)
        val filterPresenter = FilterPresenter()
        AppMethodBeat.o(122259)
        return filterPresenter
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(122301)
        if (v?.id == R.id.tv_close) {
            dismiss()
        }
        AppMethodBeat.o(122301)
    }

    /**
     * The isAdded check drops clicks that arrive after the fragment is detached. The id argument
     * goes into the listener parameter named pos, and name goes into filterId.
     */
    override fun onFilterClick(id: Int, position: Int, name: String?) {
        AppMethodBeat.i(122291)
        if (isAdded) {
            data?.let {
                presenter().applySelection(it, id)
                rvContent?.smoothScrollToPosition(position)
            }
            selectListener?.onFilterSelected(id, name, type)
        }
        AppMethodBeat.o(122291)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(122283)
        // context!! throws if the fragment is not attached. theme is the style set by setStyle in
        // onCreate.
        val dialog = BottomSheetDialog(context!!, theme)
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.let {
                it.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            }
        }
        dialog.setOnShowListener {
            AppMethodBeat.i(122232)
            dialogListener?.onShown()
            AppMethodBeat.o(122232)
        }
        // The window attributes are edited and then written back through the window, so the new
        // animation style takes effect.
        dialog.window?.attributes?.let { lp ->
            lp.windowAnimations = R.style.CaptureFilterDialogAnimation
            dialog.window?.attributes = lp
        }
        AppMethodBeat.o(122283)
        return dialog
    }

    /**
     * The listener is told about the dismissal before the superclass handles it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(122293)
        dialogListener?.onDismissed()
        super.onDismiss(dialog)
        AppMethodBeat.o(122293)
    }

    /**
     * Any load failure shows a fixed toast and closes the sheet instead of leaving an empty list
     * on screen.
     */
    override fun showError(e: Throwable) {
        AppMethodBeat.i(122287)
        ToastUtils.showShortRes(R.string.capture_filter_load_failed)
        dismiss()
        AppMethodBeat.o(122287)
    }

    /**
     * Stores the list for later applySelection calls. A null selectPosition leaves the scroll
     * position untouched, while a value of 3 centers the fourth item.
     */
    override fun showFilters(data: List<Any>, selectPosition: Int?) {
        AppMethodBeat.i(122285)
        this.data = data
        adapter.commitData(data)
        selectPosition?.let {
            rvContent?.scrollToPositionCenter(selectPosition)
        }
        AppMethodBeat.o(122285)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(122314)
        super.onDestroyView()
        AppMethodBeat.o(122314)
    }

    interface DialogListener {
        fun onDismissed()
        fun onShown()
    }

    interface SelectListener {
        fun onFilterSelected(pos: Int, filterId: String?, type: Int)
    }

    init {
        AppMethodBeat.i(122304)
        AppMethodBeat.o(122304)
    }
}
