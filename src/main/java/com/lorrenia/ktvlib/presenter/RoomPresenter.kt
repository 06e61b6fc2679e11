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
import i.b.b0.a
import i.b.c0.d
import i.b.c0.f_2
import i.b.r

/**
 * Tracks the multi-player entrance, the online-user privilege icon and a quick-solo room; requests
 * are collected in disposables.
 */
class RoomPresenter(val view: MultiPlayerEntranceView2) : RoomInfoView {

    /**
     * Every request started here is added here, so stop ends them all together.
     */
    private val disposables = a()

    private var room: RoomBean? = null

    override val roomInfo: RoomBean?
        get() = room

    override fun showRoomInfo() {
        val disposable = KtvRoomManager.instance.getMultiPlayerList()
            .m(CacheTransformers.defaultTransformer())
            .B0(object : d<KTVMultiPlayerGetListRes> {
                override fun accept(t: KTVMultiPlayerGetListRes) {
                    handleMultiPlayer(t)
                }

                private fun handleMultiPlayer(res: KTVMultiPlayerGetListRes) {
                    // 只有正在唱的歌曲才更新右侧播放器情况
                    res.playerInfo?.playingSong?.let {
                        // Only status 2 counts as playing; any other status clears the playing
                        // flag.
                        KtvRoomManager.instance.roomState.setMultiPlayerPlaying(it.status == 2)
                        KtvRoomManager.instance.roomState.setMultiPlayerPlayId(it.playId)
                        view.updateMultiPlayerEntranceView(it)
                    }
                }
            }, ErrorIgnorer)
        disposables.c(disposable)
    }

    override fun release() {
        // Does nothing when there is no current room.
        KtvRoomManager.instance.roomState.getCurrentRoom()?.let { room ->
            object : ApiSubscriber<BaseResponseBean<KtvFamilyRoomPrivilege>>() {
                override fun onData(t: BaseResponseBean<KtvFamilyRoomPrivilege>) {
                    handlePrivilege(t)
                }

                private fun handlePrivilege(bean: BaseResponseBean<KtvFamilyRoomPrivilege>?) {
                    bean?.data?.upperLimitStatus?.let {
                        view.updateOnlineUserNumberIcon(it.isPrivilegeOpening)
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
                    .m(CacheTransformers.defaultTransformer())
                    .G0(this)
                disposables.c(disposable)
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
                // The room is replaced only when the response has streams; otherwise the previous
                // room is kept.
                if (bean != null && !CollectionUtils.isCollectionEmpty(bean.streams)) {
                    room = bean
                }
            }
        }.apply {
            // Two requests in a row: the quick-solo entity supplies a room id, then that room is
            // fetched and its RoomBean extracted.
            ApiServiceProvider.getService().getQuickSoloEnity(1)
                .Q(QuickSoloRoomFetcher)
                .i0(RoomExtractor)
                .m(CacheTransformers.defaultTransformer())
                .c(this)
            disposables.c(disposable)
        }
    }

    override fun start() {
        refreshRoomInfo()
    }

    override fun stop() {
        disposables.e()
    }

    private object QuickSoloRoomFetcher : f_2<PartyQuickSoloEntity, r<out RoomExtraBean>> {
        override fun apply(t: PartyQuickSoloEntity): r<out RoomExtraBean> {
            // Throws when the entity has no data, which ends the chain with an error.
            return ApiServiceProvider.getService().getKtvRoom(t.data!!.roomId)
        }
    }

    private object RoomExtractor : f_2<RoomExtraBean, RoomBean?> {
        override fun apply(t: RoomExtraBean): RoomBean? {
            return t.room
        }
    }

    /**
     * Error consumer that discards every throwable.
     */
    private object ErrorIgnorer : d<Throwable> {
        override fun accept(t: Throwable) {
        }
    }
}
