/*
 * Wraps tweet requests on the application component's apiClient, fetched lazily, and attaches a
 * doOnNext side effect to each returned Observable. When a request emits, the matching event goes
 * to the RxEventBus singleton so other subscribers can update their state; nothing runs until the
 * caller subscribes, and an error emission posts nothing. Paired public methods delegate to
 * set*State helpers with a fixed flag, and the comment and visibility helpers invert that flag
 * before sending it. Dislike also shows a short toast before posting its event.
 */
package com.lorrenia.quasato.tweet.action

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.event.TextFlagEvent
import io.reactivex.Observable

/**
 * Like, pin, favourite, dislike and delete requests of a tweet, with the events that tell the lists.
 */
object TweetActions {
    /**
     * Resolved on the first getHttpClient call, not when the object initializes, so the
     * application component must exist by then; Kotlin's default lazy mode is synchronized.
     */
    private val httpClientLazy = lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    @JvmStatic
    fun getHttpClient() = httpClientLazy.value

    /**
     * 赞 feed 流
     */
    @JvmStatic
    fun likeTweet(tweetId: String) :Observable<EmptyResponse> = setLikeState(tweetId,true)

    @JvmStatic
    fun unlikeTweet(tweetId: String) :Observable<EmptyResponse>  = setLikeState(tweetId,false)

    /**
     * 置顶 feed 流
     */
    @JvmStatic
    fun pinTweet(tweetId: String) :Observable<EmptyResponse> {
        return setPinState(tweetId, true)
    }

    @JvmStatic
    fun unpinTweet(tweetId: String) :Observable<EmptyResponse> {
        return setPinState(tweetId, false)
    }

    /**
     * 删除 feed 流
     */
    @JvmStatic
    fun deleteTweet(tweetId: String) = getHttpClient().deleteTweet(tweetId)
        .doOnNext {
            // This runs for each emitted response, so a failed delete posts no DeleteTweetEvent.
            RxEventBus.getInstance().post(DeleteTweetEvent(tweetId))
        }

    /**
     * 收藏 feed 流
     */
    @JvmStatic
    fun favoriteTweet(tweetId: String) :Observable<EmptyResponse>{
        return setFavoriteState(tweetId, true)
    }

    @JvmStatic
    fun unfavoriteTweet(tweetId: String) :Observable<EmptyResponse> {
        return setFavoriteState(tweetId, false)
    }

    @JvmStatic
    fun dislikeTweet(tweetId: String, moveType: Int):Observable<EmptyResponse> {
        return getHttpClient().dislikeTweet(tweetId, moveType)
            .doOnNext {
                // The toast is shown first, then the event is posted; moveType is only forwarded
                // to the request.
                ToastUtils.showShort(ResourceUtils.getString(R.string.d0w))
                RxEventBus.getInstance().post(DislikeTweetEvent(tweetId))
            }
    }

    /**
     * 禁用或启用评论
     */
    @JvmStatic
    fun disableComments(tweetId: String) :Observable<EmptyResponse> {
        return setCommentState(tweetId,true)
    }

    @JvmStatic
    fun enableComments(tweetId: String) :Observable<EmptyResponse> {
        return setCommentState(tweetId, false)
    }

    /**
     * A true flag disables comments, so the request's open flag and the event invert it:
     * disableComments sends is_open false and posts enabled = 0, enableComments the opposite.
     */
    @JvmStatic
    fun setCommentState(tweetId: String, flag: Boolean):Observable<EmptyResponse>  {
        return getHttpClient().setCommentStatus(tweetId, !flag).doOnNext {
            RxEventBus.getInstance().post(CommentStateEvent(tweetId, if (flag) 0 else 1))
        }
    }

    @JvmStatic
    fun disableTweetComments(tweetId: String):Observable<EmptyResponse>  {
        return setTweetCommentState(tweetId, true)
    }

    @JvmStatic
    fun enableTweetComments(tweetId: String):Observable<EmptyResponse>  {
        return setTweetCommentState(tweetId, false)
    }

    @JvmStatic
    fun setTweetCommentState(tweetId: String, flag: Boolean):Observable<EmptyResponse>  {
        // Uses the same inversion as setCommentState but calls setTweetCommentStatus; both post
        // CommentStateEvent, so the event alone does not show which request ran.
        return getHttpClient().setTweetCommentStatus(tweetId, !flag).doOnNext {
            RxEventBus.getInstance().post(CommentStateEvent(tweetId, if (flag) 0 else 1))
        }
    }

    /**
     * 设置 feed 可见性
     */
    @JvmStatic
    fun makeTweetPrivate(tweetId: String):Observable<EmptyResponse> {
        return setTweetVisibility(tweetId, true)
    }

    @JvmStatic
    fun makeTweetPublic(tweetId: String):Observable<EmptyResponse>  {
        return setTweetVisibility(tweetId, false)
    }

    /**
     * Unlike the comment and visibility helpers, this passes newState to both the request and the
     * event unchanged.
     */
    private fun setFavoriteState(tweetId: String, newState: Boolean) =
        getHttpClient().favoriteTweet(tweetId, newState).doOnNext {
            RxEventBus.getInstance().post(FavoriteStateEvent(tweetId, newState))
        }

    /**
     * A true flag means private: the event carries visibility 1 for private and 0 for public.
     */
    @JvmStatic
    fun setTweetVisibility(tweetId: String, flag: Boolean) = getHttpClient().setTweetPublic(tweetId, !flag).doOnNext {
        // The request gets the negated flag, so makeTweetPrivate sends public false and posts
        // visibility 1.
        RxEventBus.getInstance().post(TweetVisibilityEvent(tweetId, if (flag) 1 else 0))
    }

    @JvmStatic
    fun setLikeState(tweetId: String, flag: Boolean) = getHttpClient().unlikeTweet(tweetId, flag).doOnNext {
        // Both likeTweet and unlikeTweet call apiClient.unlikeTweet, passing true to like and
        // false to unlike; the posted event is TextFlagEvent from the general event package.
        RxEventBus.getInstance().post(TextFlagEvent(tweetId, flag))

    }

    @JvmStatic
    fun setPinState(tweetId: String, flag: Boolean) = getHttpClient().pinOrUnpinTweet(tweetId, flag).doOnNext {
        // The flag passes through unchanged, so pinTweet sends true and posts pinned true.
        RxEventBus.getInstance().post(PinStateEvent(tweetId, flag))

    }
}
