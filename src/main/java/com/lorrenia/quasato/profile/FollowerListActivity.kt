/*
 * Shows a paged list of followers for the user id passed in the intent, with rows from the ad
 * manager mixed in. init wires the adapter callbacks, the scroll-based paging and the follow-event
 * subscription, then loadData asks the presenter for the first page. Each response's callback
 * cursor is kept in mCallback and passed back by loadMoreData for the next page. mFollowerData
 * collects models from every page and is handed to insertAds; setData copies it to the adapter
 * with a load-more footer while a cursor remains.
 */
package com.lorrenia.quasato.profile

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.liveinterfacelib.extra.LiveFlags
import com.lorrenia.quasato.online.announcement.RoomStateLabelHelper
import com.lorrenia.quasato.profile.binder.FollowListAdapter
import com.lorrenia.quasato.profile.edit.FollowerListPresenterContract
import com.lorrenia.quasato.profile.edit.FollowerListView
import com.lorrenia.quasato.profile.presenter.FollowerListPresenter
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.functions.Consumer

class FollowerListActivity : MVPActivity<FollowerListPresenterContract, FollowerListView>(), FollowerListView {

    /**
     * True while a page request is running or the delayed dialog is up; the scroll listener checks
     * it so only one load starts at a time.
     */
    private var isLoading = false
    /**
     * Read once from the "request_user_id" extra; a null or empty value makes init stop before
     * anything loads.
     */
    private val mReqUserID: String? by lazy {
        intent.getStringExtra("request_user_id")
    }

    /**
     * Typed as Any because it holds follower models from all pages plus whatever insertAds adds to
     * it.
     */
    private val mFollowerData: MutableList<Any> by lazy { mutableListOf<Any>() }
    /**
     * Paging cursor from the latest response; null or empty means no further page, so loadMoreData
     * returns and setData adds no footer.
     */
    private var mCallback: String? = null
    /**
     * Footer row that setData appends after the data while mCallback is non-empty.
     */
    private val mLoadMoreModel: LoadMoreComponent.LoadMoreModel by lazy {
        val string = ResourceUtils.getString(R.string.b_f)
        LoadMoreComponent.LoadMoreModel(string)
    }

    private val mAdapter: FollowListAdapter by lazy { FollowListAdapter(true) }
    private val mProgress: OptionDialogController by lazy { OptionDialogController(this@FollowerListActivity) }
    /**
     * Cleared by onLoadingFinish and never set back to true here, so the delayed dialog in
     * onLoading can appear only for the first load.
     */
    private var isNeedLoading = true;

    private val mToolbar: Toolbar by ViewFinder.bindView(this, R.id.d8c)
    private val mRvFollower: RecyclerView by ViewFinder.bindView(this, R.id.crw)
    private val mNoContentView: NoContentView by ViewFinder.bindView(this, R.id.edq)

    private val mNativeAdPager: NativeAdManager by lazy {
        NativeAdManager.create()
    }

    override fun createPresenter(): FollowerListPresenterContract {
        return FollowerListPresenter()
    }

