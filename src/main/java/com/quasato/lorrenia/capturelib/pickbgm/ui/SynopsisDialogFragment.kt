/*
 * Shows a bottom-sheet dialog whose tab strip and pager list background-music categories for one
 * recording. onCreate applies the dialog style and builds the pager adapter from the recording id
 * argument. onViewCreated then binds the views, links the tab strip to the pager and calls
 * loadData. loadData asks the presenter for the main data using the recording id, topic id and
 * business type arguments. The presenter answers through onDataChanged, which installs the tabs
 * and returns to the first page, or through onNetError, which shows the error state. Switching to
 * a different page and dismissing the dialog both post a BgmPickHelper event on RxEventBus.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.BottomSheetUtils
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.PickBgmActivity
import com.quasato.lorrenia.capturelib.pickbgm.adapter.SynopsisDialogPagerAdapter
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmMainPresenter
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmMainView
import com.quasato.lorrenia.capturelib.pickbgm.tools.BgmPickHelper
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmMainRes
import com.quasato.lorrenia.capturelib.pickbgm.presenter.BgmMainPresenter as BgmMainPresenterImpl
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.rx.RxEventBus
import java.util.concurrent.CopyOnWriteArrayList

class SynopsisDialogFragment : MVPDialogFragment<BgmMainPresenter, BgmMainView>(), BgmMainView {
    private var errorView: View? = null
    private var vLoading: STLoadingView? = null
    private var tvTip: TextView? = null
    private var vtbPager: SlidingTabLayout? = null
    private var vpgPager: ViewPager? = null
    private var lytContent: View? = null
    private lateinit var pagerAdapter: SynopsisDialogPagerAdapter
    /**
     * Starts at 0, so the first page counts as already selected and its initial selection posts no
     * event; a null value is treated as a change.
     */
    private var mCurrentItem: Int? = 0
    private var mCurrentRecordingId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(125046)
        super.onViewCreated(view, savedInstanceState)
        errorView = view.findViewById(R.id.lyt_error)
        vtbPager = view.findViewById(R.id.vtb_pager)
        vpgPager = view.findViewById(R.id.vpg_pager)
        vLoading = view.findViewById(R.id.v_loading)
        tvTip = view.findViewById(R.id.tv_tip)
        lytContent = view.findViewById(R.id.lyt_content)

        // The activity is started through the parent fragment, so the result for request code 102
        // goes to that fragment rather than this dialog. If there is no parent fragment, nothing
        // is launched, but the dialog is still dismissed.
        view.findViewById<View>(R.id.btn_change_sound).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(125020)
                val intent = Intent(context, PickBgmActivity::class.java)
                intent.putExtra("is_start_for_result", true)
                intent.putExtra("pick_from", "changesounds")
                parentFragment?.startActivityForResult(intent, 102)
                dismiss()
                AppMethodBeat.o(125020)
            }
        })
        // pagerAdapter is lateinit and is only assigned in onCreate, so it must be set before this
        // line runs.
        vpgPager?.adapter = pagerAdapter
        vtbPager?.setViewPager(vpgPager)
        vpgPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(125025)
                // Posts an event only when the position really changes: moving from page 0 to page
                // 1 posts one, while selecting page 1 again does not.
                if (mCurrentItem == null || mCurrentItem != position) {
                    RxEventBus.getInstance().post(BgmPickHelper())
                }
                mCurrentItem = position
                AppMethodBeat.o(125025)
            }

        })
        loadData()
        AppMethodBeat.o(125046)
    }

    override fun createPresenter(): BgmMainPresenter {
        AppMethodBeat.i(125034)
        val presenter = createMainPresenter()
        AppMethodBeat.o(125034)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(125038)
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog reads `theme` for the
        // BottomSheetDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SynopsisBottomSheetDialog)
        // If the argument is missing, the adapter receives an empty string instead of null.
        val recordingId = arguments?.getString(BGM_RECORDING_ID) ?: ""
        pagerAdapter = SynopsisDialogPagerAdapter(childFragmentManager, recordingId)
        AppMethodBeat.o(125038)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppMethodBeat.i(125041)
        val view = inflater.inflate(R.layout.dialog_synopsis, container, false)
        AppMethodBeat.o(125041)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(125048)
        // Throws if the fragment is not attached to a context when the dialog is created.
        val dialog = BottomSheetDialog(context!!, theme)
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        BottomSheetUtils.disableDrag(dialog)
        AppMethodBeat.o(125048)
        return dialog
    }

    private fun loadData() {
        AppMethodBeat.i(125066)
        errorView?.visibility = View.VISIBLE
        vLoading?.visibility = View.VISIBLE
        tvTip?.visibility = View.GONE
        // Missing arguments fall back to an empty string for both ids and to 0 for the business
        // type.
        val recordingId = arguments?.getString(BGM_RECORDING_ID) ?: ""
        val topicId = arguments?.getString(BGM_TOPIC_ID) ?: ""
        val businessType = arguments?.getInt(BGM_ID_BUSINESS_TYPE) ?: 0
        (presenter() as BgmMainPresenter).loadBgmMain(recordingId, topicId, businessType)
        AppMethodBeat.o(125066)
    }

    /**
     * Whatever isShow is, the loading view is hidden and the tip is shown; only the error layout
     * follows the flag.
     */
    private fun showError(isShow: Boolean) {
        AppMethodBeat.i(125061)
        errorView?.visibility = if (isShow) View.VISIBLE else View.GONE
        vLoading?.visibility = View.GONE
        tvTip?.visibility = View.VISIBLE
        AppMethodBeat.o(125061)
    }

    override fun onDataChanged(data: BgmMainRes) {
        AppMethodBeat.i(125051)
        lytContent?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        showError(false)
        // The tabs are copied into a new list before the tab strip is refreshed. Resetting to page
        // 0 comes last, so the selection applies to the new tabs; if the pager was on another
        // page, onPageSelected runs and posts an event.
        pagerAdapter.tabs = CopyOnWriteArrayList(data.tabs)
        vtbPager?.notifyDataSetChanged()
        vpgPager?.currentItem = 0
        AppMethodBeat.o(125051)
    }

    override fun onNetError() {
        AppMethodBeat.i(125054)
        showError(true)
        AppMethodBeat.o(125054)
    }

    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(125058)
        // Posted before the superclass dismiss handling, so every way of closing the dialog,
        // including the change-sound button, sends this event.
        RxEventBus.getInstance().post(BgmPickHelper())
        super.onDismiss(dialog)
        AppMethodBeat.o(125058)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(125091)
        super.onDestroyView()
        AppMethodBeat.o(125091)
    }

    private fun createMainPresenter(): BgmMainPresenterImpl {
        AppMethodBeat.i(125032)
        val presenter = BgmMainPresenterImpl()
        AppMethodBeat.o(125032)
        return presenter
    }

    companion object {
        /**
         * These argument keys are read in onCreate and loadData; the bundle is filled by whoever
         * creates the dialog.
         */
        private const val BGM_RECORDING_ID = "recording_id"
        private const val BGM_TOPIC_ID = "topic_id"
        private const val BGM_ID_BUSINESS_TYPE = "bgm_id_business_type"
    }
}
