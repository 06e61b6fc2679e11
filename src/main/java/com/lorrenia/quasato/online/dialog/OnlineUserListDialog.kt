/*
 * Shows a bottom-sheet dialog listing a room's online users, with a second panel for a family
 * privilege that slides in over the list. The dialog builds its views and attaches a lazily
 * created presenter during construction, starts a load in onCreate and calls the presenter again
 * each time it is attached to a window. Results come back through the OnlineListView callbacks,
 * which fill the LegoAdapter, set the title and switch the ContentContainer between loading,
 * content, empty and warning states. Manage mode is a flag on the user info component that two
 * toggle views switch. One-time guide popups are posted with a delay and cleared by flags in
 * LiveGuidePrefs. Dismissing the dialog runs destroy, which cancels the countdown, detaches the
 * presenter and drops pending guides.
 */
package com.lorrenia.quasato.online.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.applyPressedAlpha
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.view.list.LegoRefreshHelper
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs
import com.lorrenia.quasato.online.announcement.formatClock
import com.lorrenia.quasato.online.announcement.getCurrentUserInfo
import com.lorrenia.quasato.online.bean.KtvFamilyRoomPrivilege
import com.lorrenia.quasato.online.bean.OnlineUserListExtra
import com.lorrenia.quasato.online.component.KtvRoomPrivilegeComponent
import com.lorrenia.quasato.online.component.OnlineUserInfoComponent
import com.lorrenia.quasato.online.contract.OnlineListPresenter
import com.lorrenia.quasato.online.contract.OnlineListView
import com.lorrenia.quasato.online.list.OnlineUserListPresenter
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.view.GuideTipPopup
import com.lorrenia.quasato.onlinelib.R

/**
 * Acts as the view for the presenter and as the refresh listener for the list. It also receives
 * privilege events from KtvRoomPrivilegeComponent, so it wires those three sides together.
 */