    override fun getCurrentPageName(): String {
        return "follower_page"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, because the bound views are looked up in it;
        // regBusEvent still runs when init returns early.
        setContentView(R.layout.c8)
        init()
        regBusEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad manager with the activity.
        mNativeAdPager.release()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Runs once from onCreate and starts the first load last, after the adapter, scroll listener
     * and follow subscription are in place.
     */
    private fun init() {
        // finish() only schedules the close, so init returns here after this toast.
        if (mReqUserID.isNullOrEmpty()) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.czj))
            finish()
            return
        }

        // The ad manager gets its page key and list before loadData calls refresh or loadMore on
        // it.
        mNativeAdPager.setPage(AdPage.FOLLOWERS_PAGE.key)
        mNativeAdPager.setRecyclerView(mRvFollower)
        mNoContentView.setNoContentText(getString(R.string.czt))
        mNoContentView.setButtonContent(getString(R.string.czt))
        mNoContentView.getRefreshButton().setStyle(QuasaToButton.ButtonStyle.second)
        // The empty-state button opens the route from getEmptyStateLink.
        mNoContentView.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                LinkRouter.openUrl(this@FollowerListActivity, DeepLinkUtils.RouteUrls.getEmptyStateLink())
            }
        })
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener { finish() }
        // Routes row actions from the adapter back to this activity.
        mAdapter.callback = object: FollowListAdapter.FollowListCallback {
            override fun onFollowCheck(entity: String?, userID: String?): Boolean? {
                return RoomStateLabelHelper.isLiveEnded(entity, userID)
            }

            override fun onFollowChanged(entity: String?, userID: String?, module: String?) {
                RoomStateLabelHelper.jumpToRoom(this@FollowerListActivity, entity, userID, module, "native_follower")
            }

            // The same index is removed from mFollowerData and from the adapter's list, which
            // matches because setData copies mFollowerData in order and puts the footer only at
            // the end.
            override fun onAdClosed(index: Int) {
                mFollowerData.removeAt(index)
                mAdapter.data.removeAt(index)
                mAdapter.notifyItemRemoved(index)
            }

            // The request is tagged "follower_list", which mFollowEventSubscriber skips, so this
            // row is marked only here in onData.
            override fun onFollow(userID: String) {
                UserManager2.followUser("follower_list", userID)
                    .subscribe(object : ApiSubscriber<FollowResponseBean>() {
                        override fun onFinished() {
                        }

                        override fun onServerError(code: Int, msg: String?) {
                            ToastUtils.showShort(msg ?: getString(R.string.ah6))
                        }

                        override fun onNetworkError(throwable: Throwable) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
                        }

                        override fun onData(bean: FollowResponseBean) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
                            // The match uses userId equality, so only the first model whose
                            // userId equals userID is marked.
                            var mData: Any? = mFollowerData.find {
                                it is UserIntroWithFollowComponent.UserIntroModel && it.userId == userID
                            }
                            if (null != mData) {
                                if (mData is UserIntroWithFollowComponent.UserIntroModel) {
                                    mData.followPending = true
                                }
                                // Refreshes only the changed model instead of the whole list.
                                mAdapter.notifyModelChanged(mData)
                            }
                        }
                    })
            }

            override fun onAvatarClick(userID: String) {
                // Builds the log record from this page's name, the source name and 0 before
                // opening the profile.
                val mRecordBean = LogRecordBean(
                    getCurrentPageName(),
                    getSourceName(),
                    0
                )
                ActivityJumpUtil.openProfileWithLog(this@FollowerListActivity, userID, mRecordBean)
            }
        }
        mRvFollower.layoutManager = LinearLayoutManager(this)

        // Load the next page once the last visible item is within 3 items of the end
        mRvFollower.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = mRvFollower.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With 20 items, a last visible position of 17 gives 20 <= 20 and loads; at 16 it
                // gives 20 <= 19 and does not.
                if (!isLoading && totalItemCount <= lastVisibleItem + 3) {
                    loadMoreData()
                }
            }
        })

        mRvFollower.adapter = mAdapter

        // Follow events from other screens update rows here; the subscription goes through
        // addDispose.
        addDispose(UserManager2.observeFollowEvent()
            .subscribe(mFollowEventSubscriber))
        loadData()
    }

    private fun loadData() {
        onLoading()
        // Ads refreshed by the ad manager are merged only once follower data exists, and the list
        // is rebuilt only when insertAds returns true.
        mNativeAdPager.refresh { changed ->
            if (mFollowerData.isNotEmpty() && mNativeAdPager.insertAds(mFollowerData, changed)) {
                setData()
            }
        }
        // mReqUserID is non-empty here because init stopped otherwise; the ?: "" only satisfies
        // the type.
        presenter().loadFollowers(mReqUserID ?: "")
            .map {
                // The cursor is saved inside map, before the subscriber's onData runs, so setData
                // already sees the new cursor when deciding on the footer.
                mCallback = it.callback
                presenter().convertToUserIntros(it)
            }
            .subscribe(loadDataSubscriber)
    }

    private fun loadMoreData() {
        val callback = mCallback
        // A null or empty cursor means no page has supplied one yet, or the last page returned
        // none, so paging stops here.
        if (callback.isNullOrEmpty()) {
            return
        }
        // Set before the request so further scroll events don't start another page;
        // loadMoreDataSubscriber.onFinished clears it.
        isLoading = true
        // Same merge rule as in loadData, for ads that arrive with the next page.
        mNativeAdPager.loadMore { changed ->
            if (mFollowerData.isNotEmpty() && mNativeAdPager.insertAds(mFollowerData, changed)) {
                setData()
            }
        }
        presenter().loadMoreFollowers(callback)
            .map {
                mCallback = it.callback
                presenter().convertToUserIntros(it)
            }
            .subscribe(loadMoreDataSubscriber)
    }


    private fun onLoading() {
        // Show the progress dialog only if loading has not finished within 700 ms
        mRvFollower.postDelayed({
            if (isNeedLoading) {
                isLoading = true
                mProgress.showDialog()
            }
        }, 700)
    }

    /**
     * Marks loading as done, which also stops the 700 ms check in onLoading from showing the
     * dialog later.
     */
    private fun onLoadingFinish() {
        isNeedLoading = false
        isLoading = false
        mProgress.dismissDialog()
    }


    private fun regBusEvent() {
        // Any LiveFlags event on the bus redraws every row, delivered on the main thread.
        addDispose(RxEventBus.getInstance().observe(LiveFlags::class.java).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Consumer<LiveFlags> {
            override fun accept(it: LiveFlags) {
                mAdapter.notifyDataSetChanged()
            }
        }))

    }

    private val mFollowEventSubscriber: Consumer<FollowEvent> = object : Consumer<FollowEvent> {
        override fun accept(followEvent: FollowEvent) {
            // Events tagged "follower_list" come from onFollow here and are already applied there.
            if ("follower_list" != followEvent.tag) {
                val userModel = mFollowerData.find {
                    it is UserIntroWithFollowComponent.UserIntroModel && it.userId == followEvent.userID
                }
                if (userModel is UserIntroWithFollowComponent.UserIntroModel) {
                    // Takes isFollow as is, so an unfollow made elsewhere clears followPending
                    // again.
                    userModel.followPending = followEvent.isFollow
                    mAdapter.notifyDataSetChanged()
                }

            }
        }

    }

    /**
     * Handles the first page; on either error the list is hidden and the no-content view takes its
     * place.
     */
    private val loadDataSubscriber = object : ApiSubscriber<ArrayList<UserIntroWithFollowComponent.UserIntroModel>>() {
        override fun onFinished() {
            isLoading = false
        }

        override fun onServerError(code: Int, msg: String?) {
            onLoadingFinish()
            mRvFollower.visibility = View.GONE
            ToastUtils.showShort(msg ?: getString(R.string.czj))
            mNoContentView.showNoContent(getString(R.string.czt),
                    getString(R.string.czt))
        }

        override fun onNetworkError(throwable: Throwable) {
            onLoadingFinish()
            mRvFollower.visibility = View.GONE
            ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
            mNoContentView.showWithDefaults(getString(R.string.czt),
                    getString(R.string.czt))
        }

        override fun onData(bean: ArrayList<UserIntroWithFollowComponent.UserIntroModel>) {
            // The first page replaces everything; an empty result also commits an empty list to
            // the adapter so old rows disappear.
            mFollowerData.clear()
            mFollowerData.addAll(bean)
            if (mFollowerData.isEmpty()) {
                mRvFollower.visibility = View.GONE
                mAdapter.commitData(mutableListOf<Any>())
                mNoContentView.showNoContentText(getString(R.string.czt))
            } else {
                mNoContentView.hide()
                mRvFollower.visibility = View.VISIBLE
                // The first page calls insertAds with true, while appended pages in
                // loadMoreDataSubscriber pass false.
                mNativeAdPager.insertAds(mFollowerData, true)
                setData()
            }
            onLoadingFinish()
        }
    }

    /**
     * For example, 10 follower models with cursor "abc" give 11 items with the footer last; with
     * an empty cursor they give 10.
     */
    private fun setData() {
        val data = mutableListOf<Any>().apply {
            addAll(mFollowerData)
            val callback = mCallback
            if (!callback.isNullOrEmpty()) add(mLoadMoreModel)
        }
        mAdapter.commitData(data)
    }

    /**
     * Errors here only show a toast; map did not run, so mCallback keeps the old cursor and the
     * next scroll near the end asks for the same page again.
     */
    private val loadMoreDataSubscriber = object : ApiSubscriber<ArrayList<UserIntroWithFollowComponent.UserIntroModel>>() {
        override fun onFinished() {
            isLoading = false
        }

        override fun onServerError(code: Int, msg: String?) {
            ToastUtils.showShort(msg ?: getString(R.string.czj))
        }

        override fun onNetworkError(throwable: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
        }

        override fun onData(bean: ArrayList<UserIntroWithFollowComponent.UserIntroModel>) {
            // New models are appended after the existing ones, then the list is rebuilt with or
            // without the footer.
            mFollowerData.addAll(bean)
            if (mFollowerData.isNotEmpty()) {
                mNativeAdPager.insertAds(mFollowerData, false)
                setData()
            }
        }
    }
}
