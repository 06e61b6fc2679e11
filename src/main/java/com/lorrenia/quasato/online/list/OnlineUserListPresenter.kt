/*
 * Loads the users online in a room page by page, attaches either the viewer's role or the family
 * room privilege, and keeps the loaded list in step with user events. setManageMode drives each
 * fetch: the list response is deduplicated and enriched, zipped with a second request, and then
 * appended to users before the view is told. Events from the bus, subscribed through
 * loadMoreRooms, remove a user or toggle their admin role in that same list and re-render it.
 * refreshRoomList disposes every subscription and clears the cached uids, so loadMoreRooms must
 * run again for events to arrive. openFamilyPrivilege is a separate request whose success is
 * posted on the event bus.
 */
package com.lorrenia.quasato.online.list

import android.os.SystemClock
import android.text.TextUtils
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.announcement.UserTailLightUtils
import com.lorrenia.quasato.online.announcement.buildGiftPlayModel
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.online.bean.KtvFamilyRoomPrivilege
import com.lorrenia.quasato.online.bean.KtvOpenFamilyPrivilegeRequest
import com.lorrenia.quasato.online.bean.KtvOpenFamilyPrivilegeResponse
import com.lorrenia.quasato.online.bean.LiveUserRoleResponse
import com.lorrenia.quasato.online.bean.OnlineUserListResponse
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.contract.OnlineListPresenter
import com.lorrenia.quasato.online.dialog.OnlineUserListDialog
import com.lorrenia.quasato.online.model.GiftPlayData
import com.lorrenia.quasato.online.model.UserSlot
import com.lorrenia.quasato.online.network.OnlineApi
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * roomType selects the URL path segment, and the value "ktv" also selects the family privilege
 * request when the first page is loaded.
 */
class OnlineUserListPresenter(val baseUrl: String?, val roomId: String, val roomType: String, val callback: OnlineUserListDialog.OnlineUserListener) : OnlineListPresenter() {

    private val userToken = StringUtils.toQueryValue(UserPrefs.oauthToken)
    private val uid = UserPrefs.getCurrentUserId()

    /**
     * Counts as last reported by the server, then adjusted locally by removeUser.
     */
    private var nobleCount = 0
    private var totalCount = 0
    private var hasMore = false
    /**
     * Next page to request; set from the server's nextPage, so it holds -1 once the last page has
     * arrived.
     */
    private var page = 1
    /**
     * Holds UserInfo rows and, at index 0, possibly a KtvFamilyRoomPrivilege, which is why lookups
     * check the element type.
     */
    private val users = arrayListOf<Any>()
    /**
     * Every uid already placed in users, so a user repeated on a later page is not shown twice.
     */
    private val filteredUids = linkedSetOf<Any>()
    /**
     * Uids given to blockRooms; they are only skipped in pages fetched after that call.
     */
    private val excludedUids = linkedSetOf<Any>()

    private var openingPrivilege = false

    /**
     * Keeps only users not yet shown and not excluded, recording each kept uid as it goes, so a
     * uid repeated within one page is also kept once.
     */
    private fun filterUsers(bean: BaseResponseBean<OnlineUserListResponse>): BaseResponseBean<OnlineUserListResponse> {
        val newUsers = arrayListOf<UserInfo>()
        bean.data?.items?.forEach {
            if (!filteredUids.contains(it.uid) && !excludedUids.contains(it.uid)) {
                filteredUids.add(it.uid)
                newUsers.add(it)
            }
        }
        bean.data?.items = newUsers
        return bean
    }

