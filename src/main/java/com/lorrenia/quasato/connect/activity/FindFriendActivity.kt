/*
 * Shows a recommended-friends list beneath a row of header entries that open third-party friends,
 * contacts, an app-share dialog or a web page. onCreate runs initData (third-party data refresh,
 * location request, follow-event listener), then initView (list, adapter callbacks, scroll
 * paging), then loadData (optional contacts upload, headers, first page). The presenter delivers
 * headers through showHeader and friend pages through the subscriber built in loadFindFriends.
 * Page 1 rebuilds the list through showFindFriend, and later pages append through
 * updateFindFriend. mCurrentPage and isLoading are shared by the scroll listener and the paging
 * callbacks, and an empty page sets mCurrentPage to NO_MORE_DATA, which stops all further
 * requests.
 */
package com.lorrenia.quasato.connect.activity

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.quavarex.lego.util.StickyHeaderRecyclerViewContainer
import com.lorrenia.common.component.LoadMoreComponent.LoadMoreModel
import com.lorrenia.common.component.LoadingItemComponent.LoadingModel
import com.lorrenia.common.component.NoMoreDataComponent.NoMoreDataModel
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.common.LocationUploader
import com.lorrenia.quasato.common.SMAppDataUtils
import com.lorrenia.quasato.connect.adapter.FindFriendAdapter
import com.lorrenia.quasato.connect.adapter.StickyFriendComponent.Model as StickyFriendModel
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.connect.FindFriendHeaderView
import com.lorrenia.quasato.connect.FriendRecommendPresenter
import com.lorrenia.quasato.findfriend.impl.FindFriendPresenterImpl
import com.lorrenia.quasato.connect.contacts.ContactsConnector
import com.lorrenia.quasato.connect.manager.ThirdPartyConnectManager as ThirdPartyManager
import com.lorrenia.quasato.general.view.dialog.RequestLocationDialog
import com.lorrenia.quasato.share.ShareHelper2
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.FindFriendHeaderComponent.HeaderItem
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent.UserIntroModel
import com.lorrenia.quasato.user.connect.ThirdPartyConstant
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.RecommendFriendItem
import com.lorrenia.quasato.user.model.RecommendFriendModel

import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 发现好友页面
 */
class FindFriendActivity : MVPActivity<FriendRecommendPresenter, FindFriendHeaderView>(), FindFriendHeaderView {
    private val mRvList: RecyclerView by bindView(R.id.cru)
    private val mStickyContainer: StickyHeaderRecyclerViewContainer by bindView(R.id.d2f)
    private val mToolbar: Toolbar by bindView(R.id.d8c)

    private val mAdapter by lazy { FindFriendAdapter() }

    private val mLocationUploader by lazy { LocationUploader(this) }

    private val mRxPermissions by lazy { RxPermissions(this) }

    /**
     * Friend rows currently committed to the adapter; followUser and the follow-event listener
     * find rows here by userId and mutate them in place, so these must be the same instances the
     * adapter holds.
     */
    private val mFriendModels by lazy { ArrayList<UserIntroModel>() }
    /**
     * Filled by showHeader; the first-page handler looks entries up by action 0 and 1 to rewrite
     * their titles with friend counts.
     */
    private val mHeaderModels by lazy { ArrayList<HeaderItem>() }
    /**
     * Shown only by showHeader, above the headers, until the first friend page replaces the whole
     * list.
     */
    private val mLoadingModel by lazy { LoadingModel(ResourceUtils.getString(R.string.b_f)) }
    private val mFriendHeaderModel by lazy { StickyFriendModel(ResourceUtils.getString(R.string.bxy)) }
    private val mLoadMoreModel by lazy { LoadMoreModel(ResourceUtils.getString(R.string.b_f)) }
    private val mNoMoreModel by lazy { NoMoreDataModel(ResourceUtils.getString(R.string.bh1)) }

    /**
     * Passed together with mTypeIcon to presenter().loadHeaders; the first two titles are also the
     * suffixes used when header titles for actions 0 and 1 are rewritten with counts.
     */
    private val mTypeTile by lazy {
        arrayOf(
            ResourceUtils.getString(R.string.profile_r), ResourceUtils.getString(R.string.profile_g),
            ResourceUtils.getString(R.string.profile_alx), ResourceUtils.getString(R.string.czu)
        )
    }
    private val mTypeIcon by lazy {
        arrayOf(
            ResourceUtils.getDrawable(R.drawable.bqv), ResourceUtils.getDrawable(R.drawable.bov),
            ResourceUtils.getDrawable(R.drawable.btj), ResourceUtils.getDrawable(R.drawable.bon)
        )
    }

