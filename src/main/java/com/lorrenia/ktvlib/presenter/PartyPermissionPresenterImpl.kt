package com.lorrenia.ktvlib.presenter

import androidx.annotation.StringRes
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.throttle.HttpUploader
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.RoomExtraPresenter
import com.lorrenia.ktvlib.contract.RoomExtraView
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.ktv.bean.BaseRoomBean
import com.lorrenia.quasato.ktv.bean.RoomExtraBean
import com.lorrenia.quasato.ktv.bean.RoomModeBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.PhotoSuccessBean
import io.reactivex.Observable

/**
 * Room settings of the room edit and permission pages. The room comes from the intent
 * ("ktv_room_extra_bean", or "roomId" to load it); each update sends only the changed field to
 * the server, hands the returned room to the view and tells the rest of the app through
 * [RoomInfoChangedEvent].
 *
 * The update calls map to room fields as the pages use them: name -> announcement, image -> room
 * name, desc -> content language, level/flag -> cut-sing time/limit, type/mode/status -> who can
 * join/sing/take a seat, size -> room mode, title -> cover picture (a local file to upload).
 */
class PartyPermissionPresenterImpl : RoomExtraPresenter() {

    private var roomExtra: RoomExtraBean? = null
    private var started = false

    private val roomId: Long
        get() = roomExtra?.room?.id ?: intent?.getLongExtra(EXTRA_ROOM_ID, 0L) ?: 0L

    override fun attachView(mvpView: RoomExtraView) {
        super.attachView(mvpView)
        if (started) return
        started = true
        roomExtra = intent?.getParcelableExtra(EXTRA_ROOM_EXTRA)
        roomExtra?.let { view?.showChangedData(it) }
        loadRoom()
        loadAlbums()
    }

