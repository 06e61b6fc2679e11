/*
 * Shows a horizontal list of props in a bottom-sheet dialog and lets the user pick one. Once the
 * view exists, it asks the presenter for the list, passing the id that came in the arguments. The
 * presenter answers through showPropsList, showError and selectPropsSuccess. A click goes through
 * onPropsClick, which throttles repeats, and on to presenter.updateSelection; the final choice is
 * passed to selectListener. dialogListener hears when the sheet is shown and dismissed, and also
 * when the fragment is embedded without a dialog (showsDialog false).
 */
package com.lorrenia.livelib.props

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
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.common.view.recyclerview.CenterLayoutManager
import com.lorrenia.common.view.recyclerview.CenterRecyclerView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.props.adapter.LivePropsAdapter
import com.lorrenia.livelib.props.component.LivePropsComponent
import com.lorrenia.livelib.props.presenter.PropsPresenter

class LivePropsDialogFragment : MVPDialogFragment<LivePropsPresenter, LivePropsView>(),
    LivePropsView, LivePropsComponent.PropsClickListener {
    /**
     * Created on first use; onViewCreated makes this fragment its click listener.
     */
    val adapter by lazy { LivePropsAdapter() }
    /**
     * Stays null until the first showPropsList, so clicks made before the list loads are ignored.
     */
    var data: MutableList<LivePropsComponent.PropModel>? = null
    var selectListener: SelectListener? = null
    private var rvContent: CenterRecyclerView? = null
    private var tvClose: TextView? = null
    private var tvTitle: TextView? = null
    /**
     * Time in milliseconds of the last accepted selection change, checked against
     * CHANGE_PROPS_INTERVAL.
     */
    var lastChangePropsTime = 0L
    /**
     * Starts as the id from the arguments and is sent with requestProps; each accepted click
     * replaces it, and clicking the prop that is already selected does nothing.
     */
    var currentSelectId = 0

    interface DialogListener {
        fun onShown()

        fun onDismissed()
    }

    var dialogListener: DialogListener? = null

    companion object {
        const val EXTRA_SELECT_PROPS_ID = "select_props_id"
        /**
         * Minimum gap between accepted changes, in milliseconds. For example, a change at 1000 is
         * accepted, a different prop at 1500 is ignored (500 is not greater than 600), and one at
         * 1601 is accepted.
         */
        const val CHANGE_PROPS_INTERVAL = 600L

        @JvmStatic
        fun newInstance(selectId: Int): LivePropsDialogFragment {
            return LivePropsDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_SELECT_PROPS_ID, selectId)
                }
            }
        }
    }

    private fun initData() {
        presenter().requestProps(currentSelectId)
    }

    override fun createPresenter(): LivePropsPresenter {
        return PropsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.f)
        // Falls back to 0 when the fragment has no arguments.
        currentSelectId = arguments?.getInt(EXTRA_SELECT_PROPS_ID) ?: 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws unless the fragment is attached; theme is the style set in onCreate.
        val dialog = BottomSheetDialog(context!!, theme)
        if (DeviceInfoUtils.isPhoneWithoutNotch()) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // Touches outside the sheet do not close it; the close button calls dismiss.
        dialog.setCanceledOnTouchOutside(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        // Reports "shown" in dialog mode; in embedded mode showPropsList does this instead.
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                dialogListener?.onShown()
            }

        })
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.livelib_A0, container, false)
        // These views are kept for later use by onViewCreated, onPropsClick and showPropsList.
        tvClose = view?.findViewById(R.id.ca)
        rvContent = view?.findViewById(R.id.g9)
        tvTitle = view?.findViewById(R.id.gb)
        return view
    }

    override fun onDestroy() {
        // Clears both callbacks so the fragment keeps no reference to its caller after it is
        // destroyed.
        dialogListener = null
        selectListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // In embedded mode no dialog calls onDismiss, so destroying the view is what reports the
        // dismissal.
        if (!showsDialog) {
            dialogListener?.onDismissed()
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        dialogListener?.onDismissed()
        super.onDismiss(dialog)
    }

    override fun onPropsClick(
        propId: Int,
        propPos: Int,
        propName: String?
    ) {
        // Ignores clicks that arrive after the fragment is detached.
        if (!isAdded) {
            return
        }
        if (data != null) {
            if (currentSelectId != propId) {
                // Accepts a change only when the list is loaded, the id is different and more than
                // 600 ms have passed.
                if (System.currentTimeMillis() - lastChangePropsTime > CHANGE_PROPS_INTERVAL) {
                    // The time and id are saved before the presenter call, so a second click
                    // within the interval is ignored whatever updateSelection does.
                    lastChangePropsTime = System.currentTimeMillis()
                    currentSelectId = propId
                    data?.let {
                        presenter().updateSelection(it, propId)
                    }
                    // An exception from the cast or the position lookup is logged and swallowed,
                    // so the selection still goes ahead.
                    try {
                        (rvContent?.layoutManager as LinearLayoutManager).apply {
                            val firstItemPosition: Int = findFirstVisibleItemPosition()
                            val lastItemPosition: Int = findLastVisibleItemPosition()
                            // Scrolls only when the prop is on screen; with positions 2 to 5
                            // visible, propPos 4 scrolls and propPos 7 does not.
                            if (propPos >= firstItemPosition && propPos <= lastItemPosition) {
                                //选中位置在可视范围内时，滚动到该位置
                                rvContent?.smoothScrollToPosition(propPos)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.debug(e.message)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isAdded) {
                    dismiss()
                }
            }
        })
        // Set before the adapter and before initData, so the list has a horizontal layout when the
        // presenter returns data.
        rvContent?.layoutManager =
            CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter.listener = this
        rvContent?.adapter = adapter
        initData()
    }

    /**
     * Keeping props in data enables clicks; selectPos, when given, centres that item; in embedded
     * mode this is the point where "shown" is reported.
     */
    override fun showPropsList(props: MutableList<LivePropsComponent.PropModel>, selectPos: Int?) {
        data = props
        adapter.commitData(props)
        if (selectPos != null) {
            rvContent?.scrollToPositionCenter(selectPos)
        }
        if (!showsDialog) {
            dialogListener?.onShown()
        }
    }

    /**
     * Any load failure shows a short toast and closes the fragment.
     */
    override fun showError(throwable: Throwable) {
        ToastUtils.showShortRes(R.string.livelib_e6)
        dismiss()
    }

    /**
     * No one is told once onDestroy has cleared selectListener.
     */
    override fun selectPropsSuccess(propId: Int, propFilePath: String) {
        selectListener?.onPropsSelected(propId, propFilePath)
    }

    interface SelectListener {
        fun onPropsSelected(propId: Int, propFilePath: String)
    }
}
