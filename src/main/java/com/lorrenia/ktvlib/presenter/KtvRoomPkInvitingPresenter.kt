/*
 * Loads the rooms the current KTV room can invite to a PK, friend rooms first and recommended
 * rooms after, and sends a PK apply request for a chosen room. Every page goes through
 * requestRooms, which drops failed responses, stores that list's paging cursor and turns the room
 * list into display models for the view. Once the friend cursor comes back blank, friend loading
 * chains into the first recommended page. The two cursors are the shared state that decides
 * paging, hasMore flags and which list refreshInvites continues.
 */
package com.lorrenia.ktvlib.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.KtvRoomPkInvitingHeadComponent
import com.lorrenia.ktvlib.component.KtvRoomPkInvitingRoomComponent
import com.lorrenia.ktvlib.component.KtvRoomPkInvitingTitleComponent
import com.lorrenia.ktvlib.contract.PkInvitePresenter
import com.lorrenia.ktvlib.contract.PkInviteView
import com.lorrenia.ktvlib.request.RequestException
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.KtvRoomPkInvitingBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKApplyRequest
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkApplyRes
import com.lorrenia.quasato.user.UserManager2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Observable

class KtvRoomPkInvitingPresenter : PkInvitePresenter() {

    // Paging cursors returned by the server for the next page of each list
    private var friendCursor: String? = null
    private var recommendCursor: String? = null
    /**
     * Evaluated once on first use, so if no room is set at that moment, 0 is cached and used for
     * every later first-page fetch.
     */
    private val roomIdLazy = lazy { RoomIdProvider.getCurrentRoomId() }

    private object RoomIdProvider {
        fun getCurrentRoomId(): Long {
            return KtvRoomManager.roomState.getRoom()?.id ?: 0L
        }
    }

    private fun fetchFriendRooms() {
        requestRooms(ApiServiceProvider.getService().fetchRoomPkFriendRooms(getRoomId()), true, false)
    }

    private fun fetchRecommendRooms() {
        requestRooms(ApiServiceProvider.getService().fetchRoomPkRecommendRooms(getRoomId()), false, false)
    }

    /**
     * loadFriend picks which cursor is written and whether the recommended fetch follows;
     * isLoadMore leaves out the header and title models, which belong only on first pages.
     */
    private fun requestRooms(observable: Observable<BaseResponseBean<KtvRoomPkInvitingBean>>, loadFriend: Boolean, isLoadMore: Boolean) {
        val subscriber = object : ApiSubscriber<List<Any>>() {
            override fun onFinished() {}

            override fun onServerError(code: Int, message: String) {
                view?.showError(message)
            }

            override fun onNetworkError(e: Throwable) {
                view?.showError(ResourceUtils.getString(R.string.j5))
            }

            override fun onData(t: List<Any>) {
                onListLoaded(t)
            }

            private fun onListLoaded(result: List<Any>) {
                // An empty first friend page is not passed to the view; every other result is,
                // with hasMore true when that list's cursor is non-blank.
                if ((!loadFriend || isLoadMore || result.isNotEmpty())) {
                    if (loadFriend) {
                        view?.onDataLoaded(result, !friendCursor.isNullOrBlank())
                    } else {
                        view?.onDataLoaded(result, !recommendCursor.isNullOrBlank())
                    }
                }
                // The empty state is shown whenever the first recommended page is empty, whether
                // or not friend rooms were shown before it.
                if (!loadFriend && !isLoadMore && result.isEmpty()) {
                    view?.showEmpty()
                }
                // No more friend rooms: continue with recommended rooms
                if (loadFriend && friendCursor.isNullOrBlank()) {
                    // This check runs after every friend page, including load-more pages, so the
                    // recommended list starts as soon as the friend cursor runs out.
                    fetchRecommendRooms()
                }
            }
        }

        observable.compose(CacheTransformers.defaultTransformer())
                .filter(Predicate { data ->
                    if (!data.isSuccess || data.data == null) {
                        // Failed or data-less responses are reported here and filtered out, so the
                        // subscriber gets no onData for them and the mapper's non-null assertion
                        // holds.
                        view?.showError(data.errorMsg)
                    }
                    data.isSuccess && data.data != null
                })
                .map(ResponseDataMapper)
                .map(Function { bean ->
                    if (loadFriend) {
                        // The cursor is stored in the map step, before onData, so onListLoaded
                        // already sees this page's cursor when it computes hasMore.
                        friendCursor = bean.callback
                    } else {
                        recommendCursor = bean.callback
                    }
                    val result = mutableListOf<Any>()
                    // The random-invite header is added only on a first page that has rooms and
                    // only when a PK config exists.
                    if (!bean.roomList.isNullOrEmpty() && !isLoadMore) {
                        KtvRoomManager.roomState.getPkConfig()?.let {
                            result += KtvRoomPkInvitingHeadComponent.RandomInvitingModel().apply {
                                timestamp = it.roomId ?: 0
                                title = it.randomTitle
                                desc = it.randomDesc
                                inviteText = it.randomButtonText
                                bgUrl = KtvRoomManager.roomState.getRoom()?.coverImage
                            }
                        }
                    }
                    // Adds the section title for friend or recommended rooms, again only on a
                    // non-empty first page.
                    if (!bean.roomList.isNullOrEmpty() && !isLoadMore) {
                        if (loadFriend) {
                            result += KtvRoomPkInvitingTitleComponent.Model(ResourceUtils.getString(R.string.w2))
                        } else {
                            result += KtvRoomPkInvitingTitleComponent.Model(ResourceUtils.getString(R.string.x2))
                        }
                    }
                    bean.roomList?.let {
                        result.addAll(it.map { room ->
                            KtvRoomPkInvitingRoomComponent.InvitingRoomModel().apply {
                                roomId = room.id
                                roomName = room.name
                                coverUrl = room.coverImage
                                onlineNum = room.onlineCount
                                userName = room.hostName
                                avatarUrl = UserInfo.getUserProfileImageLocal(UserInfo(room.hostUid, room.hostName), true)
                                winRate = room.oddsRate
                                // Marks rooms from the friend list; inviteRoom turns this into
                                // pkType 0 for friend rooms and 1 for recommended ones.
                                selected = loadFriend
                                roomType = room.roomMode
                                roomBean = room
                            }
                        })
                    }
                    result
                })
                .subscribe(subscriber)
        // Registered so the subscription is disposed along with the presenter's other requests.
        addDisposable(subscriber.disposable)
    }

