/*
 * Loads a paginated list of blocked users for a view and lets the user unblock entries from it.
 * Each page request goes through fetchBlockedUsers, which updates the shared page cursor and
 * hasMore flag before mapping the response into BlockedUser models. loadBlockedUsers restarts from
 * the first page and replaces the list, while loadMore appends the next page, and both render
 * through showBlockedUsers. Unblocking takes two calls in order: unblockUser stores the target and
 * shows a dialog, then confirmUnblock sends the request and removes the entry once data arrives.
 */
package com.lorrenia.quasato.profile.blocklist

import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent.LoadingModel
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser
import com.lorrenia.quasato.profile.bean.BlockedUserResponseBean
import com.lorrenia.quasato.user.UserManager
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class BlockListPresenter : BlockUserPresenter() {

    /**
     * Next page to request, starting at 1; after page 1 reports a next page, the cursor becomes 2
     * so the following loadMore fetches page 2.
     */
    private var page = 1

    /**
     * Set only by unblockUser, so calling confirmUnblock first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var readyToUnblockModel: BlockedUser

    private val blockedUsers: ArrayList<BlockedUser> by lazy { arrayListOf<BlockedUser>() }

    /**
     * Guards loadMore against overlapping requests and is cleared only in its onFinished.
     */
    private var loadingMore = false

    /**
     * A null hasNextPage counts as false because the check compares with true.
     */
    private var hasMore = false

    private val loadMoreItem: LoadingModel by lazy { LoadingModel(ResourceUtils.getString(R.string.b_e)) }

    private val api: QuasatoApiClient by lazy { QuasaToApplication.getApplicationComponent().apiClient }

    override fun getViewClass(): Class<*> {
        return BlockUserView::class.java
    }

    /**
     * The page value is read when the call is built, and doOnNext runs before the mapper, so the
     * cursor advances as soon as the raw response arrives.
     */
    private fun fetchBlockedUsers(): Observable<List<BlockedUser>> {
        return api.apiService
                .getBlockUserList(page)
                // advance the page cursor while the server reports further pages
                .doOnNext(Consumer { hasMore = it.hasNextPage == true; if (hasMore) page++ })
                .map(UserListMapper)
                .compose(CacheTransformers.defaultTransformer())
    }

    override fun loadBlockedUsers() {
        // Resets the cursor so a refresh starts over; loadingMore is left as it is.
        page = 1
        view?.showLoading()
        val subscriber = object : ApiSubscriber<List<BlockedUser>>() {

            override fun onNetworkError(tr: Throwable) {
                view?.showError()
            }

            override fun onServerError(code: Int, message: String?) {
                view?.showError()
            }

            override fun onData(data: List<BlockedUser>?) {
                handleUsers(data)
            }

            override fun onFinished() {
                view?.hideLoading()
                showBlockedUsers()
            }

            private fun handleUsers(data: List<BlockedUser>?) {
                if (data != null) {
                    // The list is cleared only when non-null data arrives, so a null result keeps
                    // the previous entries.
                    blockedUsers.clear()
                    blockedUsers.addAll(data)
                }
            }
        }
        fetchBlockedUsers().subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    private fun showBlockedUsers() {
        val list = ArrayList<Any>()
        list.addAll(blockedUsers)
        // The loading row goes last and only while more pages remain, so the view receives a mixed
        // list of users and one loading model.
        if (hasMore) list.add(loadMoreItem)
        view?.showModel(list)
    }

    override fun loadMore() {
        // A second call while a page is loading is dropped rather than queued.
        if (loadingMore)
            return
        loadingMore = true
        val subscriber = object : ApiSubscriber<List<BlockedUser>>() {
            override fun onNetworkError(tr: Throwable) {

            }

            override fun onServerError(code: Int, message: String?) {

            }

            override fun onData(data: List<BlockedUser>?) {
                handleUsers(data)
            }

            override fun onFinished() {
                showBlockedUsers()
                loadingMore = false
            }

            private fun handleUsers(data: List<BlockedUser>?) {
                if (data != null) {
                    // Appends without clearing, so pages accumulate in the order they were
                    // fetched.
                    blockedUsers.addAll(data)
                }
            }
        }
        fetchBlockedUsers().subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun unblockUser(model: BlockedUser) {
        readyToUnblockModel = model
        view?.showUnblockDialog(readyToUnblockModel.stageName)
    }

    override fun confirmUnblock() {
        val subscriber = object : ApiSubscriber<EmptyResponse>() {

            override fun onNetworkError(tr: Throwable) {
                view?.showToast(R.string.d2o)
            }

            override fun onServerError(code: Int, message: String?) {
                view?.showToast(R.string.d2o)
            }

            override fun onData(data: EmptyResponse?) {
                handleUnblocked(data)
            }

            override fun onFinished() {

            }

            private fun handleUnblocked(data: EmptyResponse?) {
                view?.showToast(R.string.d2p)
                // Removal happens only in onData, so on network or server errors the entry stays
                // and a toast is shown instead.
                blockedUsers.remove(readyToUnblockModel)
                showBlockedUsers()
            }
        }
        // Uses the model stored by the latest unblockUser call, so that call must come first.
        UserManager.queryRelation("block_list", readyToUnblockModel.id).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Converts each entry of userList; a null userList yields an empty list, which adds nothing to
     * the displayed users.
     */
    private object UserListMapper : Function<BlockedUserResponseBean, ArrayList<BlockedUser>> {
        override fun apply(bean: BlockedUserResponseBean): ArrayList<BlockedUser> {
            return mapUsers(bean)
        }

        private fun mapUsers(bean: BlockedUserResponseBean): ArrayList<BlockedUser> {
            val users = bean.userList
            val list = ArrayList<BlockedUser>()
            if (users != null) {
                for (user in users) {
                    list.add(BlockedUser.fromUserModel(user))
                }
            }
            return list
        }
    }
}
