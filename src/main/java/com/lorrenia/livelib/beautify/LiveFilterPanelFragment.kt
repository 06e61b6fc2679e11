/*
 * Hosts a horizontal list of face themes or style filters, plus a second list for sub filters. The
 * constructor helpers put the type, the selected id and the bean list into arguments. onCreate
 * reads the type and id, and onViewCreated hands the list to the presenter, which calls back
 * showFilters or showSubFilters. Item clicks come back through onFilterClick, which sends the id
 * to the presenter. Changes to the selection and the level are reported to selectListener, and the
 * level bar's visibility to dialogListener, when crtShowType equals this panel's type.
 */
package com.lorrenia.livelib.beautify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.recyclerview.CenterLayoutManager
import com.lorrenia.common.view.recyclerview.CenterRecyclerView
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.animateHide
import com.lorrenia.framework.utils.view.animateShow
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveFilterBean
import com.lorrenia.livelib.beautify.adapter.LiveFilterAdapter
import com.lorrenia.livelib.beautify.component.LiveFilterItemComponent
import com.lorrenia.livelib.beautify.filter.LiveFilterPresenter
import kotlin.math.max

class LiveFilterPanelFragment : MVPFragment<BeautifyBasePresenter, LiveFilterView>(), LiveFilterView, LiveFilterItemComponent.OnFilterClickListener {

    private lateinit var rvContent: CenterRecyclerView

    val adapter: LiveFilterAdapter by lazy { LiveFilterAdapter() }

    val subAdapter: LiveFilterAdapter by lazy { LiveFilterAdapter() }

    private lateinit var tvClose: TextView

    private lateinit var rvSubContent: RecyclerView

    var type = TYPE_STYLEFILTER

    var currentSelectId: Int = 0

    var currentSelectSubId: Int = 0

    var data: List<Any>? = null

    var subData: List<Any>? = null

    var dialogListener: LiveFilterDialogFragment.DialogCallback? = null

    var dialogSubListener: SubFilterListener? = null

    var selectListener: LiveFilterDialogFragment.FilterSelectListener? = null

    var isSubFilterShowing: Boolean = false

    /**
     * Restores the main list and hides the sub list, each over 200 ms. It then clears the sub mode
     * flag, which changes what onFilterClick and needShowLevel do, and tells the dialog the sub
     * panel has closed.
     */
    private fun backToParentFilter() {
        rvContent.visibility = View.VISIBLE
        rvSubContent.visibility = View.GONE
        rvContent.animateShow(rvContent.height, 200L, null)
        rvSubContent.animateHide(rvSubContent.height, 200L, null)
        isSubFilterShowing = false
        dialogListener?.onSubPanelShown(false)
    }

    /**
     * A missing list argument becomes an empty list. A type other than the two constants loads
     * nothing.
     */
    private fun initData() {
        when (type) {
            TYPE_FACETHEME -> {
                presenter().setBeautyList(
                    (arguments?.getSerializable(EXTRA_FILTER_LIST) as ArrayList<LiveFilterBean>?) ?: ArrayList(),
                    currentSelectId
                )
            }
            TYPE_STYLEFILTER -> {
                presenter().setFilterList(
                    (arguments?.getSerializable(EXTRA_FILTER_LIST) as ArrayList<LiveFilterBean>?) ?: ArrayList(),
                    currentSelectId
                )
            }
        }
    }

    /**
     * Both adapters report to this fragment, so onFilterClick tells the two lists apart only by
     * isSubFilterShowing.
     */
    private fun initView(view: View) {
        rvContent.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter.listener = this

        rvContent.adapter = adapter
        rvSubContent.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        subAdapter.listener = this
        rvSubContent.adapter = subAdapter
    }

    /**
     * The presenter is built from whatever type holds at that moment, and onCreate sets type from
     * the arguments.
     */
    override fun createPresenter(): BeautifyBasePresenter {
        return LiveFilterPresenter(type)
    }

    fun getFilterList(): List<LiveFilterBean> {
        return presenter().getFilterList()
    }

