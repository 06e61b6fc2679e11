/*
 * Creates KTV rooms and loads room configuration options and the current user's profile, reporting
 * results to a RoomLoadView. createRoom posts the room and, once the server returns it, may start
 * a cover upload, tells the view, and posts a RoomId event after a delay. uploadCover chains a
 * file upload, a photo-success report and a local cover update that is broadcast as a
 * RoomInfoChangedEvent. start only fetches the profile. stop clears the requests held in
 * disposables, which are those made by createRoom and loadRoomConfig.
 */
package com.lorrenia.ktvlib.presenter

import io.reactivex.schedulers.Schedulers

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.throttle.HttpUploader
import com.lorrenia.framework.throttle.entity.NoBodyEntity
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.EmptyBaseView
import com.lorrenia.ktvlib.contract.RoomLoadView
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent
import com.lorrenia.quasato.ktv.bean.BaseRoomBean
import com.lorrenia.quasato.ktv.bean.RoomConfigOption
import com.lorrenia.quasato.ktv.bean.RoomExtraBean
import com.lorrenia.quasato.ktv.network.ApiService
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.ktvinterfacelib.room.RoomId
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.FamilyUserProfileBean
import com.lorrenia.quasato.online.bean.PhotoBean
import com.lorrenia.quasato.online.bean.PhotoSuccessBean
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class RoomInfoPresenter(private val view: RoomLoadView) : EmptyBaseView {

    private val tag = RoomInfoPresenter::class.java.simpleName
    private val disposables = CompositeDisposable()
    private val serviceLazy = lazy { ApiServiceProvider }
    private val service: ApiServiceProvider
        get() = serviceLazy.value

    /**
     * Expects bean.cover to carry both uploadUrl and id from the create response. The file at
     * filePath is sent to uploadUrl, then the server is told the photo for this room succeeded,
     * and then bean.cover flows on. The true arguments to flatMap delay errors until the inner
     * sources finish.
     */
    private fun uploadCover(bean: RoomExtraBean, filePath: String) {
        HttpUploader.uploadFilePath(bean.cover.uploadUrl, filePath)
            .flatMap(object : Function<NoBodyEntity, Observable<PhotoBean>> {
                override fun apply(uploadResult: NoBodyEntity): Observable<PhotoBean> {
                    return service.getService().postKtvRoomPhotoSuccess(
                        PhotoSuccessBean(
                            bean.room.id,
                            true,
                            bean.cover.id
                        )
                    ).compose(CacheTransformers.defaultTransformer())
                        .flatMap(object : Function<EmptyResponse, Observable<PhotoBean>> {
                            // The empty response is discarded; only the cover bean continues,
                            // carrying the cloudUrl used below.
                            override fun apply(response: EmptyResponse): Observable<PhotoBean> =
                                Observable.just(bean.cover)
                        }, true)
                }
            }, true)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(
                {
                    // This mutates the same room instance that createRoom already passed to
                    // showLoadSuccess, then announces the change on RxEventBus together with the
                    // room id.
                    bean.room.coverImage = it.cloudUrl
                    RxEventBus.getInstance().post(
                        RoomInfoChangedEvent(
                            bean.room.id,
                            bean.room,
                            257
                        )
                    )
                },
                {
                    // Any failure in the chain ends here and is only logged, so the room keeps no
                    // new cover and no view method is called.
                    Logger.criticalTagged(tag, it.message)
                }
            )
    }

    /**
     * Filled asynchronously by loadProfile. It stays null when there is no user id or the request
     * fails.
     */
    private var profile: FamilyUserProfileBean? = null
    private fun loadProfile() {
        // When there is no current user id, no request is made.
        val userID = UserManager2.getCurrentUserId()
        userID?.let {
            val observer = object : ApiSubscriber<FamilyUserProfileBean>() {
                override fun onServerError(code: Int, message: String?) {
                }

                override fun onData(data: FamilyUserProfileBean?) {
                    profile = data
                }

                override fun onFinished() {
                }

                override fun onNetworkError(error: Throwable) {
                }
            }
            // Sends the language tag, the cached locale tag and the user id. Every error callback
            // is empty, so a failure leaves profile unchanged.
            ApiServiceProvider.getService().getFamilyUserProfile(
                SystemUtils.getLanguageTag(), SystemUtils.getCachedLocaleTag(), userID
            ).compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        }
    }

    /**
     * coverPath may be null, in which case no upload happens.
     */
    fun createRoom(bean: BaseRoomBean, coverPath: String?) {
        val observer = object : ApiSubscriber<RoomExtraBean>() {
            override fun onServerError(code: Int, message: String?) {
                view.showLoadFailure(message)
                Logger.criticalTagged(tag, "onApiError $code, $message")
            }

            override fun onData(model: RoomExtraBean) {
                // When a cover path was given, the upload starts before the view is told of
                // success.
                coverPath?.let {
                    uploadCover(model, it)
                }
                view.showLoadSuccess(model.room)
                //发送事件在房间创建成功后
                Schedulers.io().scheduleDirect({
                    RxEventBus.getInstance().post(RoomId(model.room.id))
                }, 300, TimeUnit.MILLISECONDS)
            }

            override fun onFinished() {
                Logger.verboseTagged(tag, "onFinish")
            }

            override fun onNetworkError(error: Throwable) {
                // Falls back to the localized network_error text when the throwable has no
                // message.
                view.showLoadFailure(error.message ?: ResourceUtils.getString(R.string.network_error))
                Logger.criticalTagged(tag, "onNetError")
            }
        }
        service.getService().postKtvRoom(bean)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        disposables.add(observer.disposable)
    }

    fun loadRoomConfig() {
        val observer = object : ApiSubscriber<BaseResponseBean<RoomConfigOption>>() {
            override fun onServerError(code: Int, message: String?) {
                view.showLoadFailure(message)
                Logger.criticalTagged(tag, "onApiError $code, $message")
            }

            override fun onData(bean: BaseResponseBean<RoomConfigOption>?) {
                // Anything short of a successful response with data is ignored, so the view
                // receives nothing.
                if (bean != null && bean.isSuccess && bean.data != null) {
                    view.showRoomConfigOption(bean.data)
                }
            }

            override fun onFinished() {
                Logger.verboseTagged(tag, "onFinish")
            }

            // Unlike a server error, a network failure is only logged and the view is not
            // notified.
            override fun onNetworkError(error: Throwable) {
                Logger.criticalTagged(tag, "onNetError")
            }
        }
        val apiService: ApiService = service.getService()
        apiService.getRoomConfigOption()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        disposables.add(observer.disposable)
    }

    /**
     * Only the profile is fetched here; room configuration loads only when loadRoomConfig is
     * called.
     */
    override fun start() {
        loadProfile()
    }

    override fun stop() {
        disposables.clear()
    }
}
