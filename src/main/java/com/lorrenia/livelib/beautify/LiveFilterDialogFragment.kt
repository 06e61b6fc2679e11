/*
 * A bottom-sheet panel for choosing beauty and filter presets on two pager tabs, with a horizontal
 * sub-filter strip that can replace the tab area. newInstance stores both preset lists, each with
 * its selected index, plus the starting tab in the arguments. onViewCreated calls initView, which
 * builds a FilterPagerAdapter holding two LiveFilterPanelFragments, before it attaches the
 * sub-filter listener, because the panels exist only after that call. Sub-strip clicks, back
 * presses and level changes go to the panel of the current page. Both panels' final lists are sent
 * out through onFiltersCommitted when the panel closes.
 */
package com.lorrenia.livelib.beautify

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.common.view.recyclerview.CenterLayoutManager
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.animateHide
import com.lorrenia.framework.utils.view.animateShow
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveFilterBean
import com.lorrenia.livelib.beautify.adapter.LiveFilterAdapter
import com.lorrenia.livelib.beautify.component.LiveFilterItemComponent

class LiveFilterDialogFragment : BaseDialogFragment() {

    private lateinit var tvTab: SlidingTabLayout
    private lateinit var tvDone: View
    private lateinit var vPager: CompatibleRtlViewPager
    private lateinit var lvFilter: View
    private lateinit var lvSubFilter: View
    private lateinit var tvSubDone: View
    private lateinit var recySubFilter: RecyclerView
    /**
     * One adapter serves both panels, and each onSubFiltersShown call replaces its data.
     */
    val subAdapter by lazy { LiveFilterAdapter() }
    private var filterAdapter: FilterPagerAdapter? = null
    /**
     * initView copies both listeners into the panels once, so they must be set before the view is
     * created to reach the panels. onDestroy clears both.
     */
    var selectListener: FilterSelectListener? = null
    var dialogListener: DialogCallback? = null

    companion object {

        const val KEY_BEAUTY_FILTER_DATA = "key_beauty_filter_data"
        const val KEY_FILTER_DATA = "key_filter_data"
        const val KEY_SHOW_POS = "key_show_pos"

        /**
         * initView reads the pairs back with unchecked casts under these keys. The Int in each
         * pair is the selected index for that list.
         */
        @JvmStatic
        fun newInstance(defaultTabPos: Int, beautyFilter: Pair<List<LiveFilterBean>, Int>, filterData: Pair<List<LiveFilterBean>, Int>): LiveFilterDialogFragment {
            val dialog = LiveFilterDialogFragment()
            dialog.arguments = Bundle().apply {
                putSerializable(KEY_BEAUTY_FILTER_DATA, beautyFilter)
                putSerializable(KEY_FILTER_DATA, filterData)
                putInt(KEY_SHOW_POS, defaultTabPos)
            }
            return dialog
        }
    }

    interface FilterSelectListener {
        fun onFilterChanged(oldFilter: LiveFilterBean?, index: Int, newFilter: LiveFilterBean)

        fun onSubFilterChanged(filter: LiveFilterBean?, index: Int)
    }

    interface DialogCallback {
        fun onSubPanelShown(shown: Boolean)
        fun onLevelVisibilityChanged(showLevel: Boolean)
        fun onFiltersCommitted(beautyData: List<LiveFilterBean>?, filterData: List<LiveFilterBean>?)
    }

    /**
     * The safe call skips the vPager read when the adapter is null, so this returns null before
     * initView runs. currentItem is always 0 or 1, which is a valid index into the two-element
     * array.
     */
    private fun getCurrentFilterPanelFragment(): LiveFilterPanelFragment? {
        return filterAdapter?.fragments?.get(vPager.currentItem)
    }