    /**
     * Starts at 1 and is moved only by updatePageNum: pages 1 and 2 returning friends leave it at
     * 3, then an empty page 3 sets it to NO_MORE_DATA.
     */
    private var mCurrentPage = 1
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; loadData uploads contacts only when more than
     * this has passed since the stored upload time.
     */
    private val CONTACTS_UPLOAD_INTERVAL: Long = 24 * 60 * 60 * 1000

    /**
     * Set before each page request and cleared on error or after the list is committed, so the
     * scroll listener never starts a second request while one is pending.
     */
    private var isLoading: Boolean = false

    /**
     * Maps a header action to a destination: 0 and 1 need a network connection and only show a
     * toast without one, 2 opens the share dialog, 3 opens a web page, and any other value does
     * nothing.
     */
    private fun enterType(type: Int) {
        when (type) {
            0 -> {
                if (!NetworkUtils2.isNetworkConnected(this)) {
                    CommonUtils.showToast(this, getString(R.string.profile_bg4))
                    return
                }
                ActivityJumpUtil.openThirdPartyFriends(this, ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK)
            }
            1 -> {
                if (!NetworkUtils2.isNetworkConnected(this)) {
                    CommonUtils.showToast(this, getString(R.string.profile_bg4))
                    return
                }
                ActivityJumpUtil.openContacts(this)
            }
            2 -> {
                // The shared channel list is narrowed by ShareHelper2 before the dialog is shown
                // with the app share params.
                val channels = ShareParamsBuilder.shareItems
                val shareItems: List<ShareItemModel> = ShareHelper2.filterForLimitedChannels(channels)
                val params: ShareParams = ShareParamsBuilder.buildAppShareParams()
                ShareLauncher.shareWithDialog(params, shareItems)
            }
            3 -> {
                ActivityJumpUtil.openDefaultWebPage(this)
            }
        }
    }

