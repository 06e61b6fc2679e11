/*
 * Shows the party home screen: a list with a menu row and a quick-menu row, above a tabbed pager,
 * all under pull-to-refresh. A pull gesture or a login event calls onRefresh, which turns the
 * presenter on with setEnabled(true). Results come back through the PartyHomeView callbacks:
 * showData, onError, and the quick-room trio. The hasData flag decides whether a data load resets
 * the pager to the default tab or posts a refresh event for the visible tab. Refreshing is allowed
 * only while the app bar is fully expanded.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.view.CompatSwipeRefreshLayout
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.adapter.PartyHomePagerAdapter
import com.lorrenia.ktvlib.binder.feed.PartyFeedMenuBinder
import com.lorrenia.ktvlib.binder.feed.PartyFeedQuickMenuBinder
import com.lorrenia.ktvlib.contract.ChatPresenter
import com.lorrenia.ktvlib.contract.PartyHomeView
import com.lorrenia.ktvlib.presenter.PartyHomePresenter
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedMenuBean
import com.lorrenia.quasato.ktv.bean.feed.PartyHomeEntity
import com.lorrenia.quasato.ktv.bean.feed.PartyHomeTabEntity
import com.lorrenia.quasato.ktv.bean.feed.PartyQuickMenuEntity
import com.lorrenia.quasato.ktv.bean.feed.PartyQuickMenuListEntity
import com.lorrenia.quasato.ktv.bean.feed.PartyQuickRoomEntity
import com.lorrenia.quasato.user.model.LoginEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registers itself as the refresh listener, the app bar offset listener and the click listener of
 * both menu binders, so all user input flows back into this class.
 */
