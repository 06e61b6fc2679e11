/*
 * Hosts the trend section's tab pager and its create-post button. The presenter delivers tabs
 * through setTrendTabs, which creates the TrendMainPageAdapter once. It picks a start position
 * from a deferred tab, a one-shot startup tab, the last session's tab or the stored default tab.
 * Until the adapter exists, selectTab and selectTabChannel only remember the requested tab. Bus
 * subscriptions set up in initEvent share mPagerAdapter, mCurrentTab and mPostButtonState with the
 * view and lifecycle callbacks, which pause and resume the visible child page through
 * FragmentVisibilityListener. onPostDataLoaded decides what the post button shows and what a click
 * on it does.
 */
package com.lorrenia.quasato.trend.main

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturelib.propwrap.PropWrapper
import com.lorrenia.baserecord.BaseRecordFirstPostRewardDialogFragment
import com.lorrenia.baserecord.common.RecordPlaceholder
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.common.device.NotchHelper
import com.lorrenia.common.device.NotchInsetsListener
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.FragmentVisibilityListener
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MapUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.activity.BillBoardCountryActivity
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.family.model.FamilyEmptyModel
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent
import com.lorrenia.quasato.diagnostics.buildUserKey
import com.lorrenia.quasato.diagnostics.indexOfTabName
import com.lorrenia.quasato.event.BillboardTitleChangedEvent
import com.lorrenia.quasato.nativead.model.CountEvent
import com.lorrenia.quasato.nativead.model.OptionalIntEvent
import com.lorrenia.quasato.event.PlayStatusBarClickEvent
import com.lorrenia.quasato.event.PostEntranceRefreshEvent
import com.lorrenia.quasato.event.RegionChangedEvent
import com.lorrenia.quasato.general.base.RefreshListener
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.invite.getMomentIndex
import com.lorrenia.quasato.invite.indexOfId
import com.lorrenia.quasato.lofter.post.view.CreateEntrancePopup
import com.lorrenia.quasato.messagefeed.UnreadMessageManager
import com.lorrenia.quasato.player.event.PlaybackState
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.playmanager.PlayManagerActivity
import com.lorrenia.quasato.playmanager.ui.control.PlayFlag
import com.lorrenia.quasato.recommendnotification.RecommendNotificationService
import com.lorrenia.quasato.referrer.StartupPrefs
import com.lorrenia.quasato.trend.subpage.TrendMainPageAdapter
import com.lorrenia.quasato.trend.subpage.TrendSubFragment
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.ExplorePlayStatusBar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.lorrenia.framework.utils.view.isActivityValid
import com.lorrenia.quasato.user.UserPrefs

/**
 * Serves as the TrendMainView for its presenter and as the item click listener for create
 * entrances, whether picked in the popup or taken straight from the post button.
 */
