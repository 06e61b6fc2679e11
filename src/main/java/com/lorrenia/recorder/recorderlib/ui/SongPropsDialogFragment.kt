/*
 * Shows a bottom-sheet dialog with a horizontal list of song props, backed by a presenter in an
 * MVP setup. newInstance puts the selected id into the arguments and onCreate reads it back.
 * onCreateView finds the views, and onViewCreated wires the list and asks the presenter to select
 * that id. showPropsList, showError and selectPropsSuccess implement the view side. Taps on list
 * items are throttled and sent back to the presenter with the new id, and show, dismiss and
 * selection events go to two optional listeners.
 */
package com.lorrenia.recorder.recorderlib.ui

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
import com.lorrenia.common.view.recyclerview.CenterLayoutManager
import com.lorrenia.common.view.recyclerview.CenterRecyclerView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.hideStatusBar
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.distortion.SongPropsPresenter
import com.lorrenia.recorder.recorderlib.songrecord.BaseSongPropsPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongPropsView
import com.lorrenia.recorder.recorderlib.ui.adapter.SongPropsAdapter
import com.lorrenia.recorder.recorderlib.ui.component.SongPropsComponent

class SongPropsDialogFragment : MVPDialogFragment<BaseSongPropsPresenter, SongPropsView>(), SongPropsView, View.OnClickListener, SongPropsComponent.PropsClickListener {

    /**
     * Last list passed to showPropsList; onPropsClick ignores taps while it is null.
     */
    var data: List<SongPropsComponent.Model>? = null
    var currentSelectId = 0
    var dialogListener: DialogListener? = null
    var selectListener: SelectListener? = null
    /**
     * Time in milliseconds of the last accepted prop change, used for throttling.
     */
    var lastChangePropsTime: Long = 0

    private var tvClose: TextView? = null
    private var rvContent: CenterRecyclerView? = null

    private var tvTitle: TextView? = null

    /**
     * Created once per fragment instance, so it outlives recreation of the view.
     */
    val adapter by lazy {
        SongPropsAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        const val CHANGE_PROPS_INTERVAL : Long= 600

        const val EXTRA_SELECT_PROPS_ID = "select_props_id"

        /**
         * The id is stored in the arguments so that onCreate can read it again after the fragment
         * is recreated.
         */
        @JvmStatic
        fun newInstance(selectId: Int): SongPropsDialogFragment {
            val fragment = SongPropsDialogFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_SELECT_PROPS_ID, selectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): BaseSongPropsPresenter {
        return SongPropsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.b)

        // Missing arguments or a missing key give 0, and 0 leaves currentSelectId unchanged.
        val selectId = arguments?.getInt(EXTRA_SELECT_PROPS_ID) ?: 0
        if (selectId != 0) {
            currentSelectId = selectId
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the theme set by setStyle in onCreate, and throws if the fragment has no context.
        val dialog = BottomSheetDialog(context!!, theme)

        dialog.setCanceledOnTouchOutside(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val win = dialog.window
            win?.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }

        // Status-bar hiding is repeated once the dialog shows, before the listener is told.
        dialog.setOnShowListener {
            isHideStatusBar()
            dialogListener?.onShown()
        }
        // Sets the window animation style, then writes the attributes back so the window applies
        // them.
        val window = dialog.window
        val attributes = window?.attributes

        attributes?.windowAnimations = R.style.a

        if (attributes != null) {
            dialog.window?.attributes = attributes as WindowManager.LayoutParams?
        }

        setNavBarColor(dialog)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These views are found in onCreateView, which runs first; a view that is missing stays
        // null and its wiring is skipped.
        tvClose?.setOnClickListener(this)
        rvContent?.layoutManager = CenterLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false)
        adapter.listener = this@SongPropsDialogFragment
        rvContent?.adapter = adapter
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.recorderlib_a, container, false)

        tvClose = view?.findViewById(R.id.h3)
        rvContent = view?.findViewById(R.id.H2)
        tvTitle = view?.findViewById(R.id.Q3)

        return view
    }

    override fun onStart() {
        super.onStart()
        isHideStatusBar()
    }

    /**
     * Hides the status bar only when the device has no notch and the aspect type is 0. Runs in
     * onStart and again when the dialog shows.
     */
    private fun isHideStatusBar() {
        if (dialog?.window != null) {
            if (!DeviceInfoUtils.hasNotch(context) && DisplayUtils.getScreenAspectType() == 0) {
                dialog?.window?.hideStatusBar()
            }
        }
    }

    private fun setNavBarColor(dialog: BottomSheetDialog?) {
        // Aspect type 0 also makes the window fullscreen.
        if (DisplayUtils.getScreenAspectType() == 0) {
            dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (DisplayUtils.hasNavigationBar(context)) {
            // Navigation bar colour needs API 21 and its divider colour needs API 28. Any
            // throwable is swallowed, so a failure only skips the colour settings that remain.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && dialog != null) {
                    dialog.window?.navigationBarColor = ResourceUtils.getColor(R.color.a)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && dialog != null) {
                    dialog.window?.navigationBarDividerColor = ResourceUtils.getColor(R.color.a)
                }
            } catch (e: Throwable) {
            }
        }
    }


    private fun initData() {
        (presenter() as BaseSongPropsPresenter).selectProps(currentSelectId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.h3 -> dismiss()
        }
    }

    /**
     * Keeps the list for onPropsClick, hands it to the adapter, and scrolls only when a position
     * is given.
     */
    override fun showPropsList(data: List<SongPropsComponent.Model>, selectPos: Int?) {
        this.data = data
        adapter.commitData(data)
        selectPos?.let {
            rvContent?.scrollToPosition(it)
        }
    }

    /**
     * dismissAllowingStateLoss lets this close the dialog even after the fragment state has been
     * saved.
     */
    override fun showError(throwable: Throwable) {
        ToastUtils.showShortRes(R.string.recorderlib_B1)
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Adapter items are cleared before the dismiss is passed on, and the listener is told
        // last.
        adapter.data?.clear()
        super.onDismiss(dialog)
        dialogListener?.onDismissed()
    }

    override fun selectPropsSuccess(selectId: Int, filePath: String?) {
        selectListener?.onPropsSelected(selectId, filePath)
    }

    /**
     * The parameter shadows the field, hence this.currentSelectId. A tap counts only when the
     * fragment is added, a list is loaded, the id differs and more than 600 ms have passed since
     * the last accepted tap. For example, after a change accepted at 1000, a tap at 1500 is
     * dropped and one at 1700 is taken. The presenter then re-shows the same list with the new id,
     * and the tapped item is scrolled to the centre.
     */
    override fun onPropsClick(currentSelectId: Int, position: Int, name: String?) {
        if (isAdded) {
            data?.let {
                if (this.currentSelectId != currentSelectId) {
                    if (System.currentTimeMillis() - lastChangePropsTime > CHANGE_PROPS_INTERVAL) {
                        lastChangePropsTime = System.currentTimeMillis()
                        this.currentSelectId = currentSelectId
                        (presenter() as BaseSongPropsPresenter).showPropsList(it, currentSelectId)
                        rvContent?.scrollToPositionCenter(position)
                    }

                }
            }
        }
    }

    interface DialogListener {
        fun onShown()
        fun onDismissed()
    }

    interface SelectListener {
        fun onPropsSelected(selectId: Int, filePath: String?)
    }
}