class PartyHomeFragment : MVPFragment<ChatPresenter, PartyHomeView>(), PartyHomeView,
    SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener,
    PartyFeedMenuBinder.MenuClickListener,
    PartyFeedQuickMenuBinder.QuickMenuClickListener {

    private val refreshLayout: CompatSwipeRefreshLayout
            by bindView(R.id.refresh_layout)

    private val appBarLayout: AppBarLayout
            by bindView(R.id.app_bar_layout)

    private val rccList: TypeRecyclerView
            by bindView(R.id.rcc_list)

    private val vpgPager: ViewPager
            by bindView(R.id.vpg_pager)

    private val vtbPager: SlidingTabLayout
        by bindView(R.id.vtb_pager)

    private val nsvScrollEmpty: View by bindView(R.id.nsv_scroll_empty)

    private val loadingView: STLoadingView by bindView(R.id.loading_view)
    /**
     * Set to true by onRefresh and cleared again once showData or onError arrives.
     */
    private var fromRefresh: Boolean = false

    /**
     * Stays false until the first showData; after that, every load takes the tab-refresh branch
     * instead of selecting the default tab.
     */
    private var hasData: Boolean = false
    /**
     * True only while the app bar offset is exactly 0.
     */
    private var isAppbarExpanded: Boolean = false
    /**
     * After showData it holds exactly two items, the menu row first and then the quick-menu row.
     */
    private var typeAdapter = MultiTypeAdapter(false, false)
    private var pagerAdapter: PartyHomePagerAdapter? = null
    /**
     * Created lazily by showQuickRoomLoading, reused afterwards, and released in onDestroyView.
     */
    private var mLoadingDialog: LoadingDialog2? = null

    override fun getSubPageName(): String = "party_home"

    override fun createPresenter(): ChatPresenter {
        return PartyHomePresenter()
    }

    /**
     * Binders must be registered before showData hands the adapter items of these two types.
     */
    fun initData() {
        val page = this.page
        val menuBinder = PartyFeedMenuBinder(this, page, 1)
        typeAdapter.register(PartyFeedMenuBean::class.java, menuBinder)
        val quickMenuBinder = PartyFeedQuickMenuBinder(this)
        typeAdapter.register(PartyQuickMenuListEntity::class.java, quickMenuBinder)
    }

    /**
     * Login events trigger a refresh on the main thread, and the subscription is tracked by
     * addDispose.
     */
    fun initEvent() {
        addDispose(
            RxEventBus.getInstance().observe(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { onRefresh() }
        )
    }

    fun initView() {
        appBarLayout.addOnOffsetChangedListener(this)
        rccList.adapter = typeAdapter
        rccList.layoutManager = LinearLayoutManager(context)
        val vpAdapter = PartyHomePagerAdapter(childFragmentManager)
        pagerAdapter = vpAdapter
        vpgPager.adapter = vpAdapter
        vpgPager.offscreenPageLimit = 3
        // The tab strip is attached only after the pager has its adapter, so it can read the pages
        // from it.
        vtbPager.setViewPager(vpgPager)
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_color)
        refreshLayout.setProgressViewOffset(
            false,
            resources.getDimensionPixelSize(R.dimen.refresh_progress_start),
            resources.getDimensionPixelSize(R.dimen.refresh_progress_end)
        )
        refreshLayout.setOnRefreshListener(this)
    }

    /**
     * Views are set up first, so later events and data loads find the adapters and listeners
     * already in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
        initData()
    }

    // 第一次的Primary
    override fun onPrimary(firstPrime: Boolean) {
        super.onPrimary(firstPrime)
        // On the first primary the presenter is switched off until a refresh enables it.
        if (firstPrime) {
            fromRefresh = false
            presenter().setEnabled(false)
        }
    }


    /**
     * Reached both from the swipe gesture and from a LoginEvent.
     */
    override fun onRefresh() {
        fromRefresh = true
        presenter().setEnabled(true)
    }

    /**
     * Ends the spinner and swaps the empty and loading views for the pager before filling the
     * lists.
     */
    override fun showData(data: PartyHomeEntity, isNeedRefresh: Boolean) {
        refreshLayout.isRefreshing = false
        vpgPager.visibility = View.VISIBLE
        nsvScrollEmpty.visibility = View.GONE
        loadingView.visibility = View.GONE

        val list = ArrayList<Any>()

        val typeMenu = PartyFeedMenuBean()
        typeMenu.menuList = data.menuList
        list.add(typeMenu)

        val quickMenuEntity = PartyQuickMenuListEntity()
        quickMenuEntity.quickMenuList = data.quickMenuList
        list.add(quickMenuEntity)

        // Items are replaced as a whole, so a full notifyDataSetChanged is used.
        typeAdapter.setItems(list)
        typeAdapter.notifyDataSetChanged()

        val feedTabList = data.feedTabList
        // A null tab list leaves the previous tabs in place.
        if (feedTabList != null) {
            pagerAdapter?.tabs = CopyOnWriteArrayList<PartyHomeTabEntity>(feedTabList)
            vtbPager.notifyDataSetChanged()
        }

        // For example, the first load with isNeedRefresh false and hasData false resets to the
        // default tab; every later load, or any load with isNeedRefresh true, refreshes the
        // current tab instead.
        val needRefresh = isNeedRefresh || hasData

        if (!needRefresh) {
            vpgPager.setCurrentItem(0, false)
            // select the default tab once the tab strip has been updated
            pagerAdapter?.tabs?.forEachIndexed { i, entity ->
                if (entity.default) {
                    // The 20 ms delay lets the tab strip finish its update before switching. If
                    // several tabs are marked default, one task is posted for each, so the last
                    // one to run decides the selected page.
                    vtbPager.postDelayed(TabSwitchTask(i, this), 20)
                }
            }

        } else {
            // The tab type is null when no pager adapter exists. The event asks the visible tab's
            // feed to reload.
            RxEventBus.getInstance().post(
                NewPartyFeedFragment.TabRefreshEvent(
                    pagerAdapter?.currentTabType(vpgPager.currentItem), false
                )
            )
        }
        hasData = true
        fromRefresh = false

    }

    override fun onError(error: String?) {
        fromRefresh = false
        refreshLayout.isRefreshing = false
        ToastUtils.showShort(error)
    }


    /**
     * Pull-to-refresh works only at offset 0, so a downward drag on a collapsed app bar expands it
     * instead of refreshing.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        refreshLayout.isEnabled = verticalOffset == 0
        isAppbarExpanded = (verticalOffset == 0)
    }


    /**
     * A null item is ignored. Otherwise the deep link opens and the click is logged as "menu_"
     * followed by the menu type.
     */
    override fun onMenuClick(menuBean: PartyFeedMenuBean.MenuBean?) {
        if (menuBean == null) {
            return
        }

        LinkRouter.openWithDefault(context, menuBean.deepLink)

        AppEventLogger.getInstance()
            .trackClick("party_home", "menu_${menuBean.menuType}", null, null)
    }

    /**
     * The menu type is passed to the presenter as a seat index, and the click is logged under a
     * quick_menu name.
     */
    override fun onQuickMenuClick(menuBean: PartyQuickMenuEntity?) {
        if (menuBean == null) {
            return
        }
        presenter().setSeatIndex(menuBean.menuType)

        AppEventLogger.getInstance()
            .trackClick("party_home", "quick_menu_${menuBean.menuType}", null, null)

    }


    override fun showQuickRoom(data: PartyQuickRoomEntity) {
        // The loading dialog is closed before navigating to the room's deep link.
        mLoadingDialog?.dismiss()

        LinkRouter.openWithDefault(context, data.deepLink)
    }

    override fun showQuickRoomLoading() {
        // The dialog cannot be cancelled, so it stays up until showQuickRoom or showQuickRoomError
        // dismisses it.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog2(activity)
        }
        mLoadingDialog?.setCancelable(false)
        mLoadingDialog?.show()
    }

    override fun showQuickRoomError(error: String?) {
        mLoadingDialog?.dismiss()
        ToastUtils.showShort(error)
    }


    /**
     * Only shows the view; showData hides it again, while onError does not.
     */
    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_party_main, container, false)

    /**
     * Holds a direct reference to the fragment. When run, it jumps the pager to the given page
     * without animation.
     */
    private class TabSwitchTask(
        private val position: Int,
        private val fragment: PartyHomeFragment
    ) :
        Runnable {
        override fun run() {
            fragment.vpgPager.setCurrentItem(position, false)
        }
    }

    override fun onDestroyView() {
        // Dismissing and dropping the dialog before the view is torn down keeps it from outliving
        // the screen.
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
        super.onDestroyView()
    }
}