class OnlineUserListDialog(
    context: Context,
    val extra: OnlineUserListExtra,
    val listener: OnlineUserListener,
    val expandInfoCallBack: ExpandInfoCallback? = null
) : OnlineBottomSheetDialog(context), OnlineListView, LegoRefreshHelper.RefreshListener, KtvRoomPrivilegeComponent.PrivilegeListener {

    companion object {
        /**
         * Highest adapter position at which the manage-item guide may be anchored, even if more
         * rows are fully visible.
         */
        private const val MAX_SHOW_MANAGE_USER_ITEM_GUIDE_INDEX = 2
        /**
         * Delay in milliseconds before a guide task runs after it is posted on vUserListContainer.
         */
        private const val SHOW_MANAGE_GUIDE_DELAY = 300L
    }

    private var recyclerView: RecyclerView? = null

    private var contentContainer: ContentContainer? = null

    private val vUserListContainer: ViewGroup by bindView(R.id.x2)

    private val vFamilyPrivilegeContainer: ViewGroup by bindView(R.id.J)

    private val vPrivilegeRuleEntrance: View by bindView(R.id.a1)

    private val vPrivilegeRuleBack: ImageView by bindView(R.id.Z0)

    private val vPrivilegeRuleArrow: ImageView by bindView(R.id.Y0)

    private val tvPrivilegeTitle: TextView by bindView(R.id.b1)

    private val tvPrivilegeDesc: TextView by bindView(R.id.X0)

    private val ivManageUser: ImageView by bindView(R.id.t0)

    private val tvManageUser: TextView by bindView(R.id.e2)

    private val vManageContainer: View by bindView(R.id.L0)

    private val legoAdapter = LegoAdapter()
    private val legoRefreshHelper = LegoRefreshHelper()
    /**
     * Built on first access, which happens in initView through attachView. Every later call
     * reaches the same instance.
     */
    private val presenter: OnlineListPresenter by lazy { createPresenter() }

    // Same instances are posted and removed, so removeCallbacks finds them
    private val showManageEntranceGuideTask = Runnable { showManageEntranceGuide() }
    private val showManageItemGuideTask = Runnable { showManageItemGuide() }

    private var privilegeCountDownTimer: CountDownTimer? = null

    /**
     * The four slide animations are paired in showKtvRoomPrivilege and showUserList, and the pairs
     * are swapped for right-to-left layouts.
     */
    private val inToLeftAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.online_f) }
    private val inToRightAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.online_g) }
    private val outToLeftAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.online_h) }
    private val outToRightAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.online_i) }

    private var manageEntranceGuide: GuideTipPopup? = null
    private var manageItemGuide: GuideTipPopup? = null


    private var tvTitle: TextView? = null

    private var rootContainer: ViewGroup? = null

    private var userInfoComponent: OnlineUserInfoComponent? = null

    /**
     * initView runs inside the constructor, so every property it touches must be declared above
     * this block. A property initializer placed below it would not have run yet, and reading it
     * from initView would fail.
     */
    init {
        initView()
    }

    /**
     * The same listener goes to both the presenter and OnlineUserInfoComponent. canManageUser also
     * decides which row may anchor the manage-item guide.
     */
    interface OnlineUserListener {
        fun onUserClick(userInfo: UserInfo)
        fun onUserInfoChanged(userInfo: UserInfo)
        fun hasManagePermission(role: Int): Boolean
        fun canManageUser(current: UserInfo, target: UserInfo): Boolean
    }
    
    /**
     * Optional and passed straight to OnlineUserInfoComponent.
     */
    interface ExpandInfoCallback {
        fun shouldExpandInfo(userInfo: UserInfo): Boolean
    }

    private fun createPresenter(): OnlineListPresenter {
        // A null roomId or roomType is replaced with an empty string before it reaches the
        // presenter.
        return OnlineUserListPresenter(extra.httpGateway, extra.roomId ?: "", extra.roomType ?: "", listener)
    }

    /**
     * Runs from the dismiss listener. Removing the posted tasks keeps a delayed guide from opening
     * a popup after the dialog is gone.
     */
    private fun destroy() {
        releaseCountdownTimer()
        presenter.refreshRoomList()
        presenter.detachView(false)
        dismissManageGuide()
        vUserListContainer.removeCallbacks(showManageEntranceGuideTask)
        vUserListContainer.removeCallbacks(showManageItemGuideTask)
    }

    /**
     * Clearing the references makes a second call harmless, because the safe calls then skip
     * dismiss.
     */
    private fun dismissManageGuide() {
        manageEntranceGuide?.dismiss()
        manageItemGuide?.dismiss()
        manageEntranceGuide = null
        manageItemGuide = null
    }

    private fun hidePrivilegeRuleEntrance() {
        vPrivilegeRuleEntrance.visibility = View.GONE
    }

    private fun initContentContainer() {
        contentContainer = findViewById(R.id.y)
        contentContainer?.setEmptyViewMsg(ResourceUtils.getString(R.string.online_r0))
        // The retry action on the warning view restarts loading through loadData.
        contentContainer?.setWarningClickListener { loadData() }

        contentContainer?.setBackgroundColor(Color.WHITE)
        contentContainer?.setWarmingBackground(Color.WHITE)
        contentContainer?.setEmptyBackground(Color.WHITE)
        contentContainer?.setDrawable(R.drawable.y)
    }

    private fun initView() {
        // The layout must be set before any findViewById or bindView lookup in this method.
        setContentView(R.layout.online_e)

        setOnDismissListener { destroy() }

        tvTitle = findViewById(R.id.U1)
        rootContainer = findViewById(R.id.v1)

        initContentContainer()

        recyclerView = findViewById(R.id.o1)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // A minimum height of 320 dp keeps the sheet from collapsing while the list is loading or
        // empty.
        recyclerView?.minimumHeight = DensityUtils.dpToPx(320f)
        recyclerView?.setBackgroundColor(ResourceUtils.getColor(R.color.m))
        recyclerView?.itemAnimator = DefaultItemAnimator()

        // Dialog type 1 keeps this fixed title, and updateTitle then returns early.
        if (extra.dialogType == 1) {
            tvTitle?.text = ResourceUtils.getString(R.string.v)
        }

        // The component is kept in a field so that setUserListManageMode can flip its manageMode
        // later.
        val component = OnlineUserInfoComponent(listener, expandInfoCallBack)
        userInfoComponent = component
        legoAdapter.register(component)
        legoAdapter.register(KtvRoomPrivilegeComponent(this))

        legoRefreshHelper.setOnRefreshListener(this)
        recyclerView?.adapter = legoAdapter
        legoRefreshHelper.setRecyclerView(recyclerView)

        presenter.attachView(this)

        vPrivilegeRuleEntrance.setOnClickListener { showKtvRoomPrivilege(true) }
        vPrivilegeRuleBack.setOnClickListener { showUserList(true) }
    }

    /**
     * Returns the last visible adapter position. A staggered grid reports one position per span,
     * and the last entry is used. When there is no layout manager or the type is not handled, with
     * receives null or that value and the result is NO_POSITION (-1).
     */
    private fun lastVisibleItemPosition() = with(recyclerView?.layoutManager) {
        when (this) {
            is LinearLayoutManager -> findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> {
                val array = findLastVisibleItemPositions(null)
                array.lastOrNull() ?: RecyclerView.NO_POSITION
            }
            else -> RecyclerView.NO_POSITION
        }
    }

    private fun loadData() {
        contentContainer?.showLoading()
        presenter.setManageMode(true)
    }

    private fun releaseCountdownTimer() {
        privilegeCountDownTimer?.cancel()
        privilegeCountDownTimer = null
    }

    /**
     * Shows the icon toggle when manage mode is off and the text toggle when it is on. Rows are
     * rebound only when the mode actually changes. For example, going from false to true triggers
     * notifyDataSetChanged, but a second call with true does not.
     */
    private fun setUserListManageMode(showManage: Boolean) {
        val oldMode = userInfoComponent?.manageMode ?: false
        if (showManage) {
            ivManageUser.visibility = View.GONE
            tvManageUser.visibility = View.VISIBLE
            userInfoComponent?.manageMode = true
        } else {
            ivManageUser.visibility = View.VISIBLE
            tvManageUser.visibility = View.GONE
            userInfoComponent?.manageMode = false
        }

        if (oldMode != showManage) {
            legoAdapter.notifyDataSetChanged()
        }
    }

    private fun showContentLayout() {
        contentContainer?.showContent()
    }

    /**
     * Does nothing if the privilege panel is already visible. In left-to-right layouts the list
     * leaves with outToLeft and the panel enters with inToLeft, and right-to-left layouts mirror
     * this. Visibility is switched whether or not the animation runs.
     */
    private fun showKtvRoomPrivilege(showAnim: Boolean = false) {
        if (vFamilyPrivilegeContainer.visibility == View.VISIBLE) return
        if (showAnim) {
            val rtl = ResourceUtils.isRtl()
            val inAnim = if (rtl) inToRightAnim else inToLeftAnim
            val outAnim = if (rtl) outToRightAnim else outToLeftAnim

            vUserListContainer.startAnimation(outAnim)
            vFamilyPrivilegeContainer.startAnimation(inAnim)
        }
        vFamilyPrivilegeContainer.visibility = View.VISIBLE
        vUserListContainer.visibility = View.GONE
    }

    private fun showManageEntranceGuide() {
        manageEntranceGuide = GuideTipPopup(context).also {
            it.showEntranceGuide(ivManageUser)
        }

        // Clearing the flag stops initManageModeView from posting this guide again.
        LiveGuidePrefs.isNeedShowManageEntranceGuide = false
    }

    /**
     * Anchors the guide to the first user row, other than the current user, whose manage control
     * the current user may use.
     */
    private fun showManageItemGuide() {
        val currentUser = getCurrentUserInfo()

        val manageModeItemIndex = legoAdapter.data?.indexOfFirst { data ->
            data is UserInfo && data.uid != currentUser.uid && listener.canManageUser(currentUser, data)
        } ?: -1

        // The limit is the smaller of the last fully visible position and 2. If it is 5 the limit
        // is 2, so a match at index 3 is skipped. A layout manager that is not linear gives 0, and
        // a linear one with nothing fully visible gives -1, which rejects every index.
        val maxItemPosition = Math.min((recyclerView?.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                ?: 0, MAX_SHOW_MANAGE_USER_ITEM_GUIDE_INDEX)

        if (manageModeItemIndex < 0 || manageModeItemIndex > maxItemPosition) return

        // The row may be laid out but not yet bound, in which case no ViewHolder is found and the
        // guide is skipped.
        val target = recyclerView?.findViewHolderForLayoutPosition(manageModeItemIndex) as? OnlineUserInfoComponent.ViewHolder
                ?: return

        if (target.vManageUser.visibility != View.VISIBLE) return

        manageItemGuide = GuideTipPopup(context).also {
            it.showManageModeGuide(target.vManageUser)
        }

        // The flag is cleared only after a popup is actually shown, so an attempt that bails out
        // leaves the guide pending for the next time manage mode is entered.
        LiveGuidePrefs.isNeedShowManageItemGuide = false
    }

    /**
     * Mirrors showKtvRoomPrivilege with the animation directions reversed.
     */
    private fun showUserList(showAnim: Boolean = false) {
        if (vUserListContainer.visibility == View.VISIBLE) return
        if (showAnim) {
            val rtl = ResourceUtils.isRtl()
            val inAnim = if (rtl) inToLeftAnim else inToRightAnim
            val outAnim = if (rtl) outToLeftAnim else outToRightAnim

            vUserListContainer.startAnimation(inAnim)
            vFamilyPrivilegeContainer.startAnimation(outAnim)
        }
        vUserListContainer.visibility = View.VISIBLE
        vFamilyPrivilegeContainer.visibility = View.GONE
    }

    private fun updateTitle(totalCount: Int, nobleCount: Int) {
        if (extra.dialogType == 1) {
            // 使用默认的 title， 不在这里控制
            return
        }

        // With no noble users and a roomType other than "live", only the total string is shown. A
        // "live" room with 0 noble users, or any room with 1, gets the online_E0 suffix, and 2 or
        // more use R.string.F0.
        val title = when {
            nobleCount == 0 && extra.roomType != "live" -> ResourceUtils.getString(R.string.online_G0, totalCount)
            nobleCount <= 1 -> ResourceUtils.getString(R.string.online_G0, totalCount) + ResourceUtils.getString(R.string.online_E0, nobleCount)
            else -> ResourceUtils.getString(R.string.online_G0, totalCount) + ResourceUtils.getString(R.string.F0, nobleCount)
        }
        tvTitle?.text = title
    }

    override fun checkIfNeedStopScroll() {
        // Stops a fling once the last adapter item is visible.
        if (lastVisibleItemPosition() == legoAdapter.data.size - 1) {
            recyclerView?.stopScroll()
        }
    }

    override fun initManageModeView(supportManageMode: Boolean) {
        // When manage mode is not supported, the toggle container stays hidden and no click
        // handlers are set.
        if (!supportManageMode) {
            vManageContainer.visibility = View.GONE
            return
        }

        setUserListManageMode(false)
        vManageContainer.visibility = View.VISIBLE
        ivManageUser.setOnClickListener {
            setUserListManageMode(true)

            if (LiveGuidePrefs.isNeedShowManageItemGuide) {
                vUserListContainer.postDelayed(showManageItemGuideTask, SHOW_MANAGE_GUIDE_DELAY)
            }
        }
        ivManageUser.applyPressedAlpha()

        tvManageUser.setOnClickListener {
            setUserListManageMode(false)
        }

        // A pending entrance guide takes priority over extra.showManageMode. Without a pending
        // guide, showManageMode starts in manage mode and hides the toggle container, so the user
        // cannot switch back.
        if (LiveGuidePrefs.isNeedShowManageEntranceGuide) {
            vUserListContainer.postDelayed(showManageEntranceGuideTask, SHOW_MANAGE_GUIDE_DELAY)
        } else if (extra.showManageMode) {
            setUserListManageMode(true)
            vManageContainer.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removes the window dim and background, and clears the background of the root view's
        // parent too, so only the sheet's own views are drawn.
        window?.apply {
            setDimAmount(0.0f)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        (rootContainer?.parent as? ViewGroup)?.setBackgroundResource(android.R.color.transparent)

        // Called on every attach to a window, not just the first.
        presenter.loadMoreRooms()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows the loading state before the presenter call that begins the load.
        loadData()
    }

    override fun onDataLoaded(data: List<Any>, totalCount: Int, nobleCount: Int, hasMore: Boolean) {
        // An empty result shows the empty layout without committing anything, so the adapter keeps
        // its previous rows and the title is not updated.
        if (data.isNotEmpty()) {
            showContentLayout()
            legoAdapter.commitData(data)
            // Load more stays enabled only while the presenter reports hasMore.
            legoRefreshHelper.setLoadMoreEnabled(hasMore)
            updateTitle(totalCount, nobleCount)
        } else {
            showEmptyLayout()
        }
    }

    override fun onFamilyPrivilegeLoaded(privilege: KtvFamilyRoomPrivilege?) {
        // With no privilege, the entrance is hidden and the user list comes back without
        // animation.
        if (privilege == null) {
            hidePrivilegeRuleEntrance()
            showUserList(false)
            return
        }

        if (privilege.canShowPrivilegeRule()) {
            vPrivilegeRuleEntrance.visibility = View.VISIBLE
        } else {
            hidePrivilegeRuleEntrance()
        }

        // A missing upperLimitStatus hides the entrance even if canShowPrivilegeRule just showed
        // it.
        val status = privilege.upperLimitStatus
                ?: return hidePrivilegeRuleEntrance()

        if (status.statusTitle.isNullOrEmpty()) {
            tvPrivilegeTitle.visibility = View.GONE
        } else {
            tvPrivilegeTitle.visibility = View.VISIBLE
        }
        tvPrivilegeTitle.text = status.statusTitle
        tvPrivilegeDesc.text = status.statusDesc

        // Any earlier timer is cancelled first, so repeated loads never leave two timers writing
        // to the title.
        releaseCountdownTimer()

        if (status.needShowCountdown()) {
            // The remaining time is measured on the elapsed-realtime clock. For example, an expiry
            // 65,000 ms ahead ticks once a second, and onTick puts the statusTitle and
            // formatClock's rendering of the remaining time into online_b1.
            val remainTime = status.expiredElapsedTime - SystemClock.elapsedRealtime()
            privilegeCountDownTimer = object : CountDownTimer(remainTime, 1000L) {
                override fun onFinish() {
                    // When the countdown ends, the title is replaced with the fixed
                    // R.string.online_A.
                    tvPrivilegeTitle.setText(R.string.online_A)
                }

                override fun onTick(millisUntilFinished: Long) {
                    val countDown = millisUntilFinished.formatClock()
                    tvPrivilegeTitle.text = ResourceUtils.getString(R.string.online_b1, status.statusTitle, countDown)
                }

            }.start()
        }
    }

    override fun onLoadCompleted() {
        // Both the refresh and load-more indicators are ended, because one callback serves both
        // kinds of request.
        legoRefreshHelper.refreshComplete()
        legoRefreshHelper.loadMoreComplete()
    }

    override fun onLoadMore() {
        // Passes false to setManageMode, where loadData passes true.
        presenter.setManageMode(false)
    }

    override fun onOpenFamilyPrivilegeSucceed() {
        ToastUtils.showShortRes(R.string.z)
        // dismiss also fires the dismiss listener, so destroy runs after the toast.
        dismiss()
    }

    override fun onOpenPrivilege() {
        // Forwarded from KtvRoomPrivilegeComponent. onOpenFamilyPrivilegeSucceed is called when it
        // succeeds.
        presenter.openFamilyPrivilege()
    }

    override fun onRefresh() {
    }

    fun setFilterUserIds(uidSet: Set<Long>) {
        // Passes the set straight to the presenter's blockRooms.
        presenter.blockRooms(uidSet)
    }

    fun showApiError(msg: String) {
        // Unlike showNetworkError, this shows the warning without a retry button.
        contentContainer?.showWarning(msg)
    }

    override fun showEmptyLayout() {
        contentContainer?.showEmpty()
    }

    override fun showLoadingLayout() {
        contentContainer?.showLoading()
    }

    override fun showNetworkError(msg: String) {
        // The retry button triggers the warning click listener from initContentContainer, which
        // runs loadData.
        contentContainer?.showWarningWithRetry(msg)
    }
}