    /**
     * 去关注好友
     */
    private fun followUser(userId: String) {
        val observer = object : ApiSubscriber<FollowResponseBean?>() {
            override fun onServerError(code: Int, msg: String?) {
                ToastUtils.showShort(msg ?: getString(R.string.ah6))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onFinished() {
            }

            // Marks the matching row as followed and redraws only that row; if the row is no
            // longer in mFriendModels, only the toast appears.
            override fun onData(data: FollowResponseBean?) {
                val find = mFriendModels.find { it.userId == userId }
                find?.apply {
                    followPending = true
                    mAdapter.notifyModelChanged(this)
                }

                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
            }
        }
        // The "find_friend" tag is what the listener in initData skips, so a follow made here is
        // not applied a second time when its event comes back.
        UserManager2.followUser("find_friend", userId).subscribe(observer)
        addDispose(observer.disposable)
    }


    //比较是否有关注状态被改变
    private fun initData() {
        //有的以前没拉数据 重新拉
        var thirdPartyDat: ThirdPartyDataModel? = ThirdPartyManager.getInstance().thirdPartyData2
        // Third-party data is refreshed when absent or when its account list is null or empty; the
        // refresh is not awaited here.
        if (thirdPartyDat == null || thirdPartyDat.accountList.isNullOrEmpty()){
            ThirdPartyManager.getInstance().refreshThirdPartyData()
        }

        initGps()
        // Follow changes tagged by other sources set the matching row's followPending to the
        // event's state, so following or unfollowing elsewhere shows up in this list.
        addDispose(UserManager2.observeFollowEvent().subscribe(
            { followEvent ->
                if (followEvent.tag != "find_friend") {
                    val followModel = mFriendModels.find { it.userId == followEvent.userID }
                    followModel?.apply {
                        followPending = followEvent.isFollow
                        mAdapter.notifyModelChanged(this)
                    }
                }
            }
        ))
    }

    /**
     * Without fine-location permission, an explanatory dialog is shown whose onPermissionRequested
     * triggers the system request; dismissing it does nothing. With permission, location is
     * requested at once.
     */
    private fun initGps() {
        if (!mRxPermissions.isGranted(ACCESS_FINE_LOCATION)) {
            val dialog = RequestLocationDialog()
            dialog.setListener(object : RequestLocationDialog.Listener {
                override fun onPermissionRequested() {
                    requestLocationPermission()
                }

                override fun onDismissed() {
                }
            })
            // The dialog is not shown once the activity is destroyed, because there would be no
            // screen to attach it to.
            if (isActivityDestroyed()) {
                return
            }
            dialog.showAllowingStateLoss(supportFragmentManager, "RequestLocationDialog")
        } else {
            mLocationUploader.requestLocation()
        }
    }

    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener {
            finish()
        }
        mStickyContainer.e(StickySepComponent().e())
        mRvList.adapter = mAdapter
        mRvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRvList.setItemAnimator(NoAlphaDefaultItemAnimator());
        mAdapter.guideCallback = object : FindFriendAdapter.GuideCallback {
            override fun onGuideAction(type: Int) {
                enterType(type)
            }

            override fun onAvatarClick(userId: String?) {
                if (!TextUtils.isEmpty(userId)) {
                    ActivityJumpUtil.openProfileWithLog(this@FindFriendActivity, userId, LogRecordBean(currentPageName, sourceName, 0))
                }
            }

            override fun onFollow(userId: String?) {
                if (!TextUtils.isEmpty(userId)) {
                    followUser(userId!!)
                }
            }
        }
        // Paging trigger: with 20 items and last visible position 17, 20 <= 17 + 3 requests the
        // next page. RecyclerView also calls onScrolled with zero deltas after a layout, so a
        // short list can load more without the user scrolling.
        mRvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = mRvList.layoutManager as LinearLayoutManager
                val count = layoutManager.itemCount
                val position = layoutManager.findLastVisibleItemPosition()
                if (!isLoading && count <= position + 3) {
                    loadFindFriends()
                }
            }
        })

        // The second listener is independent of paging; both receive every scroll.
        mRvList.addOnScrollListener(TraceScrollListener())
    }

    private fun loadData() {
        // The contacts upload needs both contacts permission and the one-day interval; the header
        // and first-page requests run regardless and are not ordered against each other.
        if (ContactsConnector.hasPermission(this)) {
            val nowTime = System.currentTimeMillis()
            val launchTime = SMAppDataUtils.get().contactsUploadTime
            if ((nowTime - launchTime) > CONTACTS_UPLOAD_INTERVAL) {
                presenter().uploadContacts()
            }
        }
        presenter().loadHeaders(mTypeTile, mTypeIcon)
        loadFindFriends()
    }

    private fun loadFindFriends() {
        // Once an empty page has been seen, nothing more is requested, and isLoading stays false.
        if (mCurrentPage == NO_MORE_DATA) return
        isLoading = true
        presenter().loadFriendList(mCurrentPage, object : ApiSubscriber<RecommendFriendModel>() {
            override fun onServerError(code: Int, msg: String?) {
                isLoading = false
                // Only a first-page failure draws the fallback list (headers plus load-more
                // footer, mCurrentPage still 1); a later failure keeps the existing rows, and
                // clearing isLoading lets the next scroll retry the same page.
                if (1 == mCurrentPage) {
                    showFindFriend(null)
                }
            }

            override fun onNetworkError(tr: Throwable) {
                isLoading = false
                CommonUtils.showToast(getString(R.string.feed_bh4))
                if (1 == mCurrentPage) {
                    showFindFriend(null)
                }
            }

            override fun onFinished() {
            }

            override fun onData(data: RecommendFriendModel) {
                // First-page counts rewrite header titles: facebookFriendNum 5 gives "5 " followed
                // by the action-0 title. A zero count leaves the presenter's title unchanged.
                if (1 == mCurrentPage) {
                    if (data.facebookFriendNum != 0) {
                        val item = mHeaderModels.find {
                            it.action == 0
                        }
                        item?.let {
                            it.title = String.format("%s %s", data.facebookFriendNum, ResourceUtils.getString(R.string.profile_r))
                            mAdapter.notifyModelChanged(it)
                        }
                    }
                    if (data.contactFriendNum != 0) {
                        val item = mHeaderModels.find {
                            it.action == 1
                        }
                        item?.let {
                            it.title = String.format("%s %s", data.contactFriendNum, ResourceUtils.getString(R.string.profile_g))
                            mAdapter.notifyModelChanged(it)
                        }
                    }
                    // The page state is updated before the list is built so the footer choice sees
                    // it: an empty or null friends list sets NO_MORE_DATA and shows the no-more
                    // footer.
                    updatePageNum((data.friends?.size ?: 0) != 0)
                    showFindFriend(data.friends)
                } else {
                    updatePageNum((data.friends?.size ?: 0) != 0)
                    updateFindFriend(data.friends)
                }
            }
        })
    }

    private fun requestLocationPermission() {
        mRxPermissions.request(ACCESS_FINE_LOCATION).subscribe { aBoolean ->
            if (aBoolean) {
                mLocationUploader.requestLocation()
            }
        }
    }

    /**
     * Rows are replaced only when the list is non-empty, so null or empty input keeps earlier
     * rows. The list is then built as headers, then the sticky friend header and rows if any
     * exist, then the footer matching the page state.
     */
    private fun showFindFriend(friend: List<RecommendFriendItem>?) {
        if (!ListUtils.isEmpty(friend)) {
            mFriendModels.clear()
            friend?.forEach {
                UserIntroModel().apply {
                    userId = it.id
                    userName = it.name
                    reason = it.reason
                    avatarUrl = it.avatar
                    followPending = it.isFollow
                    verifiedInfo = it.verifiedInfoModel
                    wealthLevel = it.vipLevel
                    rank = it.userLevel
                    isNoble = it.isNoble
                    isNobleVisible = it.isNobleVisiable
                    noblePrivilege = it.nobleUserModel
                    nameColor = it.userNameColorModel
                    pendantInfo = it.portraitPendantInfo
                    source = it.rInfo
                    mFriendModels.add(this)
                }
            }
        }
        val models = ArrayList<Any>()
        models.addAll(mHeaderModels)
        if (!mFriendModels.isEmpty()) {
            models.add(mFriendHeaderModel)
            models.addAll(mFriendModels)
        }
        if (mCurrentPage != NO_MORE_DATA) {
            models.add(mLoadMoreModel)
        } else {
            models.add(mNoMoreModel)
        }
        mAdapter.commitData(models)
        isLoading = false

        //延时检查一次可见位置
        mRvList.postDelayed({
            mRvList.run {
                this.checkComponentVisiblePosition()
            }
        }, 500)
    }

    /**
     * Appends rows instead of replacing them; unlike showFindFriend, the sticky friend header is
     * added even when no rows exist.
     */
    private fun updateFindFriend(friend: List<RecommendFriendItem>?) {
        if (!ListUtils.isEmpty(friend)) {
            friend?.forEach {
                UserIntroModel().apply {
                    userId = it.id
                    userName = it.name
                    reason = it.reason
                    avatarUrl = it.avatar
                    followPending = it.isFollow
                    verifiedInfo = it.verifiedInfoModel
                    wealthLevel = it.vipLevel
                    rank = it.userLevel
                    isNoble = it.isNoble
                    isNobleVisible = it.isNobleVisiable
                    noblePrivilege = it.nobleUserModel
                    nameColor = it.userNameColorModel
                    pendantInfo = it.portraitPendantInfo
                    source = it.rInfo
                    mFriendModels.add(this)
                }
            }
        }
        val models = ArrayList<Any>()
        models.addAll(mHeaderModels)
        models.add(mFriendHeaderModel)
        models.addAll(mFriendModels)
        if (mCurrentPage != NO_MORE_DATA) {
            models.add(mLoadMoreModel)
        } else {
            models.add(mNoMoreModel)
        }
        mAdapter.commitData(models)
        isLoading = false
    }

    /**
     * Any non-empty page moves to the next page number, and an empty page ends paging permanently.
     */
    private fun updatePageNum(hasNextPage: Boolean) {
        if (!hasNextPage) {
            mCurrentPage = NO_MORE_DATA
        } else {
            mCurrentPage++
        }
    }

    override fun createPresenter(): FriendRecommendPresenter {
        return FindFriendPresenterImpl()
    }

    /**
     * The layout must be set before initView reads the bound views, and loadData runs last so
     * responses reach an adapter that is already attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.c6)
        initData()
        initView()
        loadData()
    }

    override fun onDestroy() {
        // The location uploader is released before the base teardown.
        mLocationUploader.release()
        super.onDestroy()
    }

    /**
     * Clears mHeaderModels before refilling so repeated calls do not duplicate headers; the
     * loading item stays until a friend page commits a full list.
     */
    override fun showHeader(headers: List<HeaderItem>) {
        val models = ArrayList<Any>()
        mHeaderModels.clear()
        mHeaderModels.addAll(headers)
        models.add(mLoadingModel)
        models.addAll(mHeaderModels)
        mAdapter.commitData(models)
    }

    /**
     * Passed as the page name in the LogRecordBean when an avatar opens a profile.
     */
    override fun getCurrentPageName(): String {
        return "find_friends"
    }

    companion object {
        /**
         * Page numbers start at 1 and only increase, so -1 never collides with a real page.
         */
        const val NO_MORE_DATA = -1
    }
}
