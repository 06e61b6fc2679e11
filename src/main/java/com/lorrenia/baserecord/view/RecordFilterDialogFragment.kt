/*
 * Shows a bottom-sheet dialog where the user picks a recording filter from a horizontal list, and
 * can switch to a second list of sub-filters. newInstance packs the filter list, the initially
 * selected id and the type into arguments, and the type picks both the presenter class and the
 * title text. The presenter pushes lists back through showFilters and showSubFilters, while item
 * clicks come in through onFilterClick and onFilterSelect. isSubFilterShowing switches between the
 * two panels and decides how clicks, close and back are handled. selectListener hears every
 * selection, and dialogListener hears level and panel visibility and gets the final filter list
 * when the fragment goes away.
 */
package com.lorrenia.baserecord.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.R
import com.lorrenia.baserecord.component.RecordFilterItemComponent
import com.lorrenia.baserecord.component.RecordFilterOnlineItemComponent
import com.lorrenia.baserecord.filter.BaseRecordFilterPresenter
import com.lorrenia.baserecord.filter.BaseRecordFilterView
import com.lorrenia.baserecord.filter2.RecordFilterPresenter
import com.lorrenia.baserecord.filter2.RecordFilterPresenter2
import com.lorrenia.common.view.recyclerview.CenterLayoutManager
import com.lorrenia.common.view.recyclerview.CenterRecyclerView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.setFadeInAnim
import com.lorrenia.framework.utils.view.setFadeOutAnim
import com.lorrenia.quasato.video.model.RecordFilterBean

/**
 * Implements the click listeners of both item components, so the same fragment gets clicks from
 * the main list and from the sub list.
 */
