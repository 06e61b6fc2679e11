/*
 * Shows the users that a given user follows, loaded page by page through the presenter, with
 * native ads mixed into the same list. init checks the requested id, wires the empty view,
 * toolbar, adapter callbacks, scroll-driven paging and the follow-event subscription, then calls
 * loadData. loadMoreData repeats the request with the cursor kept in mCallback. Both response
 * paths write into mFolloweeData, and setData rebuilds the adapter list from it, adding a trailing
 * load-more row while a cursor remains. isLoading keeps page requests from overlapping, and
 * isNeedLoading decides whether the delayed progress dialog appears.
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
import com.lorrenia.quasato.profile.edit.FolloweePresenter
import com.lorrenia.quasato.profile.edit.FolloweeView
import com.lorrenia.quasato.profile.presenter.FolloweeListPresenter
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent.UserIntroModel
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

class FolloweeListActivity : MVPActivity<FolloweePresenter, FolloweeView>(), FolloweeView {

    /**
     * True while a page request or the delayed progress dialog is active, and the scroll listener
     * starts no new page while it is set. It is cleared by onFinished in both subscribers and by
     * loadingFinish.
     */
    private var isLoading = false
    /**
     * Paging cursor taken from each response. When it is null or empty, no further page is
     * requested and setData leaves out the load-more row.
     */
    private var mCallback: String? = null

    /**
     * Read lazily from the launching intent. init finishes the activity when it is null or empty.
     */
    private val mReqUserID: String? by lazy { intent.getStringExtra("request_user_id") }

    /**
     * Holds user models plus any ads inserted by mNativePager, in display order. The subscribers,
     * ad closing and follow events all change it in place.
     */
    private val mFolloweeData: MutableList<Any> by lazy { arrayListOf<Any>() }

    private val mLoadMoreModel: LoadMoreComponent.LoadMoreModel by lazy { LoadMoreComponent.LoadMoreModel(ResourceUtils.getString(R.string.b_f)) }

    private val mAdapter: FollowListAdapter by lazy {
        // The flag passed in is true when the requested user is not the signed-in user.
        FollowListAdapter(UserManager2.getCurrentUserId() != mReqUserID)
    }

    private val mProgress: OptionDialogController by lazy {
        OptionDialogController(this)
    }

    /**
     * Starts true and is set false by loadingFinish, which the first load's outcome calls. Nothing
     * sets it back to true, so only the first load can show the delayed progress dialog.
     */
    private var isNeedLoading = true

    private val mToolbar: Toolbar by ViewFinder.find(this, R.id.d8c)

    private val mRvFollowee: RecyclerView by ViewFinder.find(this, R.id.crv)

    private val mNoContentView: NoContentView by ViewFinder.find(this, R.id.edq)

    private val mNativePager: NativeAdManager by lazy {
        NativeAdManager.create()
    }

    override fun createPresenter(): FolloweePresenter = FolloweeListPresenter()

    /**
     * Follows userId under the "following_list" tag, and on success marks the matching row
     * followPending and redraws only that row. The follow-event observer in init skips events with
     * this tag, so the row is not updated a second time.
     */
    private fun followUser(userId: String) {
        UserManager2.followUser(
            "following_list",
            userId
        ).subscribe(object : ApiSubscriber<FollowResponseBean>() {
            override fun onServerError(code: Int, msg: String?) {
                ToastUtils.showShort(msg ?: ResourceUtils.getString(R.string.ah6))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onFinished() {}

            override fun onData(bean: FollowResponseBean) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
                // Only UserIntroModel entries can match, so ad entries in the list are passed
                // over.
                val item = mFolloweeData.firstOrNull { c ->
                    c is UserIntroModel && c.userId.equals(userId)
                }
                if (item != null) {
                    if (item is UserIntroModel) {
                        item.followPending = true
                    }
                    mAdapter.notifyModelChanged(item)
                }
            }

        })
    }

    private fun init() {
        // Without a user id there is nothing to request, so the activity closes before any view or
        // adapter setup.
        if (mReqUserID.isNullOrEmpty()) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.czj))
            finish()
            return
        }
        // The ad manager is bound to this page and list before loading starts, so the refresh and
        // loadMore callbacks can place ads.
        mNativePager.setPage(AdPage.FOLLOWING_PAGE.key)
        mNativePager.setRecyclerView(mRvFollowee)
        mNoContentView.setNoContentText(getString(R.string.czt))
        mNoContentView.setButtonContent(getString(R.string.czt))
        mNoContentView.getRefreshButton().style = QuasaToButton.ButtonStyle.getSecond()
        mNoContentView.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                DeepLinkUtils.RouteUrls.findFriendUrl.let {
                    LinkRouter.openUrl(this@FolloweeListActivity, it)
                }
            }
        })
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener { finish() }
        mAdapter.callback = (object : FollowListAdapter.FollowListCallback {
            override fun onFollowCheck(roomId: String?, followUserId: String?): Boolean? {
                return RoomStateLabelHelper.isLiveEnded(
                        roomId, followUserId
                )
            }

            override fun onFollowChanged(roomId: String?, universalId: String?, liveId: String?) {
                RoomStateLabelHelper.jumpToRoom(
                        this@FolloweeListActivity,
                        roomId, universalId, liveId,
                        "native_following"
                )
            }

            override fun onAdClosed(position: Int) {
                // mAdapter.data is a separate list built by setData, so the entry is removed from
                // both at the same position. The position must be valid in both lists.
                mFolloweeData.removeAt(position)
                mAdapter.data.removeAt(position)
                mAdapter.notifyItemRemoved(position)
            }

            override fun onAvatarClick(userID: String) {
                val bean = LogRecordBean(currentPageName, sourceName, 0)
                ActivityJumpUtil.openProfileWithLog(this@FolloweeListActivity, userID, bean)
            }

            override fun onFollow(userID: String) {
                followUser(userID)
            }

        })
        mRvFollowee.layoutManager = LinearLayoutManager(this)
        mRvFollowee.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 items and item 17 the last visible, 20 <= 20 triggers a page
                // load; with item 16 the last visible, 20 <= 19 does not.
                val manager = mRvFollowee.layoutManager as LinearLayoutManager
                val itemCount = manager.getItemCount()
                val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                // Start loading the next page when within 3 items of the end
                if (!isLoading && itemCount <= lastVisibleItemPosition + 3) {
                    loadMoreData()
                }
            }
        })
        mRvFollowee.adapter = mAdapter
        addDispose(UserManager2.observeFollowEvent().subscribe { event: FollowEvent ->
            if (UserManager2.isCurrentUser(mReqUserID)) {
                if (event.tag != "following_list") {
                    val item = mFolloweeData.firstOrNull { c ->
                        c is UserIntroModel && c.userId.equals(event.userID)
                    }
                    if (item != null && item is UserIntroModel) {
                        item.followPending = event.isFollow
                        // The matched user is dropped from the list on an unfollow; on a follow
                        // only that row is redrawn.
                        if (event.isFollow) {
                            mAdapter.notifyModelChanged(item)
                        } else {
                            mFolloweeData.remove(item)
                            setData()
                        }
                    }
                }
            }
        })
        loadData()
    }

    private fun loadData() {
        onLoading()
        // The ad refresh callback and the followee response can arrive in either order. Ads go in
        // only once users are present, and the list is committed again only when insertAds returns
        // true.
        mNativePager.refresh {
            if (!mFolloweeData.isEmpty() && mNativePager.insertAds(mFolloweeData, it)) {
                setData()
            }
        }
        // An empty id is passed when the value is null, although init has already turned that case
        // away.
        presenter().loadFollowees(mReqUserID ?: "")
            .map {
                // The cursor is saved inside map, before onData runs, so setData in onData already
                // knows whether a next page exists.
                mCallback = it.callback
                presenter().convertToUserIntros(it)
            }
            .subscribe(loadDataSubscriber)
    }

    private val loadDataSubscriber = object : ApiSubscriber<ArrayList<UserIntroModel>>() {
        override fun onData(model: ArrayList<UserIntroModel>) {
            // The first page replaces the whole list, including any ads inserted earlier.
            mFolloweeData.clear()
            mFolloweeData.addAll(model)
            if (mFolloweeData.isEmpty()) {
                mRvFollowee.visibility = View.GONE
                // An empty list is committed so the adapter drops any rows it was still showing.
                mAdapter.commitData(arrayListOf<Any>())
                mNoContentView.showNoContentText()
            } else {
                mRvFollowee.visibility = View.VISIBLE
                mNoContentView.hide()
                if (!mFolloweeData.isEmpty()) {
                    // The first page passes true to insertAds, while pages added by
                    // loadMoreDataSubscriber pass false.
                    mNativePager.insertAds(mFolloweeData, true)
                }
                setData()
            }
            loadingFinish()
        }

        override fun onFinished() {
            isLoading = false
        }

        override fun onNetworkError(tr: Throwable) {
            // loadingFinish runs first, so the pending delayed dialog check finds isNeedLoading
            // false and stays hidden.
            loadingFinish()
            ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
            mNoContentView.showWithDefaults(getString(R.string.czt), getString(R.string.czt))
            mRvFollowee.visibility = View.GONE
        }

        override fun onServerError(code: Int, msg: String?) {
            loadingFinish()
            ToastUtils.showShort(msg ?: getString(R.string.czj))
            mNoContentView.showNoContent(getString(R.string.czt), getString(R.string.czt))
            mRvFollowee.visibility = View.GONE
        }
    }

    /**
     * Requests the next page with the saved cursor. The guard also stops further paging after the
     * last page, because that response leaves the cursor null or empty.
     */
    private fun loadMoreData() {
        // A null or empty cursor means no further page can be requested.
        if (mCallback.isNullOrEmpty()) return
        isLoading = true
        mNativePager.loadMore {
            if (!mFolloweeData.isEmpty() && mNativePager.insertAds(mFolloweeData, it)) {
                setData()
            }
        }
        // The non-null assertion holds because the guard above has returned on a null cursor.
        presenter().loadMoreFollowees(mCallback!!)
            .map {
                mCallback = it.callback
                presenter().convertToUserIntros(it)
            }
            .subscribe(loadMoreDataSubscriber)
    }

    private val loadMoreDataSubscriber = object : ApiSubscriber<ArrayList<UserIntroModel>>() {
        override fun onData(model: ArrayList<UserIntroModel>) {
            // New users are appended after the existing rows and ads. On an error the list is left
            // as it was and only a toast shows; onFinished still clears isLoading, so the next
            // scroll retries with the same cursor.
            mFolloweeData.addAll(model)
            if (!mFolloweeData.isEmpty()) {
                mNativePager.insertAds(mFolloweeData, false)
            }
            setData()
        }

        override fun onFinished() {
            isLoading = false
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
        }

        override fun onServerError(code: Int, msg: String?) {
            ToastUtils.showShort(msg ?: getString(R.string.czj))
        }
    }

    private fun loadingFinish() {
        isNeedLoading = false
        isLoading = false
        mProgress.dismissDialog()
    }

    private fun onLoading() {
        // Show the progress dialog only if loading has not finished after 700 ms
        mRvFollowee.postDelayed({
            if (isNeedLoading) {
                isLoading = true
                mProgress.showDialog()
            }
        }, 700)
    }

    private fun regBusEvent() {
        // Any LiveFlags event redraws every row on the main thread.
        addDispose(RxEventBus.getInstance().observe(LiveFlags::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mAdapter.notifyDataSetChanged()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.c7)
        init()
        regBusEvent()
    }

    override fun getCurrentPageName(): String {
        return "followee_page"
    }

    private fun setData() {
        // The rows are copied into a fresh list, so later changes to mFolloweeData do not reach
        // the adapter until the next commit. For example, 10 users with a non-empty cursor give 11
        // items, with the load-more row last.
        val list = arrayListOf<Any>()
        list.addAll(mFolloweeData)
        if (!mCallback.isNullOrEmpty()) {
            list.add(mLoadMoreModel)
        }
        mAdapter.commitData(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad manager along with the activity.
        mNativePager.release()
    }

}