    private fun parseExtraInfo(bean: BaseResponseBean<OnlineUserListResponse>): BaseResponseBean<OnlineUserListResponse> {
        // Each item is converted inside its own try, so one bad item does not stop the rest from
        // being processed.
        bean.data?.items?.forEach {
            try {
                it.convertCommonData()
                if (TextUtils.isEmpty(it.profile_image)) {
                    it.profile_image = UserInfo.getUserProfileByUID(it.uid)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bean
    }

    private fun handleFamilyPrivilege(privilege: KtvFamilyRoomPrivilege?) {
        // The view is told even when privilege is null; the row is only inserted when a family
        // exists and the room already has the privilege open.
        view?.onFamilyPrivilegeLoaded(privilege)
        if (privilege?.family == null) return
        privilege.upperLimitStatus?.let { status ->
            if (status.isRoomHasOpenPrivilege()) {
                // Inserted before onData appends the first page, so the privilege row sits at the
                // head of the list.
                users.add(0, privilege)
            }
        }
    }

    /**
     * Each call adds another subscription; refreshRoomList disposes them all.
     */
    private fun subscribeEvents() {
        addDisposable(RxEventBus.getInstance().observe(UserSlot::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.handleUserEvent(it)
            }
        )
    }

    private fun handleUserEvent(e: UserSlot) {
        val info = e.userInfo ?: return
        // Positions 0, 1 and 2 mean remove, grant admin and revoke admin; any other position is
        // ignored.
        when (e.position) {
            0 -> {
                removeUser(info)
            }
            1 -> {
                setAdmin(info,true)
            }
            2 -> {
                setAdmin(info,false)
            }
        }
    }

    private fun removeUser(info: UserInfo) {
        // There is no subscribeOn, so the lookup runs on the thread that calls this, which is the
        // main thread when it comes from the event bus.
        Observable.create<UserInfo> { emitter ->
            val found = users.find {
                it is UserInfo && it.uid == info.uid
            } as? UserInfo
            if (found == null) {
                emitter.onError(IllegalStateException("user ${info.uid} not found"))
                return@create
            } else {
                users.remove(found)
                // The uid is also forgotten by the dedupe set, so the user can appear again if a
                // later page contains them.
                filteredUids.removeAll { it is Long && it == info.uid }
                emitter.onNext(found)
                emitter.onComplete()
            }
        }.observeOn(AndroidSchedulers.mainThread()).doOnError {

        }.subscribe({ found ->
            val badge = UserTailLightUtils.getNobleEffectImage(found)
            // A user with a noble badge image counted toward nobleCount, so removing them lowers
            // that count as well.
            if (!badge.isNullOrEmpty()) {
                nobleCount--
            }
            totalCount--
            view?.onDataLoaded(users,totalCount,nobleCount, hasMore)
        }, {}).apply { addDisposable(this) }
    }

    private fun setAdmin(user: UserInfo, isAdmin: Boolean) {
        Observable.create<UserInfo> { emitter ->
            val found = users.find {
                it is UserInfo && it.uid == user.uid
            } as? UserInfo
            if (found == null) {
                emitter.onError(IllegalStateException("user ${user.uid} not found"))
                return@create
            } else {
                emitter.onNext(found)
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError {

        }.subscribe({ found ->
            val roles = found.roles ?: arrayListOf()
            // Removing first and then adding keeps the admin id in the list at most once, whatever
            // the earlier state.
            roles.remove(KTVMemberRole.Admin.id) // remove admin role
            if (isAdmin) // set admin
                roles.add(KTVMemberRole.Admin.id)
            found.roles = roles
            view?.onDataLoaded(users,totalCount,nobleCount, hasMore)
        }, {}).apply { addDisposable(this) }
    }

    override fun refreshRoomList() {
        // Drops the event subscription and any request in flight, so a late response cannot append
        // to the cleared list.
        disposeDisposables()
        filteredUids.clear()
        excludedUids.clear()
        users.clear()
    }

    override fun loadMoreRooms() {
        subscribeEvents()
    }

    override fun setManageMode(manageMode: Boolean) {
        // true requests page 1 and false continues from the stored page. For example, after a
        // response with nextPage 3, setManageMode(false) asks for page=3.
        val page = if (manageMode) 1 else page
        if (manageMode && users.isEmpty()) {
            view?.showLoadingLayout()
        }
        // With the English locale, %5$d is formatted as ASCII digits, e.g.
        // .../v1/ktv/room/42?...&page=3.
        val url = String.format(Locale.ENGLISH, "$baseUrl/v1/%1\$s/room/%2\$s?userToken=%3\$s&uid=%4\$s&page=%5\$d", roomType, roomId, userToken, uid, page)
        val request = ApiServiceProvider.getService().getOnlineUserList(url)
            .map(::filterUsers)
            .map(::parseExtraInfo)
            .compose(CacheTransformers.defaultTransformer())
            .let {
                if (manageMode && roomType == "ktv") {
                    Observable.zip(
                        it,
                        ApiServiceProvider.getService().getFamilyRoomPrivilege(roomId).compose(CacheTransformers.defaultTransformer())
                            .onErrorReturn {
                                BaseResponseBean()
                            },
                        FamilyPrivilegeMerger()
                    )
                } else {
                    Observable.zip(
                        it,
                        OnlineApi.api.getLiveUserRole(
                            roomId.toLongOrNull() ?: 0L,
                            UserManager2.getCurrentUserId()?.toLongOrNull() ?: 0L,
                        )
                            .compose(CacheTransformers.defaultTransformer())
                            .onErrorReturn { BaseResponseBean() },
                        object : BiFunction<BaseResponseBean<OnlineUserListResponse>, BaseResponseBean<LiveUserRoleResponse>, BaseResponseBean<OnlineUserListResponse>> {
                            override fun apply(userListResponse: BaseResponseBean<OnlineUserListResponse>, roleRes: BaseResponseBean<LiveUserRoleResponse>): BaseResponseBean<OnlineUserListResponse> {
                                roleRes.data?.let {
                                    // supportManageMode is only set when the role response carries
                                    // data; otherwise it keeps whatever the list response held.
                                    userListResponse.data?.supportManageMode = callback.hasManagePermission(it.role)
                                }
                                return userListResponse
                            }
                        }
                    )
                }
            }
            .compose(CacheTransformers.defaultTransformer())
        val subscriber = object : ApiSubscriber<BaseResponseBean<OnlineUserListResponse>>() {

            override fun onServerError(code: Int, message: String?) {
                // Errors are only shown while nothing is listed, so a failed later page leaves the
                // current rows in place.
                if (users.isEmpty()) view?.showNetworkError(ResourceUtils.getString(R.string.party_feed_api_error))
            }

            override fun onFinished() {
                view?.onLoadCompleted()
            }

            override fun onNetworkError(e: Throwable) {
                if (users.isEmpty()) view?.showNetworkError(ResourceUtils.getString(R.string.party_feed_network_error))
            }

            override fun onData(bean: BaseResponseBean<OnlineUserListResponse>) {
                if (!manageMode) {
                    view?.checkIfNeedStopScroll()
                }
                val data = bean.data
                val items = data?.items ?: emptyList()
                // These locals shadow the fields, which is why the fields are written through
                // this@OnlineUserListPresenter.
                val totalCount = data?.totalCount ?: 0
                val nobleCount = data?.nobleCount ?: 0
                val nextPage = data?.nextPage ?: -1
                // The server marks the last page with a nextPage of -1 or no value.
                val hasMore = nextPage != -1

                if (items.isEmpty()) {
                    if (!hasMore) {
                        if (users.isEmpty()) {
                            view?.showEmptyLayout()
                        }
                    } else {
                        // A page whose users were all filtered out, but with more pages left, is
                        // skipped. For example, if page 2 holds only repeats and nextPage is 3,
                        // page 3 is fetched at once.
                        this@OnlineUserListPresenter.page = nextPage
                        setManageMode(false)
                    }
                } else {
                    this@OnlineUserListPresenter.page = nextPage
                    if (manageMode) {
                        // This runs only for a first-page load, so the privilege row and the
                        // manage controls are set up once per load.
                        handleFamilyPrivilege(data?.ktvFamilyRoomPrivilege)
                        view?.initManageModeView(data?.supportManageMode ?: false)
                    }
                    users.addAll(items)
                    this@OnlineUserListPresenter.totalCount = totalCount
                    this@OnlineUserListPresenter.nobleCount = nobleCount
                    this@OnlineUserListPresenter.hasMore = hasMore
                    view?.onDataLoaded(users, totalCount, nobleCount, hasMore)
                }
            }
        }
        request.subscribeWith(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    override fun openFamilyPrivilege() {
        // This guard stops a second request while one is pending; the flag is cleared in
        // onFinished.
        if (openingPrivilege) return
        openingPrivilege = true
        val selectProp = object : ApiSubscriber<BaseResponseBean<KtvOpenFamilyPrivilegeResponse>>() {
            override fun onServerError(code: Int, message: String?) {
                view?.showNetworkError(ResourceUtils.getString(R.string.family_privilege_open_failed))
            }

            override fun onFinished() {
                openingPrivilege = false
            }

            override fun onNetworkError(e: Throwable) {
                view?.showNetworkError(ResourceUtils.getString(R.string.party_feed_network_error))
            }

            override fun onData(bean: BaseResponseBean<KtvOpenFamilyPrivilegeResponse>) {
                if (!bean.isSuccess) {
                    // A failed response shows the server's message, falling back to the generic
                    // failure text.
                    ToastUtils.showShort(bean.errorMsg ?: ResourceUtils.getString(R.string.family_privilege_open_failed))
                    return
                }
                view?.onOpenFamilyPrivilegeSucceed()
                // The view hears of success even when no prop is returned; only the gift animation
                // needs propInfo and a numeric current user id.
                val propInfo = bean.data?.propInfo ?: return
                UserManager2.getCurrentUser()?.apply {
                    val uid = userID?.toLongOrNull() ?: return
                    val userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(uid, stageName)!!
                    // The current user is passed both as sender and as receiver of the gift model.
                    val giftPlayModel = buildGiftPlayModel(propInfo, userInfo, userInfo)
                    val gift = GiftPlayData(giftPlayModel, userInfo, bean.data?.family)
                    RxEventBus.getInstance().post(gift)
                }
            }
        }
        ApiServiceProvider.getService().openFamilyRoomPrivilege(KtvOpenFamilyPrivilegeRequest().apply {
            roomId = this@OnlineUserListPresenter.roomId
        })
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(selectProp)
        addDisposable(selectProp.getDisposable())
    }

    private class FamilyPrivilegeMerger : BiFunction<BaseResponseBean<OnlineUserListResponse>, BaseResponseBean<KtvFamilyRoomPrivilege>, BaseResponseBean<OnlineUserListResponse>> {

        override fun apply(userListResponse: BaseResponseBean<OnlineUserListResponse>, privilegeResponse: BaseResponseBean<KtvFamilyRoomPrivilege>): BaseResponseBean<OnlineUserListResponse> {
            // Without data or upperLimitStatus the list response is returned untouched, and onData
            // then gets a null privilege.
            val privilege = privilegeResponse.data ?: return userListResponse
            val status = privilege.upperLimitStatus ?: return userListResponse
            // Turns the server countdown in seconds into a deadline on the boot clock, which
            // wall-clock changes do not shift. For example, countDown 90 gives now + 90000 ms.
            status.expiredElapsedTime = SystemClock.elapsedRealtime() + status.countDown * 1000L
            userListResponse.data?.ktvFamilyRoomPrivilege = privilege
            return userListResponse
        }
    }

    override fun blockRooms(fans: Set<Long>) {
        // The set is replaced, not merged; rows already in users stay until the list is refreshed.
        excludedUids.clear()
        fans?.forEach {
            excludedUids.add(it)
        }
    }
}
