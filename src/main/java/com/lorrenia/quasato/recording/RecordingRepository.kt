/*
 * Wraps recording actions (like, favorite, visibility, dislike and delete) as API Observables that
 * post events on RxEventBus when a response is emitted. Each action posts a recording event and a
 * tweet event, so callers pass the related tweetId along. A null tweetId becomes "-1" for most
 * tweet events, but the like path passes it on unchanged. Like and favorite also post a done=false
 * event at call time, so a failed request still leaves that pending event posted.
 */
package com.lorrenia.quasato.recording

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.FavoriteBean
import com.lorrenia.quasato.bean.RecordingIsPublic
import com.lorrenia.quasato.general.event.TextFlagEvent
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent
import com.lorrenia.quasato.tweet.action.DislikeTweetEvent
import com.lorrenia.quasato.tweet.action.FavoriteStateEvent
import com.lorrenia.quasato.tweet.action.TweetVisibilityEvent
import io.reactivex.Observable
import retrofit2.Response

object RecordingRepository {

// 作品相关的数据操作

private val apiLazy: Lazy<QuasatoApiClient> = lazy { QuasaToApplication.getComponent().apiClient }

/**
 * Each read returns the same lazily created client, taken from the application component on first
 * access.
 */
val api: QuasatoApiClient
    get() {
        return apiLazy.value
    }

/**
 * @param recordingId 作品的id
 * @param tweetId 动态的id
 * @param favorite 是否要收藏
 */
private fun setFavorite(recordingId: String, tweetId: String?, favorite: Boolean): Observable<FavoriteBean> {
    RxEventBus.getInstance().post(RecordingFavoriteEvent(recordingId, favorite, false))
    // The boolean picks the endpoint, postFavorite to add or deleteFavorite to remove, and both
    // results feed the same doOnNext.
    return if (favorite) {
        api.postFavorite(recordingId)
    } else {
        api.deleteFavorite(recordingId)
    }.doOnNext {
        RxEventBus.getInstance().post(RecordingFavoriteEvent(recordingId, favorite, true))
        // Because a null tweetId becomes "-1", FavoriteStateEvent always receives a non-null id.
        RxEventBus.getInstance().post(FavoriteStateEvent(tweetId ?: "-1", favorite))
    }
}

/**
 * @param recordingId 作品的id
 * @param tweetId 动态的id
 * @param like 是否赞
 */
private fun setLike(recordingId: String, tweetId: String?, like: Boolean): Observable<Response<Void>> {
    RxEventBus.getInstance().post(RecordingLikeEvent(recordingId, like, false))
    return if (like) {
        // These calls go through apiService and return Response<Void>. The Rx call adapter emits
        // that type for any HTTP status, so the done events also follow replies that are not 2xx.
        api.apiService.likeWithResponse(recordingId)
    } else {
        api.apiService.unlikeWithResponse(recordingId)
    }.doOnNext { _ ->
        RxEventBus.getInstance().post(RecordingLikeEvent(recordingId, like, true))
        // Unlike the other tweet events, tweetId goes here as it is and may be null.
        RxEventBus.getInstance().post(TextFlagEvent(tweetId, like))
    }
}


/**
 * @param recordingId 作品的id
 * @param tweetId 动态的id
 * @param public 是否公开
 */
private fun updatePublicState(recordingId: String, tweetId: String?, public: Boolean): Observable<EmptyResponse> {
    return api.setPublic(recordingId, RecordingIsPublic(public))
        .doOnNext {
            // Visibility is encoded as 0 for public and 1 for private; for example, makePrivate
            // with a null tweetId posts TweetVisibilityEvent("-1", 1).
            RxEventBus.getInstance().post(TweetVisibilityEvent(tweetId ?: "-1", if (public) 0 else 1))
            RxEventBus.getInstance().post(RecordingPublicEvent(recordingId, public))
        }
}

/**
 * 赞作品
 * @param recordingId 作品的id
 * @param tweetId 动态的id
 */
fun like(recordingId: String, tweetId: String?): Observable<Response<Void>> {
    return setLike(recordingId, tweetId, true)
}

/**
 * 取消赞作品
 * @param recordingId 作品的id
 * @param tweetId 动态的id
 */
fun unlike(recordingId: String, tweetId: String?): Observable<Response<Void>> {
    return setLike(recordingId, tweetId, false)
}

/**
 * 收藏作品
 * @param recordingId 作品的id
 * @param tweetId 动态的id
 */
fun favorite(recordingId: String, tweetId: String?): Observable<FavoriteBean> {
    return setFavorite(recordingId, tweetId, true)
}


/**
 * 取消收藏作品
 * @param recordingId 作品的id
 * @param tweetId 动态的id
 */
fun unfavorite(recordingId: String, tweetId: String?): Observable<FavoriteBean> {
    return setFavorite(recordingId, tweetId, false)
}

/**
 * 公开作品
 * @param recordingId 作品的id
 * @param tweetId 动态的id
 */
fun makePublic(recordingId: String, tweetId: String?): Observable<EmptyResponse> {
    return updatePublicState(recordingId, tweetId, true)
}

/**
 * 设置为私密作品
 * @param recordingId 作品的id
 * @param tweetId 动态的id
 */
fun makePrivate(recordingId: String, tweetId: String?): Observable<EmptyResponse> {
    return updatePublicState(recordingId, tweetId, false)
}


/**
 * 将作品添加到不喜欢列表
 * @param recordingId 作品的id
 */
fun dislikeRecording(recordingId: String, tweetId: String?): Observable<EmptyResponse> {
    return api.dislike("recording", recordingId)
        .doOnNext {
            RxEventBus.getInstance().post(RecordingDislikeEvent(recordingId))
            RxEventBus.getInstance().post(DislikeTweetEvent(tweetId ?: "-1"))
        }
}

/**
 * 删除作品
 */
fun deleteRecording2(recordingId: String, tweetId: String?): Observable<Response<Void>> {
    // Like setLike, this returns the raw Response from apiService. Each emission posts the tweet
    // deletion first and then the recording deletion.
    return api.apiService.deleteRecording(recordingId)
        .doOnNext {
            RxEventBus.getInstance().post(DeleteTweetEvent(tweetId ?: "-1"))
            RxEventBus.getInstance().post(RecordingDeleteEvent(recordingId))
        }
}
}
