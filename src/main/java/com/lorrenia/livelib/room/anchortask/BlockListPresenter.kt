/*
 * Loads and edits one of two lists of restricted users for a live room, chosen by blockType: 0
 * selects the blacklist and 1 the mute list. loadData fetches the list over HTTP and stamps each
 * entry with a local expiry time. It then passes the data, an empty state or an error to the view.
 * performAction sends one entry either to an HTTP removal call (blacklist) or to a gateway ban-act
 * request (mute list); on success the entry leaves the view and a toast is shown. Every
 * subscription is handed to addDisposable.
 */
package com.lorrenia.livelib.room.anchortask

import android.os.SystemClock
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxUtils
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.KickUserRecoverRequest
import com.lorrenia.livelib.bean.LiveBlockListResponse
import com.lorrenia.livelib.bean.LiveBlockUserInfo
import com.lorrenia.livelib.network.HttpClient
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.livelib.room.contract.BlockUserListPresenter
import com.lorrenia.livelib.room.contract.BlockUserListView
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.gateway.request.GatewayException
import com.lorrenia.quasato.online.gateway.request.LivePkRequestSender
import com.lorrenia.quasato.online.smgateway.bean.request.RoomBanActRequest
import com.lorrenia.quasato.online.smgateway.bean.response.RoomBanActRes
import com.lorrenia.quasato.user.UserManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * blockType must be 0 or 1: any other value makes loadData throw from requestBlockList, while
 * performAction silently does nothing.
 */
