/*
 * Hosts a tabbed ViewPager of entertainment pages; subclasses supply the layout, the adapter and
 * the page keys. onViewCreated builds the pager and tab strip, subscribes to bus events, fills
 * mPages, then resizes the status-bar spacer for notches. Bus events and tab selection drive page
 * navigation, visit logging and one-shot guide tips. When the adapter's tab status differs from
 * AppPreferences, the pages and tabs are rebuilt. Subclasses implement getLayoutId,
 * createPageAdapter and initPages, and may remap indexes in navPage.
 */
package com.lorrenia.quasato.party.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.horadrim.android.sargam.R
import com.lorrenia.common.device.NotchHelper
import com.lorrenia.common.device.NotchInsetsListener
import com.lorrenia.common.event.ForegroundTrackerStub
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.BaseMainFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.live.LiveInitializer
import com.lorrenia.quasato.nativead.model.AdCountHolder
import com.lorrenia.quasato.nativead.model.AdLoaderConfig
import com.lorrenia.quasato.event.ShowPartyGuideEvent
import com.lorrenia.quasato.general.db2.LatencyManager
import com.lorrenia.quasato.growth.purse.guide.PartyRewardGuide
import com.lorrenia.quasato.online.announcement.EffectResourceManager
import com.lorrenia.quasato.online.announcement.ShowHistoryGuideEvent
import com.lorrenia.quasato.online.announcement.UserAnnouncementManager
import com.lorrenia.quasato.online.model.MutableCountFlag
import com.lorrenia.quasato.online.room.GlobalGatewayManager
import com.lorrenia.quasato.party.adapter.BaseEntertainmentPageAdapter
import com.lorrenia.quasato.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

abstract class BaseEntertainmentFragment : BaseMainFragment(), ViewPager.OnPageChangeListener {
    val mStatusBar: View by bindView(R.id.d1m)
    val mTabLayout: SlidingTabLayout by bindView(R.id.a56)
    val mViewPager: ViewPager by bindView(R.id.a57)

    /**
     * Created in initView and null before that, so every use goes through a safe call.
     */
    var mPagerAdapter: BaseEntertainmentPageAdapter? = null

    /**
     * needShowGuide stays true until the room-card tip is actually shown, so later triggers can
     * retry; needShowHistoryGuide comes from preferences and is cleared once tab 0 is selected.
     */
    var needShowGuide : Boolean = false
    var needShowHistoryGuide : Boolean = false

    /**
     * Page keys indexed by tab position and used to name visit logs; the tab listener checks
     * positions against its size.
     */
    var mPages = mutableListOf<String>()

    /**
     * Resizes the status-bar spacer only when a notch is reported, setting its height to the
     * reported inset; otherwise the layout height is kept.
     */
    private fun adaptNotch() {
        NotchHelper.dispatchNotchInfo(activity?.window, object : NotchInsetsListener {
            override fun onInsetsChanged(hasNotch: Boolean, height: Int, bottom: Int) {
                val layoutParamsStatus = mStatusBar.layoutParams
                if (hasNotch) {
                    layoutParamsStatus.height = height
                    mStatusBar.layoutParams = layoutParamsStatus
                }
            }
        })
    }


    /**
     * Rebuilds pages and rebinds the tab strip only when the adapter's tab status no longer
     * matches the stored preference, for example after a config event changes
     * AppPreferences.tabStatus.
     */
    private fun checkAndRefreshView() {
        mPagerAdapter?.let {
            Logger.v(TAG, "adapter.tabStatus:${it.tabStatus} -- CommonStore.tabStatus:${AppPreferences.tabStatus}")
            if (it.tabStatus != AppPreferences.tabStatus) {
                initPages()
                it.refreshTabs()
                mTabLayout.setViewPager(mViewPager)
            }
        }
    }

