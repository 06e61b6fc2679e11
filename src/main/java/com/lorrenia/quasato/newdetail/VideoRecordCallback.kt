/*
 * Handles the result of capturing a video for recording, like the tweet callback. The model's id
 * comes from the id passed in rather than from the tweet. On failure it shows a toast. On success
 * the first captured path, the video's cover and duration and the shared start time fill a
 * CaptureAudioModel, which is passed to the activity's record page.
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

internal class VideoRecordCallback(
    private val videoResp: VideoRespBean,
    private val id: String,
    private val startTime: Ref.LongRef,
    private val activity: ContentActivity,
    private val tweet: TweetBean
) : CaptureUrlsListener {
    override fun onFailed(msg: String?) {
        ToastUtils.showShort(ResourceUtils.getString(R.string.hp))
    }

    override fun onSuccess(paths: List<String?>?) {
        // A null or empty paths list throws here.
        CaptureAudioModel(paths!![0]).apply {
            this.id = this@VideoRecordCallback.id.toLongOrZero()
            name = ResourceUtils.getString(R.string.a4c)
            author = tweet.user?.stageName
            // Duration is scaled by 1000, so 30 becomes 30000. If it is null, the model keeps its
            // own default.
            videoResp.duration?.let { this.duration = it.toInt() * 1000L }
            coverUrl = videoResp.coverUrl
            isVideoFile = true
            startTime = this@VideoRecordCallback.startTime.element
            // A duration of zero or less gives an end time of 15000.
            endTime = if (this.duration <= 0) 15_000L else this.duration
            idBusinessType = 0
        }.let {
            activity.jumpToRecordPage(captureAudioModel = it)
        }
    }

}