class BlockListPresenter(
        private val liveId: Long, private val blockType: Int
) : BlockUserListPresenter() {

    override fun loadData() {
        (view as? BlockUserListView)?.showLoading()

        val request = requestBlockList()
        val callback = BlockListCallback()

        // fillExpireTime runs on each successful response before BlockListCallback sees it, so
        // onDataLoaded always receives entries with expiredElapsedTime already set.
        request.compose(RxUtils.defaultTransformer())
                .map(this::fillExpireTime)
                .subscribeWith(callback)

        addDisposable(callback.disposable)
    }

    private fun fillExpireTime(bean: BaseResponseBean<LiveBlockListResponse>): BaseResponseBean<LiveBlockListResponse> {
        bean.data?.userList?.forEach {
            // elapsedRealTime 和 System.currentMills 不是同一个计时器
            it.expiredElapsedTime = SystemClock.elapsedRealtime() + it.ttl * 1000L
        }
        return bean
    }

    override fun performAction(info: LiveBlockUserInfo) {
        // Values other than 0 and 1 match no branch, so the action is ignored.
        when (blockType) {
            0 -> removeFromBlackList(info)
            1 -> muteUser(info)
        }
    }

    private fun muteUser(blockedUser: LiveBlockUserInfo) {
        // If the userID is missing or not numeric, or there is no room session, the method returns
        // here without any toast.
        val userID = blockedUser.userID?.toLongOrNull() ?: return
        val session = RoomSessionHolder.session ?: return
        val user = UserManager
        // With no logged-in user, the operator id falls back to 0.
        val loginUserId = user.currentUserId?.toLongOrNull() ?: 0L
        val request = RoomBanActRequest()
        request.op = 2
        request.targetUser = UserInfoCache.getInstance().getOrCreateUserInfo(userID, blockedUser.stageName)
        request.opUser = UserInfoCache.getInstance().getOrCreateUserInfo(loginUserId, user.stageName)

        // The gateway request is sent only when this chain is subscribed; the removal and success
        // toast run on the single emitted result.
        Observable.create(BanActSource(session, request))
                .compose(RxUtils.defaultTransformer())
                .subscribe({
                    (view as? BlockUserListView)?.removeBlockUser(blockedUser)
                    ToastUtils.showShortRes(R.string.unmute_user_success)
                }, {
                    // Errors that are not GatewayException map to code 0, which getErrorString
                    // turns into the default unmute-failed text.
                    val errCode = (it as? GatewayException)?.errCode ?: 0
                    ToastUtils.showShort(getErrorString(errCode, R.string.unmute_user_failed))
                })
                .let { d -> addDisposable(d) }

    }

    /**
     * Adapts the callback-based sendRoomBanAct to an Observable, sending one request per
     * subscription.
     */
    private class BanActSource(private val send: LivePkRequestSender,
                               private val request: RoomBanActRequest)
        : ObservableOnSubscribe<RoomBanActRes> {
        override fun subscribe(e: ObservableEmitter<RoomBanActRes>) {
            send.sendRoomBanAct(request, BanActCallback(e))
        }

        private class BanActCallback(private val emitter: ObservableEmitter<RoomBanActRes>)
            : GatewayCallback<RoomBanActRes>() {
            override fun onSuccess(result: RoomBanActRes) {
                // These isDisposed checks drop a gateway reply that arrives after the subscriber
                // has been disposed.
                if (!emitter.isDisposed) {
                    emitter.onNext(result)
                    emitter.onComplete()
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (!emitter.isDisposed) {
                    // A null message becomes an empty string before it is wrapped.
                    emitter.onError(GatewayException(code, msg ?: ""))
                }
            }
        }
    }

    private fun requestBlockList(): Observable<BaseResponseBean<LiveBlockListResponse>> {
        return when (blockType) {
            0 -> {
                HttpClient.api.getLiveBlackList(liveId)
            }
            1 -> {
                HttpClient.api.getLiveMuteList(liveId)
            }
            else -> {
                // This is thrown directly inside loadData, after showLoading has already been
                // called.
                throw IllegalArgumentException("blockType:$blockType is invalid")
            }
        }
    }

    private inner class BlockListCallback
        : ApiSubscriber<BaseResponseBean<LiveBlockListResponse>>() {
        override fun onData(model: BaseResponseBean<LiveBlockListResponse>) {
            val data = model.data
            // A response without data shows the empty state rather than an error.
            if (data == null) {
                (view as? BlockUserListView)?.showEmpty()
            } else {
                (view as? BlockUserListView)?.onDataLoaded(data)
            }
        }

        override fun onServerError(code: Int, msg: String?) {
            (view as? BlockUserListView)?.showApiError(ResourceUtils.getString(R.string.party_feed_api_error))
        }

        override fun onNetworkError(tr: Throwable) {
            (view as? BlockUserListView)?.showNetworkError(ResourceUtils.getString(R.string.party_feed_network_error))
        }

        override fun onFinished() {

        }
    }

    /**
     * 从屏蔽列表中移除用户
     */
    private fun removeFromBlackList(blockedUser: LiveBlockUserInfo) {
        val userId = blockedUser.userID?.toLongOrNull() ?: return
        val callback = object : ApiSubscriber<BaseResponse>() {
            override fun onData(model: BaseResponse) {
                // A dm_error of 0 means success; any other value is routed through getErrorString
                // like a server error code.
                if (model.dm_error == 0) {
                    (view as? BlockUserListView)?.removeBlockUser(blockedUser)
                    ToastUtils.showShortRes(R.string.remove_block_user_success)
                } else {
                    ToastUtils.showShort(getErrorString(model.dm_error, R.string.remove_block_user_failed))
                }
            }

            override fun onServerError(code: Int, msg: String?) {
                ToastUtils.showShort(getErrorString(code, R.string.remove_block_user_failed))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.remove_block_user_failed)
            }

            override fun onFinished() {
            }

        }


        // The request carries both the removed user and the operator, whose id falls back to 0
        // when no user is logged in.
        val request = KickUserRecoverRequest()
        request.liveId = liveId
        request.userId = userId
        request.userName = blockedUser.stageName
        val userManager = UserManager
        request.opUserId = userManager.currentUserId?.toLongOrNull() ?: 0L
        request.opUserName = userManager.stageName

        HttpClient.api
                .removeUserFromBlackList(request)
                .compose(RxUtils.defaultTransformer())
                .subscribeWith(callback)
                .let { addDisposable(it.disposable) }
    }

    private fun getErrorString(errCode: Int, defaultTipsId: Int): String {
        // Code 102003 gets the no-permission text for both blacklist removal and unmute; every
        // other code gets the caller's default message.
        return if (errCode == 102003) {
            ResourceUtils.getString(R.string.remove_user_no_permission_tips)
        } else {
            ResourceUtils.getString(defaultTipsId)
        }
    }
}
