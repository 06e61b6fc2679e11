/*
 * Optimistically toggles a like on a recording, tweet or picture. The heart is flipped first
 * through LikeState, and the request is then chosen from the flipped state. LikeCallback hears the
 * result twice: onLikeUpdated fires right after the request is subscribed, and onLikeConfirmed or
 * onLikeReverted fires from the subscriber's onFinished. Every request and callback reads the
 * likeState and callback fields at the time it runs, so clear() silences reports from requests
 * still pending.
 */
package com.lorrenia.quasato.view.animView

import android.graphics.Color
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.picture.PictureRepository
import com.lorrenia.quasato.recording.RecordingRepository
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import retrofit2.Response

/**
 * The constructor arguments are copied into the mutable fields by the init block at the end of the
 * class, and any of them may be null.
 */
class HeartLikeAction(
    likeState: HeartLikeAction.LikeState?,
    likeTextView: TextView?,
    callback: HeartLikeAction.LikeCallback?
) : LikeAction() {
    private var likeState: HeartLikeAction.LikeState? = null
    private var likeTextView: TextView? = null
    private var callback: HeartLikeAction.LikeCallback? = null

    /**
     * Passes the state to LikeState and recolors the text: LIKE uses the color resource and every
     * other state uses a fixed color literal. A null likeState or likeTextView simply skips that
     * part.
     */
    private fun applyLikeState(state: HeartView.HeartState, animate: Boolean) {
        likeState?.setLike(state, animate)

        if (state == HeartView.HeartState.LIKE) {
            likeTextView?.setTextColor(ResourceUtils.getColor(R.color.jj))
        } else {
            likeTextView?.setTextColor(Color.parseColor("#cc9197A3"))
        }
    }

    override fun likeRecording(bean: RecordingBean?, source: String?, sourcePage: String?) {
        if (bean == null) return
        // A null likeState counts as not liked, so LIKE is chosen and the text turns to the like
        // color, but no heart is drawn.
        applyLikeState(
            if (likeState?.isLike() ?: false) HeartView.HeartState.UNLIKE else HeartView.HeartState.LIKE,
            true
        )

        val subscriber = object : ApiSubscriber<Response<Void>>() {
            override fun onServerError(code: Int, message: String?) {
            }

            override fun onNetworkError(tr: Throwable) {
            }

            fun handleResponse(response: Response<Void>?) {
            }

            override fun onFinished() {
                // When isDelivered is true, the state as it now stands is reported. When it is
                // false, its negation is passed, so a heart now liked reports
                // onLikeReverted(false).
                if (isDelivered) {
                    callback?.onLikeConfirmed(likeState?.isLike() ?: false)
                } else {
                    callback?.onLikeReverted(!(likeState?.isLike() ?: false))
                }
            }
        }
        (if (likeState?.isLike() != true)
            RecordingRepository.unlike(bean.id, bean.smId)
        else
            RecordingRepository.like(bean.id, bean.smId))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)

        // Reported immediately after subscribing, without waiting for onFinished.
        callback?.onLikeUpdated(likeState?.isLike() ?: false)
    }

    override fun likeTweet(model: TrendBaseTweetViewModel?, source: String?, sourcePage: String?) {
        // A repost is liked through the reposted tweet's id, and the outer tweetId is used only
        // when the repost id is null.
        val tweetId: String? = model?.tweetBean?.repost?.tweetId ?: model?.tweetBean?.tweetId
        if (tweetId == null) return
        applyLikeState(
            if (likeState?.isLike() ?: false) HeartView.HeartState.UNLIKE else HeartView.HeartState.LIKE,
            true
        )
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onNetworkError(tr: Throwable) {}

            override fun onServerError(code: Int, message: String?) {}

            fun handleResponse(response: EmptyResponse?) {}

            override fun onFinished() {
                if (isDelivered) {
                    callback?.onLikeConfirmed(likeState?.isLike() ?: false)
                } else {
                    callback?.onLikeReverted(!(likeState?.isLike() ?: false))
                }
            }

            override fun onComplete() {}
        }

        // Sends the state after the flip, for example true when the heart just became liked.
        TweetActions.setLikeState(tweetId, likeState?.isLike() ?: false)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        callback?.onLikeUpdated(likeState?.isLike() ?: false)

    }

    override fun likePicture(model: PictureModel?, source: String?, sourcePage: String?) {
        val pictureId: String? = model?.id
        if (pictureId == null) return
        applyLikeState(
            if (likeState?.isLike() ?: false) HeartView.HeartState.UNLIKE else HeartView.HeartState.LIKE,
            true
        )

        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onNetworkError(tr: Throwable) {}

            fun handleResponse(response: EmptyResponse?) {}

            override fun onFinished() {
                if (isDelivered) {
                    callback?.onLikeConfirmed(likeState?.isLike() ?: false)
                } else {
                    callback?.onLikeReverted(!(likeState?.isLike() ?: false))
                }
            }

            override fun onServerError(code: Int, message: String?) {}

            override fun onComplete() {}
        }

        // As in the tweet case, the flipped state decides between like and unlike in a single
        // call.
        PictureRepository.likeOrUnlikePicture(pictureId, likeState?.isLike() ?: false)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        callback?.onLikeUpdated(likeState?.isLike() ?: false)
    }

    /**
     * Receives the state in up to three steps: onLikeUpdated right after sending, then either
     * onLikeConfirmed or onLikeReverted from onFinished.
     */
    interface LikeCallback {
        fun onLikeUpdated(isLike: Boolean)

        fun onLikeConfirmed(isLike: Boolean)

        fun onLikeReverted(isLike: Boolean)
    }

    /**
     * isLike is read right after setLike to choose the request, so an implementation's isLike must
     * reflect the last setLike.
     */
    interface LikeState {
        fun isLike(): Boolean

        fun setLike(state: HeartView.HeartState, animate: Boolean)
    }

    /**
     * Drops callback and likeState but keeps likeTextView. Later like calls still recolor the text
     * and send requests, treating the item as not liked.
     */
    fun clear() {
        callback = null
        likeState = null
    }

    init {
        this.likeState = likeState
        this.likeTextView = likeTextView
        this.callback = callback
    }
}