    private fun initView() {
        // Both done buttons close the panel. isAdded keeps a late click from dismissing a fragment
        // that is no longer attached.
        tvDone.setOnClickListener {
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        }
        tvSubDone.setOnClickListener {
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        }
        // Index 0 of the adapter is the beauty list and index 1 is the filter list. onDismiss and
        // onDestroyView rely on this order.
        filterAdapter = FilterPagerAdapter(childFragmentManager, arguments?.getSerializable(KEY_BEAUTY_FILTER_DATA) as Pair<List<LiveFilterBean>, Int>?
                , arguments?.getSerializable(KEY_FILTER_DATA) as Pair<List<LiveFilterBean>, Int>?)
        filterAdapter?.fragments?.forEach {
            it.dialogListener = dialogListener
            it.selectListener = selectListener
        }
        val showPos = arguments?.getInt(KEY_SHOW_POS, 0) ?: 0
        // Both panels start with crtShowType set to the start tab, and onPageSelected keeps them
        // matched to the visible page.
        filterAdapter?.fragments?.forEach { it.crtShowType = showPos }
        vPager.adapter = filterAdapter
        tvTab.setViewPager(vPager)
        vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                filterAdapter?.fragments?.forEach {
                    it.crtShowType = position
                }
            }
        })
        vPager.currentItem = showPos
        recySubFilter.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // A tap in the sub strip goes by index to whichever panel is on the current page.
        subAdapter.listener = (object : LiveFilterItemComponent.OnFilterClickListener {
            override fun onFilterClick(index: Int) {
                getCurrentFilterPanelFragment()?.onSubFilterCLick(index)
            }
        })
        recySubFilter.adapter = subAdapter
    }

    /**
     * Returns false before the adapter exists, so the caller can handle back itself.
     */
    fun onBackPressed(): Boolean {
        return getCurrentFilterPanelFragment()?.onBackPressed()
                ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LiveFilterDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached. theme comes from the setStyle call in
        // onCreate.
        return BottomSheetDialog(context!!, theme).apply {
            if (DeviceInfoUtils.isPhoneWithoutNotch()) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            // Touches outside do not close the sheet, so the done buttons or back are the ways to
            // dismiss it.
            setCanceledOnTouchOutside(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window?.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            }
            // When the sheet appears, the host learns whether the current panel needs the level
            // control. It gets false if there is no panel yet.
            setOnShowListener {
                dialogListener?.onLevelVisibilityChanged(getCurrentFilterPanelFragment()?.needShowLevel()
                        ?: false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_filter_dialog, container, false).apply {
            tvTab = findViewById(R.id.filter_tab)
            tvDone = findViewById(R.id.filter_done)
            vPager = findViewById(R.id.filter_pager)
            lvFilter = findViewById(R.id.tab_filter_lay)
            lvSubFilter = findViewById(R.id.sub_filter_lay)
            tvSubDone = findViewById(R.id.sub_filter_done)
            recySubFilter = findViewById(R.id.recy_sub_filter)
        }
    }

    override fun onDestroy() {
        selectListener = null
        dialogListener = null
        super.onDestroy()
    }

    /**
     * When used as an embedded fragment there is no dialog, so onDismiss never runs and results
     * are reported here instead. In dialog mode, onDismiss reports them, so they are not sent
     * twice.
     */
    override fun onDestroyView() {
        if (!showsDialog) {
            dialogListener?.onFiltersCommitted(filterAdapter?.fragments?.get(0)?.getFilterList(), filterAdapter?.fragments?.get(1)?.getFilterList())
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Results are reported before super.onDismiss, so the listener sees the panels' lists
        // before the base class finishes dismissing.
        dialogListener?.onFiltersCommitted(filterAdapter?.fragments?.get(0)?.getFilterList(), filterAdapter?.fragments?.get(1)?.getFilterList())
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        filterAdapter?.fragments?.forEach { adapterFragment ->
            adapterFragment.dialogSubListener = (object : LiveFilterPanelFragment.SubFilterListener {
                override fun onSubFiltersShown(subData: List<Any>?, needShow: Boolean, parentId: Int) {
                    val subList = subData ?: emptyList()
                    // Each item must be a LiveFilterItemComponent.Model, or the cast throws. For
                    // example, with item ids 3, 7 and 9 and parentId 7, indexOfFirst gives 1 and
                    // the strip scrolls to position 1.
                    recySubFilter.scrollToPosition(subList.indexOfFirst { (it as LiveFilterItemComponent.Model).id==parentId })
                    // Switch from the tab panel to the sub filter panel
                    if (needShow) {
                        // The visibility is switched first, and then both layouts animate over 200
                        // ms using their current heights.
                        lvFilter.visibility = View.GONE
                        lvSubFilter.visibility = View.VISIBLE
                        lvFilter.animateHide(lvFilter.height, 200L, null)
                        lvSubFilter.animateShow(lvSubFilter.height, 200L, null)
                        dialogListener?.onSubPanelShown(true)
                    }
                    // The data is committed even when needShow is false, so the strip is refreshed
                    // while it is already open.
                    subAdapter.commitData(subList)

                }
            })
        }
    }

    /**
     * The level goes only to the current page's panel. It is dropped if no adapter exists yet.
     */
    fun setCurrentFilterLevel(level: Float) {
        getCurrentFilterPanelFragment()?.setCurrentFilterLevel(level)
    }


    /**
     * The adapter always has exactly two pages, with the count taken from titles. The panels are
     * created once in init, and getItem returns those same instances, so the dialog can call them
     * directly through fragments.
     */
    class FilterPagerAdapter(fragmentManager: FragmentManager, beautyFilterData: Pair<List<LiveFilterBean>, Int>?, fliterData: Pair<List<LiveFilterBean>, Int>?) : FragmentStatePagerAdapter(fragmentManager) {
        companion object {
            private val titles = arrayOf(R.string.filter_tab_beauty, R.string.filter_tab_filter)
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return ResourceUtils.getString(titles[position])
        }
        var fragments : Array<LiveFilterPanelFragment>
        init {
            // Each panel gets its list and selected index, which defaults to 0 when the pair is
            // null. It also gets its type: 0 for beauty and 1 for filter.
            fragments = arrayOf(LiveFilterPanelFragment.create(beautyFilterData?.first, beautyFilterData?.second
                    ?: 0, 0),
                    LiveFilterPanelFragment.create(fliterData?.first, fliterData?.second
                            ?: 0, 1))
        }

    }
}
