/*
 * Wraps picture API calls that change an image's completed, favorite, dislike and like state, and
 * posts the change on RxEventBus. Each public method returns the API Observable with a doOnNext
 * that posts an event when a response is emitted. Nothing is posted from doOnNext if the request
 * fails or the Observable is never subscribed. likeOrUnlikePicture also posts a pending event
 * immediately at call time. The API client comes lazily from the application component on first
 * use and is shared by every method.
 */
package com.lorrenia.quasato.picture

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import io.reactivex.Observable
// image相关的repository

object PictureRepository {
    /**
     * Kotlin's default lazy is synchronized, so the client is fetched once even if several threads
     * call getApi first.
     */
    private val apiLazy: Lazy<QuasatoApiClient> = lazy { QuasaToApplication.getApplicationComponent().apiClient }

    @JvmStatic
    fun getApi(): QuasatoApiClient {
        return apiLazy.value
    }

    /**
     * 设置图片是否已处理
     *
     * @param imageId 图片id
     * @param completed 是否已处理
     */
    @JvmStatic
    fun setPictureCompleted(imageId: String, completed: Boolean): Observable<EmptyResponse> {
        return getApi().setPictureCommentStatus(imageId, completed)
            .doOnNext {
                // Posts 1 when marking unprocessed and 0 when marking processed; for example,
                // completePicture("a") posts the pair ("a", 0).
                RxEventBus.getInstance().post(StringIntPair(imageId, if (!completed) 1 else 0))
            }
    }

    /**
     * 将图片标记为已处理
     * @param imageId 图片的id
     */
    @JvmStatic
    fun completePicture(imageId: String): Observable<EmptyResponse> {
        return setPictureCompleted(imageId, true)
    }

    /**
     * 将图片标记为未处理
     * @param imageId 图片的id
     */
    @JvmStatic
    fun uncompletePicture(imageId: String): Observable<EmptyResponse> {
        return setPictureCompleted(imageId, false)
    }

    /**
     * 根据favorite标识收藏或者取消收藏图片
     */
    private fun toggleFavoritePicture(imageId: String, favorite: Boolean): Observable<EmptyResponse> {
        // The favorite and unfavorite calls share this one endpoint, with the boolean choosing the
        // action.
        return getApi().favoritePicture(favorite, imageId)
            .doOnNext {
                // Favorite changes are reported as PictureLikeEvent, with the favorite flag in its
                // liked slot.
                RxEventBus.getInstance().post(PictureLikeEvent(imageId, favorite, true))
            }
    }

    /**
     * 添加图片到收藏列表
     * @param imageId 图片的id
     */
    @JvmStatic
    fun favoritePicture(imageId: String): Observable<EmptyResponse> {
        return toggleFavoritePicture(imageId, true)
    }

    /**
     * 将图片从收藏中移除
     * @param imageId 图片的id
     */
    @JvmStatic
    fun unfavoritePicture(imageId: String): Observable<EmptyResponse> {
        return toggleFavoritePicture(imageId, false)
    }

    /**
     * 将图片添加到“不喜欢列表”
     * @param imageId 图片的id
     */
    @JvmStatic
    fun dislikePicture(imageId: String): Observable<EmptyResponse> {
        // This is the dislike endpoint that RecordingRepository calls with "recording"; here the
        // type string is "image".
        return getApi().dislike("image", imageId)
            .doOnNext {
                RxEventBus.getInstance().post(PictureDislikeEvent(imageId))
            }
    }


    /**
     * 赞或取消赞
     */
    @JvmStatic
    fun likeOrUnlikePicture(imageId: String, like: Boolean): Observable<EmptyResponse> {
        // Posted when this method is called, before anything subscribes, with done false. The same
        // event with done true follows once the response arrives.
        RxEventBus.getInstance().post(PictureLikeStateEvent(imageId, like, false))
        return getApi().unlikePicture(like, imageId)
            .doOnNext {
                RxEventBus.getInstance().post(PictureLikeStateEvent(imageId, like, true))
            }
    }
}