    /**
     * Every subscription is registered through addDispose and delivers on the main thread, because
     * the handlers touch views.
     */
    private fun initEvents() {
        addDispose(RxEventBus.getInstance().observeSticky(AdCountHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    navPage(event.count, false)
                }
        )
        addDispose(RxEventBus.getInstance().observeSticky(ShowPartyGuideEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The guide event is removed from the sticky store before it is handled; the
                    // flag keeps the request pending if the card view does not exist yet.
                    RxEventBus.getInstance().removeSticky(ShowPartyGuideEvent::class.java)
                    needShowGuide = true
                    showPartyGuide()
                }
        )

        // Returning to the foreground retries a guide that could not be shown earlier.
        addDispose(RxEventBus.getInstance().observe(ForegroundTrackerStub::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showPartyGuide()
                }
        )

        // Unlike the AdCountHolder handler, which always jumps without animation, this handler
        // lets the event choose smooth scrolling.
        addDispose(RxEventBus.getInstance().observe(MutableCountFlag::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    navPage(event.count, event.enabled)
                }
        )


        addDispose(RxEventBus.getInstance().observe(AdLoaderConfig::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Logger.v(TAG, "on ContentConfigChangeEvent")
                    checkAndRefreshView()
                }
        )

        addDispose(UserManager.observeLogoutEvent().subscribe {
            UserAnnouncementManager.clearEntry()
        })

    }

    /**
     * Does nothing by default; subclasses translate targetIndex into an actual pager position.
     */
    open fun navPage(targetIndex: Int, smoothScroll: Boolean) {

    }

    private fun recordVisitLog(page: String) {
        AppEventLogger.getInstance().trackVisit(page, "live_module", source, null)
    }

    /**
     * Needs a child view tagged room_card inside the pager; if none exists yet, the flag stays set
     * and a later foreground or guide event retries.
     */
    private fun showPartyGuide() {
        if (!needShowGuide) {
            return
        }
        val view = mViewPager.findViewWithTag<View>("room_card")
        if (view != null) {
            PartyRewardGuide.showGuideTip(view)
            needShowGuide = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * Delegates to the current page when this fragment is attached and that page is a
     * BaseFragment; otherwise returns null.
     */
    override fun getSubPageName(): String? {
        val fragment = if (isAdded) (mPagerAdapter?.getItem(mViewPager.currentItem) as? BaseFragment) else null
        return fragment?.getSubPageName()
    }

    fun getCurrentPagePosition(): Int {
        return mViewPager.currentItem
    }

    abstract fun getLayoutId() : Int

    abstract fun createPageAdapter() : BaseEntertainmentPageAdapter

    abstract fun initPages()

    open fun getAdapter(): BaseEntertainmentPageAdapter? {
        return mPagerAdapter
    }

    /**
     * Must run before initPages, which in subclasses reads the adapter. The offscreen limit equals
     * the page count, so all pages stay alive; the value 3 applies only if the adapter is null.
     */
    open fun initView() {
        mPagerAdapter = createPageAdapter()
        mViewPager.offscreenPageLimit = mPagerAdapter?.count ?: 3
        mViewPager.adapter = mPagerAdapter
        mViewPager.addOnPageChangeListener(this)
        mTabLayout.setViewPager(mViewPager)
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Guards against a tab position that has no matching key in mPages.
                if (position >= mPages.size) {
                    return
                }
                recordVisitLog(mPages[position])

                // The history guide event is posted once, on the first selection of tab 0 after
                // the preference enabled it.
                if (needShowHistoryGuide && position == 0) {
                    needShowHistoryGuide = false
                    RxEventBus.getInstance().post(ShowHistoryGuideEvent())
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Opens on the page that matches the stored page key.
        mPagerAdapter?.let { mViewPager.setCurrentItem(it.getPosByKey(AppPreferences.pageKey), false) }

    }

    override fun onDestroy() {
        EffectResourceManager.clear()
        super.onDestroy()
    }

    /**
     * Forwards visibility changes to the child pages the adapter still references; entries that
     * fail the cast or have been cleared are skipped by the safe calls.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mPagerAdapter?.let { adapter ->
            (0..adapter.count).forEach { index ->
                (adapter.fragmentReferences[index] as? (WeakReference<Fragment?>))?.get()?.onHiddenChanged(hidden)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Gateway info is requested on every primary call, but the view is re-checked only on later
     * calls, since the first call follows a fresh build.
     */
    override fun onPrimary(isFirst: Boolean) {
        Logger.v(TAG, "onPrimary:${isFirst}")
        GlobalGatewayManager.requestGatewayInfo()
        if (!isFirst) {
            checkAndRefreshView()
        }
    }

    /**
     * Order matters: initView creates the adapter that initPages reads, and the event handlers are
     * subscribed before the pages are listed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvents()
        initPages()
        LiveInitializer.initFromSource("party")
        LatencyManager.getInstance().refresh()
        needShowHistoryGuide = AppPreferences.showOnLivePageWarn
        adaptNotch()
    }

}