class TrendMainFragment : MVPFragment<TrendMainPresenter, TrendMainView>(), TrendMainView,
    CreateEntranceComponent.ItemClickListener {

    /**
     * Null until setTrendTabs receives a non-empty or default tab list; most tab-related calls do
     * nothing while it is null.
     */
    private var mPagerAdapter: TrendMainPageAdapter? = null
    private val mStatusBar: View by bindView(R.id.d1m)
    private val mViewPager: ViewPager by bindView(R.id.cwx)
    private var mTabLayout: SlidingTabLayout? = null
    private val mContentPost: ImageView by bindView(R.id.az2)
    private val ivContentPostProps: ImageView by bindView(R.id.az3)
    private val flContentPostContainer: View by bindView(R.id.a99)
    private val mPlayStatusBar: ExplorePlayStatusBar by bindView(R.id.b60)
    /**
     * Pager position of the visible page, updated in onPageSelected. resetCurrentTab clamps it to
     * the adapter's count before lifecycle callbacks read it.
     */
    private var mCurrentTab: Int = 0
    /**
     * True while the create popup counts as open; it sets the rotate direction of the post icon
     * and decides whether a post-button click shows or dismisses the popup.
     */
    private var mPostButtonState = false
    /**
     * Tab requested before the adapter existed; getInitTabPosition gives it priority over every
     * other start rule when tabs arrive.
     */
    private var deferredTabId: Int? = null
    /**
     * Pages kept alive on each side of the current one; applied only when the adapter is first
     * created.
     */
    private var defOffscreenPageLimit = 3

    /**
     * Start time of the current visit. It is reset on create, on each page change and after the
     * close log in onDestroyView.
     */
    private var mStartTime: Long = 0

    private var hasLoadPostData = false
    /**
     * Set only when the post data is a single entrance with id 120; while set, a post-button click
     * goes straight to onItemClick with it.
     */
    private var entranceModel: CreateEntranceComponent.Model? = null
    private var mPostPopWindow: CreateEntrancePopup? = null
    /**
     * Created in initPostView, so animProp and the post-button click handler must not run before
     * onViewCreated.
     */
    private lateinit var propAnimHelper: CardFlipAnimator

    /**
     * Each subscription is handed to addDispose and observed on the main thread, because every
     * handler touches views or view-bound state.
     */
    private fun initEvent() {
        addDispose(RxEventBus.getInstance()
            .observe(UnreadMessageManager.FollowingUnreadCount::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { followingUnreadCount: UnreadMessageManager.FollowingUnreadCount ->
                if (this@TrendMainFragment.isAdded) {
                    // The dot on tab position 0 shows only when there are unread following items
                    // and UnreadMessageManager is not marked visible. onPageSelected marks it
                    // visible exactly when position 0 is selected, so the dot hides while that tab
                    // is on screen.
                    if (followingUnreadCount.count > 0 && !UnreadMessageManager.isVisible()) {
                        mTabLayout?.showMsgAlignTextRight(
                            0,
                            0,
                            ResourceUtils.getColor(R.color.jj)
                        )
                    } else {
                        mTabLayout?.hideMsgAlignTextRight(0)
                    }
                }
            })
        addDispose(RxEventBus.getInstance().observe(FamilyEmptyModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { emptyModel: FamilyEmptyModel ->
                mPagerAdapter?.let {
                    // Only the arrival of the event matters; the payload is ignored, and the dot
                    // is hidden on the position of tab id 7.
                    mTabLayout?.hideMsgAlignTextRight(it.getTabPosition(7))
                }
            })
        addDispose(
            RxEventBus.getInstance().observe(RegionChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateBillboardTabTitle()
                    RecommendNotificationService.startNotificationService(activity)
                })
        // A value of -1, or the index of id 0, resets the post button state. Any other value
        // dismisses the popup if it is showing, and otherwise marks the state as open.
        addDispose(RxEventBus.getInstance().observe(OptionalIntEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { intEvent: OptionalIntEvent ->
                if (intEvent.value == -1 || intEvent.value == indexOfId(0)) {
                    mPostButtonState = false
                } else if (mPostPopWindow?.isShowing ?: false) {
                    mPostPopWindow?.dismiss()
                } else {
                    mPostButtonState = true
                }
            })
        // Refresh the current page when the moment index is requested
        addDispose(RxEventBus.getInstance().observe(CountEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event: CountEvent ->
                if (event.value == getMomentIndex()) {
                    // Only the page at mCurrentTab is refreshed, and only if it implements
                    // RefreshListener.
                    val item = mPagerAdapter?.getFragment(mCurrentTab)
                    if (item is RefreshListener) {
                        item.onRefresh()
                    }
                }
            })
        addDispose(
            RxEventBus.getInstance().observe(BillboardTitleChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateBillboardTabTitle()
                }
        )
        addDispose(
            RxEventBus.getInstance().observeSticky(PostEntranceRefreshEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter().loadPostData()
                }
        )
        addDispose(
            RxEventBus.getInstance()
                .observeSticky(PlaybackState::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    checkIsShowPlayStatusBar()
                })
        addDispose(
            RxEventBus.getInstance()
                .observe(PlayFlag::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    checkIsShowPostView()
                }
        )
        // On login, post data is reloaded unless hasLoadPostData is set. The tabs are then
        // requested again, so setTrendTabs can rebuild them for the new user.
        addDispose(
            RxEventBus.getInstance()
                .observe(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event: LoginEvent ->
                    if (!hasLoadPostData) {
                        presenter().loadPostData()
                    }
                    refreshTabs()
                }
        )

        addDispose(
            RxEventBus.getInstance()
                .observeSticky(RecordPlaceholder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The dialog is shown and the preference is set only when a fragment manager
                    // is available, but the sticky RecordPlaceholder is removed in either case.
                    activity?.supportFragmentManager?.let {
                        BaseRecordFirstPostRewardDialogFragment.show(it)
                        UserPrefs.userHasCheckFisrtPostReward = true
                    }
                    RxEventBus.getInstance().removeSticky(RecordPlaceholder::class.java)
                }
        )
    }

    /**
     * Wires the post button, the play status bar, and the page and tab listeners, then asks the
     * presenter for tabs; mTabLayout must already be looked up by onViewCreated.
     */
    private fun initView() {
        initPostView()
        // With floating playback enabled, the click is broadcast as PlayStatusBarClickEvent
        // instead of opening PlayManagerActivity.
        mPlayStatusBar.setOnClickListener {
            if (PlayFloatingController.isFloatingEnabled()) {
                RxEventBus.getInstance().post(PlayStatusBarClickEvent())
            } else {
                PlayManagerActivity.start(activity)
            }
        }
        mPlayStatusBar.setShowExplore(PlayFloatingController.isFloatingEnabled())
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // mCurrentTab still holds the old position here, so the previous page is paused
                // before the new one is resumed and before the field is updated.
                val pauseItem = mPagerAdapter?.getFragment(mCurrentTab)
                if (pauseItem is FragmentVisibilityListener) {
                    (pauseItem as FragmentVisibilityListener).onPauseFragment()
                }
                val resumeItem =
                    mPagerAdapter?.getFragment(position)

                if (resumeItem is FragmentVisibilityListener) {
                    (resumeItem as FragmentVisibilityListener).onResumeFragment()
                }

                // recordLogTabVisit reads mCurrentTab through getSelectedPage, so it must run
                // after the assignment below, or the visit would be logged for the old page.
                mStartTime = System.currentTimeMillis()
                mCurrentTab = position
                recordLogTabVisit()
                setBillboardTitleArrow(position)

                // Marks the following-unread area visible only on position 0, then re-posts the
                // current count. This makes the initEvent handler show or hide the dot at once for
                // the new page.
                UnreadMessageManager.setVisible(position == 0)
                val followingCount = UnreadMessageManager.getInstance().followingCount
                RxEventBus.getInstance()
                    .post(UnreadMessageManager.FollowingUnreadCount(followingCount?.count ?: 0))
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        mTabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(index: Int) {
                // Reselecting the billboard tab (id 4) opens the country picker
                if (mPagerAdapter?.getTabId(index) == 4) {
                    startActivity(
                        Intent(
                            activity,
                            BillBoardCountryActivity::class.java
                        )
                    )
                }
            }

        })
        refreshTabs()
    }

    private fun refreshTabs() {
        presenter().loadTrendTabs()
    }

    private fun dealTabSelected(position: Int) {
        selectTab(position, true)
    }

    /**
     * Order matters: the tab layout must be found before initView uses it, and initView creates
     * propAnimHelper, which the click handler and animProp rely on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTabLayout = view.findViewById(R.id.cwr)
        initView()
        initEvent()
        processActivityIntentAction()
        adaptNotch()

    }

    /**
     * An activity started with the publish_record action opens the pager on its first page.
     */
    private fun processActivityIntentAction() {
        activity?.intent?.let {
            if ("publish_record" == it.action) {
                mViewPager.currentItem = 0
            }
        }
    }

    private fun adaptNotch() {
        // Stretch the status bar placeholder to the notch height
        NotchHelper.dispatchNotchInfo(activity?.window, object : NotchInsetsListener {
            override fun onInsetsChanged(hasNotch: Boolean, top: Int, bottom: Int) {
                // Without a notch, the placeholder keeps the height from its layout.
                if (hasNotch) {
                    val params = mStatusBar.layoutParams
                    params.height = top
                    mStatusBar.layoutParams = params
                }
            }
        })
    }

    /**
     * Builds the popup and the flip animator, then installs the post-button click handler. The
     * handler acts in priority order: the single create-all entrance, then a model stored in
     * mContentPost's tag, and otherwise a login check that opens the popup.
     */
    private fun initPostView() {
        val popWindow = getPostWindow()
        mPostPopWindow = popWindow
        propAnimHelper = ivContentPostProps.context.run {
            CardFlipAnimator(
                flContentPostContainer,
                mContentPost,
                ivContentPostProps,
                ivContentPostProps.context
            )
        }
        flContentPostContainer.setOnClickListener {
            if (entranceModel != null) {
                onItemClick(entranceModel!!)
                return@setOnClickListener
            }

            // Once the fragment is detached from its activity, a click does nothing.
            val activity = activity ?: return@setOnClickListener
            val isContenVideoOrJam = (mContentPost.tag as? CreateEntranceComponent.Model)
            // The tag is set by onPostDataLoaded only for a single internal-jump entrance or a
            // default one. A null tag means neither case applied, so the popup is offered instead.
            if (isContenVideoOrJam != null) {
                if (isContenVideoOrJam.isInternalJump()) {
                    onItemClick(isContenVideoOrJam)
                    return@setOnClickListener
                }
                // When the prop side is shown, pass the prop on to the capture page
                if (propAnimHelper.isFlipped()) {
                    ivContentPostProps.tag.let {
                        if (it is PropsDbModel) {
                            RxEventBus.getInstance().postSticky(PropWrapper(it))
                        }
                    }
                    onItemClick(isContenVideoOrJam)
                } else {
                    onItemClick(isContenVideoOrJam)
                }
            } else {
                // Continues only when the login request emits true. The popup is shown first, and
                // the post data is then reloaded.
                addDispose(RxTempUserHelper(requireActivity())
                    .requestLoginStatus(false)
                    .subscribe {
                        if (!it) {
                            return@subscribe
                        }
                        showPostWindow()
                        presenter().loadPostData()
                    })
            }
        }
        presenter().loadPostData()
        checkIsShowPostView()
    }

    /**
     * Returns null when the activity is not valid, which is why every use of mPostPopWindow is
     * null-safe.
     */
    private fun getPostWindow(): CreateEntrancePopup? {
        return if (activity.isActivityValid()) CreateEntrancePopup(
            activity as Activity,
            object : CreateEntrancePopup.DismissListener {
                override fun onDismissed() {
                    resetPostState()
                }
            },
            page,
            this
        ) else null
    }

    private fun checkIsShowPostView() {
    }

    private fun checkIsShowPlayStatusBar() {
    }

    /**
     * Props are requested only when the post button holds a model whose default flag is true,
     * which onPostDataLoaded sets in its video case.
     */
    private fun loadProps() {
        val isContenVideoOrJam = (mContentPost.tag as? CreateEntranceComponent.Model)
        if (isContenVideoOrJam?.default == true) {
            presenter().loadProps()
        }
    }

    /**
     * Moves the pager to the given position, or remembers it until the adapter exists.
     */
    override fun selectTab(index: Int, smoothScroll: Boolean) {
        // Exceptions thrown by the pager are caught and logged only at verbose level.
        try {
            if (mPagerAdapter != null) {
                mViewPager.setCurrentItem(index, smoothScroll)
            } else {
                this.deferredTabId = index
            }
        } catch (ex: Exception) {
            Logger.verbose(ex.toString())
        }
    }

    /**
     * Clamps mCurrentTab first, then asks the current page for its name. It returns "top" when
     * there is no adapter or the page is not a TrendSubFragment.
     */
    private fun getSelectedPage(): String {
        resetCurrentTab()
        return (mPagerAdapter?.getFragment(mCurrentTab) as? TrendSubFragment)?.getSubPageName()
            ?: "top"
    }

    /**
     * Returns an empty string when detached and null when there is no adapter. The cast requires
     * every page to be a BaseFragment.
     */
    override fun getSubPageName(): String? {
        return if (isAdded) {
            mPagerAdapter?.getFragment(mCurrentTab)?.let { (it as BaseFragment).getSubPageName() }
        } else {
            ""
        }
    }

    /**
     * Lets the visible page consume the back press. Returns false when there is no adapter or the
     * page is not a TrendSubFragment.
     */
    fun handleBackPress(): Boolean {
        val fragment = mPagerAdapter?.getFragment(mCurrentTab)
        return fragment is TrendSubFragment && fragment.handleBackPressed()
    }

    override fun createPresenter(): TrendMainPresenter {
        return TrendPresenter()
    }

    /**
     * Logs the page close with mStartTime and the selected page name while the adapter and pages
     * are still reachable, then restarts the timer.
     */
    override fun onDestroyView() {
        TrendLogHelper.logPageClose(
            mStartTime,
            getSelectedPage(),
            StateManager.getInstance().currentSourceName
        )
        mStartTime = System.currentTimeMillis()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.xz,
            container,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStartTime = System.currentTimeMillis()
    }

    // Shows the selected or unselected arrow on the billboard tab (id 4)
    private fun setBillboardTitleArrow(position: Int) {

        val billboardPosition = mPagerAdapter?.getTabPositionOrNull(4)
        val data = mPagerAdapter?.getTabId(position)
        // Example: selecting the billboard position gives that tab drawable arm. Selecting any
        // other page gives the billboard tab, if present, drawable aro. Without a billboard tab
        // nothing changes.
        when {
            data == 4 -> {
                mTabLayout?.setTitleCompoundDrawableRes(
                    position,
                    0,
                    0,
                    R.drawable.arm,
                    0
                )

            }
            billboardPosition != null -> {
                if (mPagerAdapter?.getTabId(
                        billboardPosition
                    ) == 4
                ) {
                    mTabLayout?.setTitleCompoundDrawableRes(
                        billboardPosition,
                        0,
                        0,
                        R.drawable.aro,
                        0
                    )
                }
            }
        }
    }

    /**
     * The child page is resumed only when this fragment is not hidden, so a hidden trend section
     * does not wake its current page; onHiddenChanged handles the later show.
     */
    override fun onResume() {
        super.onResume()
        resetCurrentTab()
        val resumeItem = mPagerAdapter?.getFragment(mCurrentTab)
        if (!isHidden && resumeItem is FragmentVisibilityListener) {
            (resumeItem as FragmentVisibilityListener).onResumeFragment()
        }
    }

    /**
     * Stores the current tab's name so getFirstStartSubTabPosition can reopen that tab on a later
     * start; an empty string is stored when there is no adapter.
     */
    override fun onStop() {
        UserPrefs.lastSessionStayLevelTwoTab =
            mPagerAdapter?.getTabNameByPosition(mCurrentTab) ?: ""
        super.onStop()
    }

    /**
     * Mirrors onResume: the child page is paused only if this fragment is not hidden, since a
     * hidden fragment already paused it in onHiddenChanged.
     */
    override fun onPause() {
        resetCurrentTab()
        if (!isHidden) {
            val pauseItem = mPagerAdapter?.getFragment(mCurrentTab)
            if (pauseItem is FragmentVisibilityListener) {
                (pauseItem as FragmentVisibilityListener).onPauseFragment()
            }
        }
        super.onPause()
    }

    /**
     * Forwards the hidden state to the current page. On hide, a showing popup is also dismissed
     * while the context is alive.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        resetCurrentTab()
        if (!hidden) {
            val resumeItem =
                mPagerAdapter?.getFragment(mCurrentTab)
            if (resumeItem is FragmentVisibilityListener) {
                (resumeItem as FragmentVisibilityListener).onResumeFragment()
            }
        } else {
            val pauseItem =
                mPagerAdapter?.getFragment(mCurrentTab)
            if (pauseItem is FragmentVisibilityListener) {
                (pauseItem as FragmentVisibilityListener).onPauseFragment()
            }
            if (mPostPopWindow != null && mPostPopWindow!!.isShowing && context.isContextAlive) {
                mPostPopWindow?.dismiss()
            }
        }
    }

    private fun resetCurrentTab() {
        // Keep the current tab index inside the adapter's range
        mPagerAdapter?.let {
            // Example: count 3 and mCurrentTab 5 give 2. With count 0, the first branch sets -1.
            if (mCurrentTab >= it.count) {
                mCurrentTab = it.count - 1
            } else if (mCurrentTab < 0) {
                mCurrentTab = 0
            }
        }
    }

    /**
     * Called from the popup's DismissListener; it marks the state closed and rotates the icon
     * back.
     */
    private fun resetPostState() {
        mPostButtonState = false
        showPostAnimation()
    }

    /**
     * Works as a toggle. When the state is open, the popup is dismissed. Otherwise the state is
     * set open, the icon rotates, and the popup is anchored to the post icon with the selected
     * page name.
     */
    private fun showPostWindow() {
        if (mPostButtonState) {
            mPostPopWindow?.dismiss()
        } else {
            mPostButtonState = true
            showPostAnimation()
            mPostPopWindow?.showAnchored(mContentPost, getSelectedPage())
        }

    }

    /**
     * Rotates the icon from 0 to 45 degrees when opening and from 45 back to 0 when closing, about
     * its centre, over 100 ms; fillAfter keeps the final angle.
     */
    private fun showPostAnimation() {
        val rotateAnimation =
            if (mPostButtonState) RotateAnimation(
                0f,
                45f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            ) else RotateAnimation(
                45f,
                0f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            )
        rotateAnimation.duration = 100L
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.fillAfter = true
        mContentPost.startAnimation(rotateAnimation)
    }

    /**
     * An empty list falls back to default tabs only when the adapter has none yet, and that path
     * skips dealTabSelected. A non-empty list creates the adapter on first use, replaces the tabs
     * and selects the start position; an equal list only refreshes the titles. In right-to-left
     * layouts, a changed list first jumps to position 0 without animation.
     */
    override fun setTrendTabs(tabs: List<TrendTabCategory>?) {
        if (ListUtils.isEmpty(tabs)) {
            if (ListUtils.isEmpty(mPagerAdapter?.tabs)) {
                val defaultTabs = TrendMainPageAdapter.createDefaultTabs()
                // The adapter is created before its tabs are set, using the start position
                // computed from the default tabs.
                initViewPagerAdapter(getInitTabPosition(defaultTabs))
                mPagerAdapter?.tabs = defaultTabs
                mTabLayout?.notifyDataSetChanged()

            }
        } else {
            val position = getInitTabPosition(tabs!!)
            if (!ListUtils.isEqual(tabs, mPagerAdapter?.tabs)) {
                initViewPagerAdapter(position)
                mPagerAdapter?.tabs = tabs
                mTabLayout?.notifyDataSetChanged()
                if (ResourceUtils.isRtl()) {
                    selectTab(0, false)
                }
            } else {
                mPagerAdapter?.tabs = tabs
                mTabLayout?.notifyDataSetChanged()
            }
            // Example: with no deferred tab, no startup tab and the last session tab found at
            // index 2, position 2 is selected with smooth scroll.
            dealTabSelected(position)
        }
    }

    private var logFloatMenuOpenParam: StringBuffer? = null

    override fun showTrendFamilyRedDot() {

    }

    /**
     * Acts only after the login request emits true. Entrances whose jumpUrl contains
     * publish/capture also clear the recorded topic and post the moment duet source before the
     * link is opened.
     */
    override fun onItemClick(model: CreateEntranceComponent.Model) {
        addDispose(RxTempUserHelper(requireActivity())
            .requestLoginStatus(false)
            .subscribe {
                if (!it) {
                    return@subscribe
                }

                model?.let {
                    logRecordPostItem(it,"moment")
                    it.jumpUrl?.let { v->
                        if (v.contains("publish/capture")){
                            RecordTopicManager.clear()
                            DuetSourceEvent.post("moment")
                        }
                    }
                    LinkRouter.openWithDefault(
                        context,
                        it.jumpUrl
                    )
                }

            })

    }

    /**
     * Maps known entrance ids to an event type; for example, 110 gives video and 120 gives
     * create_post_all. Unknown ids are logged with an empty type.
     */
    private fun logRecordPostItem(model: CreateEntranceComponent.Model, page: String) {
        val type = when (model.id) {
            70L -> "sing"
            90L -> "create_album"
            110L -> "video"
            100L -> "create_text"
            111L -> "jam"
            120L -> "create_post_all"
            else -> ""
        }
        AppEventLogger.getInstance().trackClick(page, type, null, MapUtils.singleMap("type", type))
    }

    /**
     * Sets the post button's image and tag from the non-null models. One internal-jump model is
     * tagged directly. Otherwise one model with default true, or two models where one has default
     * true and one is internal-jump, tags the default one. Any other list leaves the tag null, so
     * a click opens the popup.
     */
    override fun onPostDataLoaded(postController: List<CreateEntranceComponent.Model?>) {
        val modelList = postController.filterNotNull()
        // entranceModel is only assigned here. A later load without the single create-all entrance
        // clears it, so it no longer takes priority in the click handler.
        if (modelList.size == 1 && modelList[0].id == 120L) {
            entranceModel = modelList[0]
        } else {
            entranceModel = null
        }
        mPostPopWindow?.setModels(modelList)
        mContentPost.tag = null
        // Example: [internal-jump] sets byx and tags that model. [default] or [default,
        // internal-jump] sets bz2 and tags the default model. Two models without a default match
        // neither branch.
        if (modelList.size == 1 && modelList[0].isInternalJump()) {
            mContentPost.setImageResource(R.drawable.byx)
            mContentPost.tag = modelList.getOrNull(0)
        } else if ((modelList.size == 2 && containVideo(modelList) && containSing(modelList)) ||
            (modelList.size == 1 && containVideo(modelList))
        ) {
            val videoModel = findVideo(modelList)
            mContentPost.setImageResource(R.drawable.bz2)
            mContentPost.tag = videoModel
            // Props are loaded here only while the fragment is user-visible; onPrimary also calls
            // loadProps.
            if (userVisibleHint) {
                loadProps()
            }
        }

    }


    private fun containSing(modelList: List<CreateEntranceComponent.Model>): Boolean {
        return findSing(modelList) != null
    }

    /**
     * Returns the first model whose isInternalJump is true, or null.
     */
    private fun findSing(modelList: List<CreateEntranceComponent.Model>): CreateEntranceComponent.Model? {
        var found: CreateEntranceComponent.Model? = null
        for (item in modelList) {
            if (item.isInternalJump()) {
                found = item
                break
            }
        }
        return found
    }

    private fun containVideo(modelList: List<CreateEntranceComponent.Model>): Boolean {
        return findVideo(modelList) != null
    }

    /**
     * Returns the first model whose default flag is true; a null flag does not match.
     */
    private fun findVideo(modelList: List<CreateEntranceComponent.Model>): CreateEntranceComponent.Model? {
        var found: CreateEntranceComponent.Model? = null
        for (item in modelList) {
            if (item.default == true) {
                found = item
                break
            }
        }
        return found
    }


    /**
     * The adapter is created only once. Later calls, even with another primaryIndex, do nothing,
     * so later tab lists are applied by replacing the adapter's tabs.
     */
    private fun initViewPagerAdapter(primaryIndex: Int) {
        if (mPagerAdapter == null) {
            mPagerAdapter =
                TrendMainPageAdapter(childFragmentManager, primaryIndex)
            mViewPager.adapter = mPagerAdapter
            mTabLayout?.setViewPager(mViewPager)
            mViewPager.offscreenPageLimit = defOffscreenPageLimit
        }
    }

    /**
     * Priority: the deferred tab id, then the first-start rule, then the default tab id stored in
     * UserPrefs.
     */
    private fun getInitTabPosition(tabs: List<TrendTabCategory>): Int {
        deferredTabId?.let {
            return TrendMainPageAdapter.indexOfTabId(tabs, it)
        }

        val firstStartTabPosition = getFirstStartSubTabPosition(tabs)
        if (firstStartTabPosition != null) {
            return firstStartTabPosition
        }

        return TrendMainPageAdapter.indexOfTabId(tabs, UserPrefs.trendDefaultTabId)
    }

    /**
     * Returns the tab position to open on first start, or null if none applies.
     * @param tabs the current tabs
     */
    private fun getFirstStartSubTabPosition(tabs: List<TrendTabCategory>): Int? {
        // A pending start tab is used once and then cleared
        val tabId = StartupPrefs.startTabIndex
        if (tabId != -1) {
            StartupPrefs.startTabIndex = -1
            return TrendMainPageAdapter.indexOfTabId(tabs, tabId)
        }

        // Otherwise the last session's tab name is searched among the tab keys, with null keys
        // treated as empty; the value lastsession_tab is first replaced by buildUserKey(). No
        // match returns null.
        var name: String? = UserPrefs.lastSessionStayLevelTwoTab
        if (name == "lastsession_tab") {
            name = buildUserKey()
        }
        if (name != null) {
            val tandNames = tabs.map { it.key ?: "" }
            val defaultPosition = indexOfTabName(name, tandNames)
            if (defaultPosition >= 0) {
                return defaultPosition
            }
        }

        return null
    }

    /**
     * Reports a visit under the name from getSelectedPage, which also clamps mCurrentTab.
     */
    private fun recordLogTabVisit() {
        AppEventLogger.getInstance().reportEvent(getSelectedPage(), "visit", null, null, null)
    }

    /**
     * Selects the tab with the given id and, for the billboard tab, its sub tab.
     */
    override fun selectTabChannel(tabId: Int, subTabId: Int, smoothScroll: Boolean) {
        mPagerAdapter?.let {
            // Tab id 2 is redirected to id 6 when the adapter has neither id 2 nor id 5. Example:
            // with tabs lacking 2 and 5, a request for 2 selects the position of id 6.
            val localTadId = if (tabId == 2 && it.getTabPositionOrNull(
                    2
                ) == null && it.getTabPositionOrNull(5) == null
            ) 6 else tabId
            selectTab(it.getTabPosition(localTadId), smoothScroll)
            if (localTadId == 4) {
                // Select the sub tab once the billboard page is in place
                mViewPager.post(
                    BillboardTabSelector(
                        it,
                        localTadId,
                        subTabId
                    )
                )
            }
        } ?: run {
            // Without an adapter, only the tab id is kept; subTabId and the 2-to-6 redirect are
            // not applied.
            deferredTabId = tabId
        }
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        loadProps()
        checkIsShowPlayStatusBar()
    }

    /**
     * Shows the prop icon on the back of the post button. Once the image loads, the card flips to
     * it and a 6-second timer flips it back. A failed or cleared load leaves the button unchanged.
     */
    override fun animProp(propModel: PropsDbModel) {
        val propsDBModel: PropsDbModel? = propModel
        if (propsDBModel != null) {
            ivContentPostProps.tag = propsDBModel
            GlideHelper.withView(ivContentPostProps)
                .load(propsDBModel.iconUrl)
                .into(object : com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(ivContentPostProps) {
                    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                        ivContentPostProps.setImageDrawable(resource)
                        propAnimHelper.flip()
                        // Flip back to the post icon after 6 seconds
                        addDispose(
                            Observable.timer(6L, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ propAnimHelper.flip() }, { })
                        )

                    }

                    override fun onResourceCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {}
                })
        }
    }

    fun setTrendSearchKeyWorld(topic: TopicModel?) {

    }

    /**
     * Renames the title view at the position of tab id 4 to the adapter's billboard name; nothing
     * happens if that tab or the name is missing.
     */
    private fun updateBillboardTabTitle() {
        val tabPosition = mPagerAdapter?.getTabPositionOrNull(4)
        val tabName = mPagerAdapter?.getBillboardTabName()
        if (tabPosition != null && tabName != null) {
            val titleView: TextView? = mTabLayout?.getTitleView(tabPosition)
            titleView?.text = tabName
        }
    }
}
