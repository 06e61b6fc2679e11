/*
 * Presenter for the dialog that manages one user in a live room: it loads the target user's mute
 * and kick status, turns it into menu items based on both users' roles, and carries out the action
 * picked from the menu. The status request goes through the room gateway, wrapped as an RxJava
 * Observable. That Observable is mapped into DialogItems on the io scheduler and delivered to the
 * view on the main thread. Mute, unmute and kick go through the gateway session, while adding or
 * removing an admin goes through LiveApiRepository. Results are shown as toasts posted to the main
 * thread, and successful kicks and admin changes also post UserSlot events on RxEventBus.
 * Subscriptions are kept through addDisposable and released in dispose.
 */
package com.lorrenia.livelib.room.anchortask

import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.live.network.callback.ResponseCallback
import com.lorrenia.live.network.callback.ResponseSubscriber
import com.lorrenia.livelib.R
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.contract.DialogPresenter
import com.lorrenia.livelib.room.dialog.UserManageDialog
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.livelib.utils.LiveRoleChecks
import com.lorrenia.quasato.general.view.dialog.DialogItem
import com.lorrenia.quasato.liveinterfacelib.extra.LiveFlags
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.bean.BanUserConfig
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback
import com.lorrenia.quasato.online.gateway.request.GatewayException
import com.lorrenia.quasato.online.gateway.request.GatewayRequester
import com.lorrenia.quasato.online.model.UserSlot
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.commonmsg.CommonBean
import com.lorrenia.quasato.online.smgateway.bean.commonmsg.CommonMessage
import com.lorrenia.quasato.online.smgateway.bean.request.GetUserBanStatusRequest
import com.lorrenia.quasato.online.smgateway.bean.request.RoomBanActRequest
import com.lorrenia.quasato.online.smgateway.bean.response.GetUserBanStatusRes
import com.lorrenia.quasato.online.smgateway.bean.response.RoomBanActRes
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * userInfo is the target user that every action acts on; filter, when present, gets the final say
 * over which menu items are shown.
 */
class RoomUserManagePresenter(val userInfo: UserInfo, private val filter: UserManageDialog.ManageActionListener?) : DialogPresenter() {

    override fun observeCloseEvent() {
        // Any LiveFlags event on the bus closes the dialog.
        val disposable = RxEventBus.getInstance().observe(LiveFlags::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view?.close()
                }
        // Keeping the subscription here lets dispose release it along with the ban-status request.
        disposable?.also { addDisposable(it) }
    }

    /**
     * 获取该用户的禁言、踢人状态
     */
    override fun loadBanStatus() {
        // With no gateway session, fetchBanStatus returns an empty Observable that completes at
        // once, so neither handler below runs after this call.
        view?.showLoading()
        val disposable = fetchBanStatus(userInfo.uid)
                .map { buildBanMenu(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.onDataLoaded(it.toMutableList())
                }, {
                    view?.close()
                    // Errors that are not GatewayException, such as the null-response error from
                    // BanStatusCallback, map to code 0 and so get the livelib_c text.
                    val code = (it as? GatewayException)?.errCode ?: 0
                    ToastUtils.showShort(tipTextFor(code, R.string.livelib_c))
                })
        disposable?.also { addDisposable(it) }
    }

    /**
     * Builds the menu, and the third DialogItem argument is the numeric action code. Example: a
     * host opens a plain user who is neither muted nor kick-banned, and the config has two mute
     * options and one block option. The result, before filtering, has codes 100, 104, 104, 102,
     * 103. The 104 and 102 items carry their option object as tag.
     */
    private fun buildBanMenu(res: GetUserBanStatusRes): List<DialogItem> {
        val list = mutableListOf<DialogItem>()
        // isHost describes the current user, while isAdmin and isOwner describe the target user.
        val isHost = LiveRoleChecks.isCurrentUserHost()
        val isAdmin = LiveRoleChecks.isRoomAdmin(userInfo)
        val isOwner = LiveRoleChecks.isHostUser(userInfo.uid)
        // 管理员/房主可添加，或移除管理员
        if (isHost) {
            if (isAdmin) {
                list.add(DialogItem(ResourceUtils.getString(R.string.livelib_F5), 0, 101))
            } else {
                list.add(DialogItem(ResourceUtils.getString(R.string.livelib_P5), 0, 100))
            }
        }

        // 如果是管理员或者房主，则不允许禁言
        val userConfig = LiveRoomState.operateUserConfig
        // If operateUserConfig is null, no mute options are added, but code 105 still appears for
        // a muted target.
        if (!isAdmin && !isOwner) {
            if (res.messageBan) {
                list.add(DialogItem(ResourceUtils.getString(R.string.livelib_N4), 0, 105))
            } else {
                userConfig?.muteOpt?.forEach {
                    list.add(DialogItem(it.name, 0, 104).also({ item -> item.tag = it }))
                }
            }
        }
        // Kick options are offered only while the target is not kick-banned and is neither an
        // admin nor the owner.
        if (!res.kickBan && !isAdmin && !isOwner) {
            if (userConfig != null) {
                userConfig.blockOpt?.forEach {
                    list.add(DialogItem(it.name, 0, 102).apply {
                        tag = it
                    })
                }
            }
        }
        // Code 103 is added for every target, whatever the roles.
        list.add(DialogItem(ResourceUtils.getString(R.string.livelib_b3), 0, 103))
        // The filter may drop items, and its result is copied into a new list.
        return if (filter != null) filter.filterItems(list).toList() else list
    }

