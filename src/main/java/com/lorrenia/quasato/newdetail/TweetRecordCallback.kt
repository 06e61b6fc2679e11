/*
 * Handles the result of capturing a tweet's video for recording. On failure it shows a toast. On
 * success it builds a CaptureAudioModel from the first returned path and the tweet's video data,
 * then opens the record page. The start time is read from a shared LongRef only when capture
 * succeeds, so the latest value set before then is used.
 */
package com.lorrenia.quasato.newdetail

import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.bean.tweet.VideoRespBean
import kotlin.jvm.internal.Ref

internal class TweetRecordCallback(
    private val videoResp: VideoRespBean,
    private val startTime: Ref.LongRef,
    private val activity: ContentActivity,
    private val tweet: TweetBean
) : CaptureUrlsListener {
    override fun onFailed(msg: String?) {
        ToastUtils.showShort(ResourceUtils.getString(R.string.hp))
    }

    override fun onSuccess(paths: List<String?>?) {
        // paths must be non-null and non-empty, or this throws.
        CaptureAudioModel(paths!![0]).apply {
            id = (tweet.tweetId ?: "0").toLongOrZero()
            name = ResourceUtils.getString(R.string.a4c)
            author = tweet.user?.stageName
            videoResp.duration?.let {
                // Duration is scaled by 1000, so 12 becomes 12000.
                duration = it.toInt() * 1000L
            }
            coverUrl = videoResp.coverUrl
            isVideoFile = true
            startTime = this@TweetRecordCallback.startTime.element
            // Without a positive duration, the end time falls back to 15000; otherwise it is the
            // full length.
            endTime = if (duration <= 0) 15_000L else duration
            idBusinessType = 0
        }.let {
            activity.jumpToRecordPage(captureAudioModel = it)
        }
    }

}
