/*
 * Backs the room entrance view with three independent requests whose results go either to the view
 * or to shared room state. start fetches a quick-solo entry, resolves it to a full room and caches
 * that room for getRoomInfo. showRoomInfo reads the multi-player list and pushes the playing song
 * to room state and the view. release fetches the current room's family privilege to update the
 * online user icon. Every subscription goes into one CompositeDisposable that stop clears, and the
 * error callbacks written here all do nothing.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.MultiPlayerEntranceView2
import com.lorrenia.ktvlib.contract.RoomInfoView
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomExtraBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.KtvFamilyRoomPrivilege
import com.lorrenia.quasato.online.bean.PartyQuickSoloEntity
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerGetListRes
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

class RoomPresenter(val view: MultiPlayerEntranceView2) : RoomInfoView {

    /**
     * Holds every request started here. stop clears it, which disposes them all while leaving the
     * container usable for later calls.
     */
    private val disposables = CompositeDisposable()

    /**
     * The last room that came back with at least one stream. It is null until such a refresh
     * succeeds.
     */
    private var room: RoomBean? = null

    override fun getRoomInfo(): RoomBean? = room

    override fun showRoomInfo() {
        // Failures go to ErrorIgnorer, so a failed request leaves the entrance view and room state
        // as they were.
        val disposable = KtvRoomManager.getMultiPlayerList()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : Consumer<KTVMultiPlayerGetListRes> {
                override fun accept(t: KTVMultiPlayerGetListRes) {
                    handleMultiPlayer(t)
                }

                private fun handleMultiPlayer(res: KTVMultiPlayerGetListRes) {
                    // 只有正在唱的歌曲才更新右侧播放器情况
                    res.playerInfo?.playingSong?.let {
                        // Playing state and play id are written only when a playing song is
                        // present. Otherwise the values already in room state remain.
                        KtvRoomManager.roomState.setMultiPlayerPlaying(it.status == 2)
                        KtvRoomManager.roomState.setMultiPlayerPlayId(it.playId)
                        view.updateMultiPlayerEntranceView(it)
                    }
                }
            }, ErrorIgnorer)
        disposables.add(disposable)
    }

    override fun release() {
        // Does nothing when the room manager has no current room. Otherwise the room id is sent as
        // a string.
        KtvRoomManager.roomState.getRoom()?.let { room ->
            object : ApiSubscriber<BaseResponseBean<KtvFamilyRoomPrivilege>>() {
                override fun onData(t: BaseResponseBean<KtvFamilyRoomPrivilege>) {
                    handlePrivilege(t)
                }

                private fun handlePrivilege(bean: BaseResponseBean<KtvFamilyRoomPrivilege>?) {
                    // The icon is updated only when the response carries an upper-limit status. A
                    // missing body, data or status changes nothing.
                    bean?.data?.upperLimitStatus?.let {
                        view.updateOnlineUserNumberIcon(it.isPrivilegeOpening())
                    }
                }

                override fun onFinished() {

                }

                override fun onServerError(code: Int, message: String) {

                }

                override fun onNetworkError(e: Throwable) {

                }
            }.apply {
                ApiServiceProvider.getService().getFamilyRoomPrivilege(room.id.toString())
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribeWith(this)
                // Added to the shared container so that stop also covers this request.
                disposables.add(disposable)
            }
        }
    }

    override fun refreshRoomInfo() {
        object : ApiSubscriber<RoomBean?>() {
            override fun onData(t: RoomBean?) {
                handleRoom(t)
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String) {
            }

            override fun onNetworkError(e: Throwable) {
            }

            private fun handleRoom(bean: RoomBean?) {
                // A null room or one without streams is ignored, and the previously cached room is
                // kept.
                if (bean != null && !CollectionUtils.isCollectionEmpty(bean.streams)) {
                    room = bean
                }
            }
        }.apply {
            // The quick-solo entry is fetched first, its room id is then used to load the full
            // room, and finally the room is taken out of its wrapper before the subscriber stores
            // it.
            ApiServiceProvider.getService().getQuickSoloEnity(1)
                .flatMap(QuickSoloRoomFetcher)
                .map(RoomExtractor)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this)
            disposables.add(disposable)
        }
    }

    override fun start() {
        // Starting only refreshes the cached room. The multi-player and privilege requests run
        // only when their own methods are called.
        refreshRoomInfo()
    }

    override fun stop() {
        disposables.clear()
    }

    private object QuickSoloRoomFetcher : Function<PartyQuickSoloEntity, ObservableSource<out RoomExtraBean>> {
        override fun apply(t: PartyQuickSoloEntity): ObservableSource<out RoomExtraBean> {
            // The non-null assertion throws if the entry has no data, which ends the chain with an
            // error instead of a room.
            return ApiServiceProvider.getService().getKtvRoom(t.data!!.roomId)
        }
    }

    private object RoomExtractor : Function<RoomExtraBean, RoomBean?> {
        override fun apply(t: RoomExtraBean): RoomBean? {
            return t.room
        }
    }

    private object ErrorIgnorer : Consumer<Throwable> {
        /**
         * Discards the error, so a failed multi-player request has no visible effect.
         */
        override fun accept(t: Throwable) {
        }
    }
}