    private fun loadRoom() {
        val id = roomId
        if (id <= 0L) return
        val subscriber = object : ApiSubscriber<RoomExtraBean>() {
            override fun onData(bean: RoomExtraBean) {
                roomExtra = bean
                view?.showChangedData(bean)
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
                Logger.criticalTagged(TAG, "loadRoom $code $message")
            }

            override fun onNetworkError(tr: Throwable) {
                // A page opened with a room bean still shows it; one opened by id stays empty.
                if (roomExtra == null) view?.showLoadFailure(R.string.network_error)
            }
        }
        ApiServiceProvider.getService().getKtvRoom(id)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    private fun loadAlbums() {
        val id = roomId
        if (id <= 0L) return
        val subscriber = object : ApiSubscriber<UserAlbum>() {
            override fun onData(album: UserAlbum) {
                view?.showChangedAlbums(album.photos)
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onNetworkError(tr: Throwable) {
            }
        }
        ApiServiceProvider.getService().getKtvRoomAlbum(id)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /** Sends one changed field; [changeType] is the RoomInfoChangedEvent type posted on success. */
    private fun patchRoom(body: BaseRoomBean, changeType: Int = CHANGE_ROOM) {
        val id = roomId
        if (id <= 0L) return
        val subscriber = object : ApiSubscriber<BaseResponseBean<RoomExtraBean>>() {
            override fun onData(response: BaseResponseBean<RoomExtraBean>) {
                val bean = response.data
                if (!response.isSuccess || bean == null) {
                    if (!response.errorMsg.isNullOrEmpty()) ToastUtils.showShort(response.errorMsg)
                    else view?.showLoadFailure(R.string.network_error)
                    // The page goes back to the last known values.
                    roomExtra?.let { view?.showChangedData(it) }
                    return
                }
                roomExtra = bean
                view?.showChangedData(bean)
                view?.showLoadSuccess()
                syncRoomState(bean)
                RxEventBus.getInstance().post(RoomInfoChangedEvent(id, bean.room, changeType))
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
                if (!message.isNullOrEmpty()) ToastUtils.showShort(message) else view?.showLoadFailure(R.string.network_error)
                roomExtra?.let { view?.showChangedData(it) }
            }

            override fun onNetworkError(tr: Throwable) {
                view?.showLoadFailure(R.string.network_error)
                roomExtra?.let { view?.showChangedData(it) }
            }
        }
        ApiServiceProvider.getService().patchKtvRoom(id, body)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /** The joined room keeps its own copy of the room; it follows the edit when it is this room. */
    private fun syncRoomState(bean: RoomExtraBean) {
        val state = KtvRoomManager.roomState
        if (state.getRoom()?.id == bean.room?.id) {
            state.setRoomExtra(bean)
            state.getRoom()?.name = bean.room?.name
            state.getRoom()?.announcement = bean.room?.announcement
        }
    }

    override fun updateExtraName(name: String?) {
        patchRoom(BaseRoomBean(announcement = name ?: ""))
    }

    override fun updateExtraImage(imageUrl: String?) {
        patchRoom(BaseRoomBean(name = imageUrl ?: ""))
    }

    override fun updateExtraDesc(desc: String?) {
        patchRoom(BaseRoomBean(languageCode = desc))
    }

    override fun updateExtraLevel(level: Int) {
        patchRoom(BaseRoomBean(singCutTime = level))
    }

    override fun updateExtraFlag(flag: Int) {
        patchRoom(BaseRoomBean(singCutLimit = flag))
    }

    override fun updateExtraType(type: Int) {
        patchRoom(BaseRoomBean(whoCanJoin = type))
    }

    override fun updateExtraMode(mode: Int) {
        // The queue tips depend on who may sing, so this change goes out as type 0.
        patchRoom(BaseRoomBean(whoCanSing = mode), CHANGE_SING_RULE)
    }

    override fun updateExtraStatus(status: Int) {
        patchRoom(BaseRoomBean(whoCanSeat = status))
    }

    /** Switches the room between the KTV (0) and voice (1) mode; [height] is the success text. */
    override fun updateExtraSize(width: Int, @StringRes height: Int) {
        val id = roomId
        if (id <= 0L) return
        addDisposable(
            ApiServiceProvider.getService().changeRoomMode(id, RoomModeBean(width))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        val room = roomExtra?.room
                        room?.roomMode = width
                        if (height != 0) ToastUtils.showShortRes(height)
                        roomExtra?.let { view?.showChangedData(it) }
                        RxEventBus.getInstance().post(RoomInfoChangedEvent(id, room, CHANGE_MODE))
                    } else {
                        view?.showLoadFailure(R.string.network_error)
                    }
                }, {
                    view?.showLoadFailure(R.string.network_error)
                })
        )
    }

    /** Uploads a local picture as the room cover, then reports it as the cover photo. */
    override fun updateExtraTitle(title: String?) {
        val path = title ?: return
        val id = roomId
        if (id <= 0L) return
        addDisposable(
            ApiServiceProvider.getService().getKtvRoomPhotoUploadUrls(id, 1)
                .flatMap { list ->
                    val photo = list.photos?.firstOrNull()
                        ?: return@flatMap Observable.error<com.lorrenia.quasato.online.bean.PhotoBean>(IllegalStateException("no upload url"))
                    HttpUploader.uploadFilePath(photo.uploadUrl, path)
                        .flatMap { ApiServiceProvider.getService().postKtvRoomPhotoSuccess(PhotoSuccessBean(id, true, photo.id)) }
                        .map { photo }
                }
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({ photo ->
                    val room = roomExtra?.room
                    if (!photo.cloudUrl.isNullOrEmpty()) room?.coverImage = photo.cloudUrl
                    view?.showLoadSuccess()
                    RxEventBus.getInstance().post(RoomInfoChangedEvent(id, room, CHANGE_COVER))
                }, { error ->
                    Logger.criticalTagged(TAG, "cover upload failed: ${error.message}")
                    view?.showLoadFailure(R.string.network_error)
                })
        )
    }

    private companion object {
        const val TAG = "PartyPermissionPresenter"
        const val EXTRA_ROOM_EXTRA = "ktv_room_extra_bean"
        const val EXTRA_ROOM_ID = "roomId"
        const val CHANGE_SING_RULE = 0
        const val CHANGE_MODE = 8
        const val CHANGE_ROOM = 256
        const val CHANGE_COVER = 257
    }
}