    private fun fetchBanStatus(targetUserId: Long): Observable<GetUserBanStatusRes> {
        // Each subscription to the returned Observable sends a new status request on this session.
        return RoomSessionHolder.session?.let { sender ->
            val request = GetUserBanStatusRequest()
            request.targetUserId = targetUserId
            Observable.create(BanStatusSource(sender, request))
        } ?: Observable.empty()
    }

    override fun unmuteUser() {
        // The returns inside the let and apply lambdas exit unmuteUser itself. A missing session,
        // current user or userID, or a userID that is not numeric, ends the call with no request
        // and no toast.
        RoomSessionHolder.session?.let { sender ->
            val currentUser = UserManager2.getCurrentUser() ?: return
            val userID = currentUser.userID ?: return
            sender.sendRoomBanAct(RoomBanActRequest().apply {
                // op 2 sends no banDuration, unlike muteUser, which uses op 1.
                op = 2
                opUser = UserInfoCache.getInstance().getOrCreateUserInfo(userID.toLongOrNull()
                        ?: return, currentUser.stageName)
                targetUser = userInfo
            }, object : GatewayCallback<RoomBanActRes>() {
                override fun onError(code: Int, message: String) {
                    showTipTextFor(tipTextFor(code, R.string.livelib_q5))
                }

                override fun onSuccess(response: RoomBanActRes?) {
                    showTipResourceFor(R.string.livelib_l5)
                }
            })
        }
    }

    override fun kickUser(config: BanUserConfig) {
        RoomSessionHolder.session?.let { sender ->
            sender.kickRoomUser(userInfo.uid, if (config.isForeverKick()) 1 else 0, config.duration.toLong(), object : GatewayCallback<SMGatewayResponse<*>>() {
                override fun onError(code: Int, message: String) {
                    // Code 102020 gets its own message; every other code goes through tipTextFor.
                    if (code == 102020) {
                        showTipTextFor(ResourceUtils.getString(R.string.livelib_V5))
                    } else {
                        showTipTextFor(tipTextFor(code, R.string.livelib_I4))
                    }
                }

                override fun onSuccess(response: SMGatewayResponse<*>?) {
                    // On success, a UserSlot with 0 and the target user is posted so that bus
                    // subscribers can react to the kick.
                    RxEventBus.getInstance().post(UserSlot(0, userInfo))
                    showTipResourceFor(R.string.livelib_J4)
                }
            })
        }
    }

    override fun muteUser(config: BanUserConfig) {
        RoomSessionHolder.session?.let { sender ->
            val currentUser = UserManager2.getCurrentUser() ?: return
            val userID = currentUser.userID ?: return
            sender.sendRoomBanAct(RoomBanActRequest().apply {
                op = 1
                opUser = UserInfoCache.getInstance().getOrCreateUserInfo(userID.toLongOrNull()
                        ?: return, currentUser.stageName)
                targetUser = userInfo
                // The ban length comes from the chosen mute option.
                banDuration = config.duration
            }, object : GatewayCallback<RoomBanActRes>() {
                override fun onError(code: Int, message: String) {
                    if (code == 102020) {
                        showTipTextFor(ResourceUtils.getString(R.string.d5))
                    } else {
                        showTipTextFor(tipTextFor(code, R.string.livelib_b5))
                    }
                }

                override fun onSuccess(response: RoomBanActRes?) {
                    showTipResourceFor(R.string.livelib_K4)
                }
            })
        }
    }