class RecordFilterDialogFragment : MVPDialogFragment<BaseRecordFilterPresenter, BaseRecordFilterView>(), BaseRecordFilterView,
    View.OnClickListener, RecordFilterItemComponent.FilterClickListener,
    RecordFilterOnlineItemComponent.FilterClickListener {
    private var tvClose: TextView? = null
    private var rvContent: CenterRecyclerView? = null
    private var rvSubContent: RecyclerView? = null
    private var tvTitle: TextView? = null
    private var lytTitle: View? = null
    private var ivBack: ImageView? = null
    private var ivConfirm: ImageView? = null

    private var tvSubFilter: TextView? = null
    private var lytSubFilter: View? = null

    /**
     * Read lazily from arguments, so it is only valid after arguments are set; a missing value
     * gives 0, which equals TYPE_STYLEFILTER.
     */
    val type: Int by lazy { arguments?.getInt(EXTRA_FILTER_TYPE) ?: 0 }

    /**
     * adapter feeds rvContent and subAdapter feeds rvSubContent; onCreate registers their item
     * components before any view is attached.
     */
    val adapter = LegoAdapter()
    val subAdapter = LegoAdapter()

    /**
     * Becomes true when showSubFilters runs with isInit set, and false again in
     * backToParentFilter; onFilterClick, onClick, onBackPressed and needShowLevel all branch on
     * it.
     */
    var isSubFilterShowing: Boolean = false

    /**
     * Callbacks about the dialog itself, as opposed to SelectListener, which receives individual
     * filter choices.
     */
    interface DialogListener {
        fun onShowLevelChanged(show: Boolean)
        fun onSubFilterShowingChanged(show: Boolean)
        fun onFilterSaved(filterList: List<RecordFilterBean>, type: Int)
    }

    interface SelectListener {
        fun onFilterChanged(filter: RecordFilterBean, type: Int)
        fun onSubFilterChanged(filter: RecordFilterBean, type: Int, subFilter: RecordFilterBean)
    }

    var dialogListener: DialogListener? = null
    var selectListener: SelectListener? = null

    /**
     * The last lists committed to each adapter, kept so that a later click can hand the same list
     * back to the presenter and find the clicked position.
     */
    var data: List<*>? = null
    var subData: List<*>? = null

    /**
     * Ids of the selected main filter and sub-filter; the main id starts from arguments, and the
     * sub id stays 0 until a sub-item is clicked.
     */
    var currentSelectId: Int = 0
    var currentSelectSubId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Methods here bracket their bodies with AppMethodBeat.i and AppMethodBeat.o using the
        // same number; early returns call o first so the pairs stay matched.
        AppMethodBeat.i(133533)
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which passes the resulting theme to the
        // BottomSheetDialog.
        setStyle(STYLE_NORMAL, R.style.baserecord_c)
        currentSelectId = arguments?.getInt(EXTRA_SELECT_FILTER_ID) ?: 0
        adapter.register(RecordFilterItemComponent(this))
        adapter.register(RecordFilterOnlineItemComponent(this))
        subAdapter.register(RecordFilterItemComponent(this))
        AppMethodBeat.o(133533)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(133539)
        val dialog = BottomSheetDialog(context!!, theme)
        // Touches outside the sheet do not close it, so the close view or back handling has to
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.apply {
                val flag = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                setFlags(flag, flag)
            }
        }

        // Sends the initial level-visibility state once the dialog is on screen; the non-dialog
        // path sends it from showFilters instead.
        dialog.setOnShowListener { dialogListener?.onShowLevelChanged(needShowLevel()) }
        AppMethodBeat.o(133539)
        return dialog
    }

    override fun createPresenter(): BaseRecordFilterPresenter {
        AppMethodBeat.i(133530)
        val presenter = createRecordFilterPresenter()
        AppMethodBeat.o(133530)
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(133546)
        val rootView =
            inflater.inflate(R.layout.baserecord_a, container, false)

        // Every view is looked up by id into a nullable field, and later code reaches them only
        // through safe calls.
        tvClose = rootView?.findViewById(R.id.baserecord_u)
        rvContent = rootView?.findViewById(R.id.baserecord_q)
        rvSubContent = rootView?.findViewById(R.id.baserecord_r)
        tvTitle = rootView?.findViewById(R.id.baserecord_I)
        lytTitle = rootView?.findViewById(R.id.baserecord_l)
        ivBack = rootView?.findViewById(R.id.baserecord_e)
        ivConfirm = rootView?.findViewById(R.id.baserecord_g)
        tvSubFilter = rootView?.findViewById(R.id.baserecord_G)
        lytSubFilter = rootView?.findViewById(R.id.baserecord_m)
        AppMethodBeat.o(133546)
        return rootView
    }

    override fun onDestroyView() {
        AppMethodBeat.i(133561)
        // 当不是以dialog模式展示时，不会调用onDismiss()，需要在这里调用回调
        if (!showsDialog)
            dialogListener?.onFilterSaved((presenter() as BaseRecordFilterPresenter).getFilters(), type)
        // 缓存数据
        (presenter() as BaseRecordFilterPresenter).saveSelectedFilter()
        super.onDestroyView()
        AppMethodBeat.o(133561)
    }

    /**
     * Dialog mode reports the final filters here; onDestroyView reports them only when showsDialog
     * is false, so the two paths split on that flag.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(133558)
        // 调用回调
        dialogListener?.onFilterSaved((presenter() as BaseRecordFilterPresenter).getFilters(), type)
        super.onDismiss(dialog)
        AppMethodBeat.o(133558)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(133554)
        super.onViewCreated(view, savedInstanceState)
        tvClose?.setOnClickListener(this)
        ivBack?.setOnClickListener(this)
        ivConfirm?.setOnClickListener(this)
        // Both lists scroll horizontally through CenterLayoutManager, which the centering scroll
        // in showFilters relies on.
        rvContent?.layoutManager =
            CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvContent?.adapter = adapter
        rvSubContent?.layoutManager =
            CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvSubContent?.adapter = subAdapter

        tvTitle?.text = if (type == TYPE_FACETHEME) ResourceUtils.getString(R.string.baserecord_q) else ResourceUtils.getString(R.string.baserecord_r)
        // Runs after both adapters are attached, so data the presenter pushes back lands in lists
        // that are already on screen.
        initData()
        AppMethodBeat.o(133554)
    }

    /**
     * Passes the parcelable list from arguments, which is null if newInstance got none, together
     * with the initial id; the presenter answers through showFilters.
     */
    private fun initData() {
        AppMethodBeat.i(133586)
        (presenter() as BaseRecordFilterPresenter).loadFilters(
            arguments?.getParcelableArrayList(EXTRA_FILTER_LIST),
            currentSelectId
        )
        AppMethodBeat.o(133586)
    }

    /**
     * Stores and shows the main list; on the initial load it centers the selected item, e.g. items
     * with ids 3 and 7 and currentSelectId 7 center position 1.
     */
    override fun showFilters(data: List<*>, isInit: Boolean) {
        AppMethodBeat.i(133564)
        this.data = data
        adapter.commitData(data)
        if (isInit) {
            val selectedPos = data.indexOfFirst {
                when (it) {
                    is RecordFilterItemComponent.FilterItemModel -> it.id == currentSelectId
                    is RecordFilterOnlineItemComponent.OnlineFilterItemModel -> it.id == currentSelectId
                    else -> false
                }
            }
            rvContent?.scrollToPositionCenter(selectedPos)
        }
        // 非dialog模式下，通知监听者是否需要显示强度调节
        if (!showsDialog) dialogListener?.onShowLevelChanged(needShowLevel())
        AppMethodBeat.o(133564)
    }

    /**
     * Shows a short toast and closes; dismissAllowingStateLoss closes even when called after the
     * host state has been saved.
     */
    override fun showError(throwable: Throwable) {
        AppMethodBeat.i(133572)
        ToastUtils.showShortRes(R.string.baserecord_s)
        dismissAllowingStateLoss()
        AppMethodBeat.o(133572)
    }

    override fun onFilterSelect(recordFilterBean: RecordFilterBean) {
        AppMethodBeat.i(133573)
        selectListener?.onFilterChanged(recordFilterBean, type)
        AppMethodBeat.o(133573)
    }

    /**
     * Clicks are ignored once the fragment is not added; otherwise the id goes to the sub panel or
     * the main panel depending on isSubFilterShowing.
     */
    override fun onFilterClick(id: Int) {
        AppMethodBeat.i(133577)
        if (!isAdded) {
            AppMethodBeat.o(133577)
            return
        }
        if (isSubFilterShowing) {    // 二级面板
            currentSelectSubId = id
            subData?.apply {
                (presenter() as BaseRecordFilterPresenter).showSubFilters(this, id)
                // An id not found gives indexOfFirst -1, which Math.max raises to 0, so the list
                // scrolls to the start.
                rvSubContent?.smoothScrollToPosition(Math.max(0, indexOfFirst { (it as RecordFilterItemComponent.FilterItemModel).id == id }))

                // Updates the sub-filter label to the clicked item's name; the casts assume the
                // sub list holds only FilterItemModel entries.
                firstOrNull { (it as RecordFilterItemComponent.FilterItemModel).id == currentSelectSubId }?.let { tvSubFilter?.text = (it as RecordFilterItemComponent.FilterItemModel).name }
            }
        } else {  // 一级面板
            currentSelectId = id
            data?.apply {
                (presenter() as BaseRecordFilterPresenter).updateSelection(this, id)
                // Unlike the sub list, the main list may mix plain and online items, so both model
                // types are matched by id.
                rvContent?.smoothScrollToPosition(Math.max(0, indexOfFirst { it is RecordFilterItemComponent.FilterItemModel && it.id == currentSelectId || it is RecordFilterOnlineItemComponent.OnlineFilterItemModel && it.id == currentSelectId }))
            }
        }
        AppMethodBeat.o(133577)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(133579)
        when (v?.id) {
            // The close view steps back from the sub panel first, and only closes the dialog from
            // the main panel.
            R.id.baserecord_u -> {
                if (isSubFilterShowing) {   // 显示二级面板时，返回到一级面板
                    backToParentFilter()
                } else {
                    dismissAllowingStateLoss()
                }
            }
            // Back and confirm only leave the sub panel; on the main panel they do nothing.
            R.id.baserecord_e, R.id.baserecord_g -> {
                if (isSubFilterShowing) {
                    backToParentFilter()
                }
            }
        }
        AppMethodBeat.o(133579)
    }

    /**
     * Undoes the panel switch done in showSubFilters and tells dialogListener; subData and
     * currentSelectSubId are left as they are.
     */
    private fun backToParentFilter() {
        AppMethodBeat.i(133590)
        rvContent?.visibility = View.VISIBLE
        lytTitle?.visibility = View.VISIBLE
        lytSubFilter?.visibility = View.GONE
        rvContent?.setFadeInAnim(200, 0)
        rvSubContent?.setFadeOutAnim(200, 0)
        isSubFilterShowing = false
        dialogListener?.onSubFilterShowingChanged(false)
        AppMethodBeat.o(133590)
    }

    /**
     * Returns true only when it left the sub panel; false means the back press was not consumed
     * here.
     */
    fun onBackPressed(): Boolean {
        AppMethodBeat.i(133584)
        val handled = if (isAdded) {
            if (isSubFilterShowing) {
                backToParentFilter()
                true
            } else {
                false
            }
        } else false
        AppMethodBeat.o(133584)
        return handled
    }

    /**
     * Face-theme type shows the level control only on the sub panel; other types also show it when
     * the selected filter supports level adjustment, e.g. style type on the main panel with a
     * supporting filter gives true.
     */
    private fun needShowLevel(): Boolean {
        AppMethodBeat.i(133589)
        val show = if (type == TYPE_FACETHEME) {
            isSubFilterShowing
        } else {
            isSubFilterShowing || (presenter() as BaseRecordFilterPresenter).selectedFilter?.isSupportAdjustLevel
                ?: false
        }
        AppMethodBeat.o(133589)
        return show
    }

    /**
     * Does nothing without a selected filter, or, on the sub panel, without a selected sub-filter.
     * Otherwise the presenter stores the level for currentSelectId, and the choice is reported to
     * selectListener again, with the sub-filter when on the sub panel.
     */
    fun setCurrentFilterLevel(level: Float) {
        AppMethodBeat.i(133581)
        if (isAdded) {
            val filter =
                (presenter() as BaseRecordFilterPresenter).selectedFilter ?: run {
                    AppMethodBeat.o(133581)
                    return
                }
            (presenter() as BaseRecordFilterPresenter).setFilterLevel(
                currentSelectId,
                level,
                isSubFilterShowing
            )
            if (isSubFilterShowing) {
                val subFilter =
                    (presenter() as BaseRecordFilterPresenter).selectedSubFilter ?: run {
                        AppMethodBeat.o(133581)
                        return
                    }
                selectListener?.onSubFilterChanged(filter, type, subFilter)
            } else {
                selectListener?.onFilterChanged(filter, type)
            }
        }
        AppMethodBeat.o(133581)
    }

    /**
     * Stores and shows the sub list; the initial load also swaps the panels and fades between the
     * two lists.
     */
    override fun showSubFilters(subData: List<*>, isInit: Boolean) {
        AppMethodBeat.i(133570)
        this.subData = subData
        subAdapter.commitData(subData)
        if (isInit) {
            rvSubContent?.apply {
                scrollToPosition(subData.indexOfFirst { (it as RecordFilterItemComponent.FilterItemModel).id == currentSelectSubId })
            }
            // Falls back to the first item when no item matches currentSelectSubId, e.g. when the
            // id is still 0 and no item has id 0.
            val subFilter = (subData.firstOrNull { (it as RecordFilterItemComponent.FilterItemModel).id == currentSelectSubId }
                ?: subData[0]) as RecordFilterItemComponent.FilterItemModel
            tvSubFilter?.text = subFilter.name
            rvContent?.visibility = View.GONE
            lytTitle?.visibility = View.GONE
            lytSubFilter?.visibility = View.VISIBLE
            rvContent?.setFadeOutAnim(200, 0)
            rvSubContent?.setFadeInAnim(200, 0)
            isSubFilterShowing = true
            dialogListener?.onSubFilterShowingChanged(true)

        }
        // Runs on every call, not only the initial one, and reports only when the presenter has
        // both a selected filter and a selected sub-filter.
        val filter =
            (presenter() as BaseRecordFilterPresenter).selectedFilter
        if (filter != null) {
            val subFilter =
                (presenter() as BaseRecordFilterPresenter).selectedSubFilter
            if (subFilter != null) {
                selectListener?.onSubFilterChanged(filter, type, subFilter)
            }
        }
        AppMethodBeat.o(133570)
    }

    /**
     * Type 0 gets RecordFilterPresenter; any other value, including TYPE_FACETHEME, gets
     * RecordFilterPresenter2.
     */
    fun createRecordFilterPresenter(): BaseRecordFilterPresenter {
        AppMethodBeat.i(133527)
        val presenter = if (type == TYPE_STYLEFILTER) {
            RecordFilterPresenter()
        } else {
            RecordFilterPresenter2()
        }
        AppMethodBeat.o(133527)
        return presenter
    }

    /**
     * Argument keys and the two type values read by the type property and by newInstance.
     */
    companion object {
        const val TYPE_STYLEFILTER = 0
        const val TYPE_FACETHEME = 1
        const val EXTRA_FILTER_LIST = "filter_list"
        const val EXTRA_SELECT_FILTER_ID = "select_filter_id"
        const val EXTRA_FILTER_TYPE = "filter_type"

        /**
         * Copies the list into an ArrayList for the bundle; a null list leaves its key out, so
         * initData passes null to the presenter.
         */
        @JvmStatic
        fun newInstance(
            filterList: List<RecordFilterBean>?,
            selectedFilterId: Int,
            filterType: Int
        ): RecordFilterDialogFragment {
            AppMethodBeat.i(133473)
            val fragment = RecordFilterDialogFragment()
            val bundle = Bundle()
            if (filterList != null) bundle.putParcelableArrayList(
                EXTRA_FILTER_LIST,
                ArrayList(filterList)
            )
            bundle.putInt(EXTRA_SELECT_FILTER_ID, selectedFilterId)
            bundle.putInt(EXTRA_FILTER_TYPE, filterType)
            fragment.arguments = bundle
            AppMethodBeat.o(133473)
            return fragment
        }
    }

}