    private fun getRoomId(): Long {
        return roomIdLazy.value
    }

    private fun loadMoreFriendRooms() {
        // With no cursor stored, no request is made and the view gets no callback.
        friendCursor?.let {
            requestRooms(ApiServiceProvider.getService().loadMoreRoomPkFriendRooms(it), true, true)
        }
    }

    private fun loadMoreRecommendRooms() {
        recommendCursor?.let {
            requestRooms(ApiServiceProvider.getService().loadMoreRoomPkRecommendRooms(it), false, true)
        }
    }

    /**
     * Shows loading and starts the chain: friend rooms first, then recommended rooms once the
     * friend cursor is blank.
     */
    override fun loadInvitingRooms() {
        view?.showLoading()
        fetchFriendRooms()
    }

    override fun inviteRoom(room: KtvRoomPkInvitingRoomComponent.InvitingRoomModel) {
        val request = KtvRoomPKApplyRequest()
        request.fromUserNick = UserManager2.stageName
        request.pkType = if (room.selected) 0 else 1
        // Falls back to 301 when there is no PK config or it has no inviter duration.
        request.pkDuration = KtvRoomManager.roomState.getPkConfig()?.inviterPkDuration
                ?: 301
        request.toRoomId = room.roomId
        // Without a room bean the target uid is 0 and the nick is empty.
        request.toUid = room.roomBean?.hostUid ?: 0
        request.toUserNick = room.roomBean?.hostName ?: ""
        addDisposable(KtvRoomManager.applyPk(request)
            .subscribe(PkApplySuccessConsumer(room), PkApplyErrorConsumer))
    }

    /**
     * Pages the friend list while its cursor is non-blank, otherwise the recommended list, which
     * does nothing if its cursor is null.
     */
    override fun refreshInvites() {
        if (friendCursor.isNullOrBlank()) {
            loadMoreRecommendRooms()
        } else {
            loadMoreFriendRooms()
        }

    }

    private object ResponseDataMapper : Function<BaseResponseBean<KtvRoomPkInvitingBean>, KtvRoomPkInvitingBean> {
        /**
         * Only reached after the filter above, which passes a response only when it succeeded and
         * its data is non-null.
         */
        override fun apply(t: BaseResponseBean<KtvRoomPkInvitingBean>): KtvRoomPkInvitingBean = t.data!!
    }

    private class PkApplySuccessConsumer(private val model: KtvRoomPkInvitingRoomComponent.InvitingRoomModel) : Consumer<KtvRoomPkApplyRes> {
        override fun accept(res: KtvRoomPkApplyRes) {
            KtvRoomManager.run {
                // Sends three listener messages in a fixed order, the last two carrying the
                // invited room's bean; nothing is sent if no listener is set.
                KtvRoomManager.listener?.sendMessage(740012, null)
                KtvRoomManager.listener?.sendMessage(740013, model.roomBean)
                KtvRoomManager.listener?.sendMessage(740016, model.roomBean)
            }
        }
    }

    private object PkApplyErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Only RequestException errors produce a toast: four known error codes map to specific
            // messages and any other code to a general one; other throwables are ignored.
            when {
                t is RequestException -> {
                    when (t.errCode) {
                        102703 -> ToastUtils.showShortRes(R.string.ktv_C2)
                        102705 -> ToastUtils.showShortRes(R.string.B2)
                        102706 -> ToastUtils.showShortRes(R.string.z2)
                        102708 -> ToastUtils.showShortRes(R.string.t2)
                        else -> ToastUtils.showShortRes(R.string.A2)
                    }
                }
            }
        }
    }
}