    override fun addAdmin() {
        val observer = ResponseSubscriber(object : ResponseCallback<BaseResponse>() {
            override fun onFailure(code: Int, msg: String) {
                // Code 10710 has a dedicated message; other failures fall back through tipTextFor.
                if (code == 10710) {
                    showTipResourceFor(R.string.A5)
                } else {
                    showTipTextFor(tipTextFor(code, R.string.livelib_c))
                }
            }

            override fun onSuccess(data: BaseResponse) {
                showTipResourceFor(R.string.livelib_B5)
                RxEventBus.getInstance().post(UserSlot(1, userInfo))
                // The local copy of the roles is updated only if the list is non-null, so the next
                // menu build for this object sees the target as an admin.
                userInfo.roles?.add(KTVMemberRole.Admin.id)
                val bean = CommonBean(userInfo.uid.toString(), userInfo.shortNickName)
                // Message type 2 carries the target's uid and short nickname as JSON to the room;
                // with a null callback, a failed send is not reported.
                val commonMessage = CommonMessage(2, JsonUtils.toJson(bean))
                RoomSessionHolder.session?.sendCommonMessage(commonMessage, null)
            }
        })

        // A missing live model sends room id 0.
        LiveApiRepository.addLiveAdmin(LiveRoomState.liveModel?.roomId ?: 0L, userInfo.uid, observer)
    }

    override fun removeAdmin() {
        val observer = ResponseSubscriber(object : ResponseCallback<BaseResponse>() {
            override fun onFailure(code: Int, msg: String) {
                // A non-empty server message is preferred over the mapped resource text.
                if (msg.isNotEmpty()) {
                    showTipTextFor(msg)
                } else {
                    showTipTextFor(tipTextFor(code, R.string.livelib_c))
                }
            }

            override fun onSuccess(data: BaseResponse) {
                RxEventBus.getInstance().post(UserSlot(2, userInfo))
                val bean = CommonBean(userInfo.uid.toString(), userInfo.shortNickName)
                // Type 3 is the removal counterpart of the type 2 message sent by addAdmin.
                val commonMessage = CommonMessage(3, JsonUtils.toJson(bean))
                RoomSessionHolder.session?.sendCommonMessage(commonMessage, null)
                showTipResourceFor(R.string.livelib_G5)
                // Removes every copy of the admin id from the roles and keeps null entries.
                userInfo.roles?.removeAll {
                    val adminType = KTVMemberRole.Admin.id
                    it != null && it == adminType
                }
            }
        })

        LiveApiRepository.removeLiveAdmin(LiveRoomState.liveModel?.roomId ?: 0L, userInfo.uid, observer)
    }

    private fun tipTextFor(code: Int, id: Int): String {
        // Code 102003 overrides the caller's fallback. For example, tipTextFor(102003, livelib_b5)
        // returns the livelib_a5 text, while tipTextFor(500, livelib_b5) returns the livelib_b5
        // text.
        return if (code == 102003) {
            ResourceUtils.getString(R.string.livelib_a5)
        } else {
            ResourceUtils.getString(id)
        }
    }

    private fun showTipResourceFor(id: Int) {
        showTipTextFor(ResourceUtils.getString(id))
    }

    private fun showTipTextFor(text: String) {
        // The toast is scheduled on the main thread, so the gateway and REST callbacks can call
        // this from any thread.
        AndroidSchedulers.mainThread().scheduleDirect(ShowTipTask(text))
    }

    override fun dispose() {
        // Releases the close-event and ban-status subscriptions; gateway calls that were already
        // sent are not cancelled here.
        disposeDisposables()
    }

    private class ShowTipTask(private val text: String) : Runnable {
        override fun run() {
            ToastUtils.showShort(text)
        }
    }

    /**
     * Cold source: each subscribe sends a request. Because loadBanStatus uses subscribeOn(io), the
     * send starts on an io thread.
     */
    private class BanStatusSource(private val sender: GatewayRequester, private val request: GetUserBanStatusRequest) : ObservableOnSubscribe<GetUserBanStatusRes> {
        override fun subscribe(emitter: ObservableEmitter<GetUserBanStatusRes>) {
            sender.getUserBanStatus(request, BanStatusCallback(emitter))
        }

        private class BanStatusCallback(private val emitter: ObservableEmitter<GetUserBanStatusRes>) : GatewayCallback<GetUserBanStatusRes>() {
            override fun onError(code: Int, msg: String) {
                // The isDisposed check stops a late reply from reaching a disposed emitter, where
                // RxJava would route an error to RxJavaPlugins.onError.
                if (!emitter.isDisposed) {
                    emitter.onError(GatewayException(code, msg))
                }
            }

            override fun onSuccess(response: GetUserBanStatusRes?) {
                if (!emitter.isDisposed) {
                    if (response != null) {
                        emitter.onNext(response)
                        // Exactly one result is emitted, followed at once by completion.
                        emitter.onComplete()
                    } else {
                        // A null success is turned into an error, so loadBanStatus closes the
                        // dialog and shows the code 0 fallback text.
                        emitter.onError(Exception("GetUserBanStatusRes returns null"))
                    }
                }
            }
        }
    }
}