    // The level bar shows for adjustable style filters or while sub filters are shown.
    fun needShowLevel(): Boolean {
        // A null beauty counts as not adjustable, so only the sub filter flag can then show the
        // bar.
        if (type != TYPE_FACETHEME && presenter().beauty?.isSupportAdjustLevel == true) {
            return true
        }
        return isSubFilterShowing
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Bundle.getInt returns 0 for a missing key, and 0 is TYPE_FACETHEME, so the style filter
        // default applies only when arguments itself is null.
        currentSelectId = arguments?.getInt(EXTRA_SELECT_FILTER_ID) ?: 0
        type = arguments?.getInt(EXTRA_FILTER_TYPE) ?: TYPE_STYLEFILTER
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.livelib_r, container, false)
        tvClose = view.findViewById(R.id.ja)
        rvContent = view.findViewById(R.id.f9)
        rvSubContent = view.findViewById(R.id.h9)
        return view
    }

    override fun onDestroy() {
        selectListener = null
        dialogListener = null
        super.onDestroy()
    }

    /**
     * Before the view goes away, the presenter reloads the list that matches this panel's type.
     */
    override fun onDestroyView() {
        when (type) {
            TYPE_FACETHEME -> presenter().loadBeauty()
            TYPE_STYLEFILTER -> presenter().loadFilter()
        }

        super.onDestroyView()
    }

    /**
     * The id is stored even when the matching list is still null, in which case it returns with no
     * scroll. Scrolling clamps a missing id: indexOfFirst gives -1, and max turns it into 0. A
     * found id at index 3 scrolls to 3.
     */
    override fun onFilterClick(currentSelectSubId: Int) {
        if (!isAdded) {
            return
        }
        if (isSubFilterShowing) {
            this.currentSelectSubId = currentSelectSubId
            val subData = subData ?: return
            presenter().showFilter(subData, currentSelectSubId)
            rvSubContent.smoothScrollToPosition(
                max(
                    0,
                    subData.indexOfFirst { (it as LiveFilterItemComponent.Model).id == currentSelectSubId })
            )
        } else {
            this.currentSelectId = currentSelectSubId
            val data = data ?: return
            presenter().showBeauty(data, currentSelectSubId)
            rvContent.smoothScrollToPosition(max(
                0,
                data.indexOfFirst { (it as LiveFilterItemComponent.Model).id == currentSelectSubId }))
        }
    }

    /**
     * Updates the sub selection without scrolling the sub list.
     */
    fun onSubFilterCLick(subClickId: Int) {
        currentSelectSubId = subClickId
        val subData = subData ?: return
        presenter().showFilter(subData, subClickId)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        initView(view)
        initData()
    }

    /**
     * The level is always written against currentSelectId, and the presenter is told whether sub
     * mode is on. In sub mode the listener hears onFilterChanged only if a filter exists.
     * Otherwise it hears onSubFilterChanged. Without a beauty nothing is sent.
     */
    fun setCurrentFilterLevel(level: Float) {
        if (!isAdded) {
            return
        }
        val beauty = presenter().beauty ?: return
        presenter().updateBeautyValue(currentSelectId, level, isSubFilterShowing)
        if (isSubFilterShowing) {
            val filter = presenter().filter ?: return
            selectListener?.onFilterChanged(beauty, type, filter)
        } else {
            selectListener?.onSubFilterChanged(beauty, type)
        }
    }

    override fun showError(throwable: Throwable) {
        ToastUtils.showShortRes(R.string.livelib_e6)
    }

    /**
     * The list is kept for the index lookups in onFilterClick. On the first load the selected id
     * is centred. If the id is absent, -1 is passed on unchanged.
     */
    override fun showFilters(data: List<Any>, isInit: Boolean) {
        this.data = data
        adapter.commitData(data)
        if (isInit) {
            rvContent.scrollToPositionCenter(data.indexOfFirst { (it as LiveFilterItemComponent.Model).id == currentSelectId })
        }
        // Hidden panels update their list silently, and only the shown type notifies the
        // listeners.
        if (crtShowType == type) {
            presenter().beauty?.let { selectListener?.onSubFilterChanged(it, type) }
            dialogListener?.onLevelVisibilityChanged(needShowLevel())
        }
    }

    /**
     * Entering sub mode here changes how later clicks and level changes are routed.
     */
    override fun showSubFilters(subData: List<Any>, isInit: Boolean) {
        this.subData = subData
        isSubFilterShowing = true
        dialogSubListener?.onSubFiltersShown(subData, isInit, currentSelectSubId)
        // The dialog still receives the list even when the beauty or filter is missing.
        val beauty = presenter().beauty ?: return
        val filter = presenter().filter ?: return
        selectListener?.onFilterChanged(beauty, type, filter)
    }

    /**
     * The panel never consumes a back press.
     */
    fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Implemented by the host, which draws the sub filter list with the currently selected sub id.
     */
    interface SubFilterListener {
        fun onSubFiltersShown(subData: List<Any>?, isInit: Boolean, currentSelectId: Int)
    }

    // Notifies the listeners when this panel's type becomes the shown one.
    var crtShowType: Int = -1
        set(value) {
            // Any other value, such as the initial -1, is only stored.
            field = value
            if (value == type) {
                presenter().beauty?.let { selectListener?.onSubFilterChanged(it, type) }
                dialogListener?.onLevelVisibilityChanged(needShowLevel())
            }
        }

    companion object {

        const val EXTRA_SELECT_FILTER_ID = "select_filter_id"
        const val EXTRA_FILTER_LIST = "filter_list"
        const val EXTRA_FILTER_TYPE = "filter_type"

        const val TYPE_FACETHEME = 0
        const val TYPE_STYLEFILTER = 1

        fun create(filters: List<LiveFilterBean>?, selectFilterId: Int, filterType: Int) =
            LiveFilterPanelFragment().apply {
                arguments = Bundle().apply {
                    filters?.let {
                        // A null list skips the key, and initData then falls back to an empty
                        // list.
                        putSerializable(EXTRA_FILTER_LIST, ArrayList(it))
                    }
                    putInt(EXTRA_SELECT_FILTER_ID, selectFilterId)
                    putInt(EXTRA_FILTER_TYPE, filterType)
                }
            }

        /**
         * Java-visible static alias that forwards to create.
         */
        @JvmStatic
        fun newInstance(
            list: List<LiveFilterBean>?,
            selectFilterId: Int,
            filterType: Int
        ) =
            create(
                list,
                selectFilterId,
                filterType
            )

    }
}
