/*
 * Keeps one cached share-info record for the most recently requested tweet, and builds chat-share
 * and share-parameter objects from a tweet. requestShareInfo subscribes ShareInfoCallback. On
 * success it replaces the cache with the server result stamped with the tweet id; on server or
 * network errors it resets the cache to the empty record. When the result has an image URL, the
 * callback watermarks that image into a cache file on an IO thread, then points the cached record
 * at the local file before reporting. getShareVideoUrl, getVideoAndCover and isVideoMedia answer
 * only for the tweet id the cache was stamped with.
 */
package com.lorrenia.quasato.share

import android.annotation.SuppressLint
import android.os.Bundle
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.rx.BaseObserver
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.TweetShareInfoModel
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.utils.TrackTypeChecker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 推文分享信息的请求与缓存，以及聊天分享项目的构建。
 */
@SuppressLint("CheckResult")
object ShareHelper {

    /**
     * Fallback record restored whenever a request fails, so info from an earlier tweet is not kept
     * after a failure.
     */
    private val emptyShareInfo = ShareHelper2.buildTweetShareInfo()
    /**
     * The single cached record. Each successful request overwrites it, so only the last requested
     * tweet can be looked up.
     */
    private var shareInfo = emptyShareInfo

    private fun getCurrentShareInfo(): TweetShareInfoModel = shareInfo

    /**
     * 请求分享信息
     * @param tweetId
     * @param from
     * @param watermarkText
     * @param callback
     */
    fun requestShareInfo(tweetId: String, from: String?, watermarkText: String?, callback: ShareCallback? = null): BaseObserver<TweetShareInfoModel> = ShareHelper2.getTweetShareContent2(tweetId, from).subscribeWith(ShareInfoCallback(tweetId, watermarkText, callback))

    /**
     * 生成chat中的分享项目
     * @param bean
     */
    fun buildChatShare(bean: TweetBean?): ChatShareBean? = run {
        var chatShare: ChatShareBean? = null
        // A null tweet yields null. Otherwise the value of the when below becomes the result, and
        // unknown tweet types also give null.
        if (bean == null) return chatShare
        val user = bean.user
        when (bean.tweetType) {
            "record" -> buildRecordChatShare(bean, user)
            "text" -> buildTextChatShare(bean, user)
            "image" -> buildImageChatShare(bean, user)
            "repost" -> buildRepostChatShare(bean, user)
            "video" -> buildVideoChatShare(bean, user)
            else -> null
        }
    }

    /**
     * 生成分享参数
     * @param model
     */
    fun buildShareParams(model: TweetBean): ShareParams = ShareParams().apply {
        // Packs everything the share screen needs into one bundle; the chat share bean may be null
        // for tweet types buildChatShare does not handle.
        extra = Bundle().apply {
            putString(ShareConstants.getTweetIdKey(), model.tweetId)
            putParcelable(ShareConstants.getTweetBeanKey(), model)
            putParcelable(ShareConstants.KEY_CHAT_SHARE_BEAN, buildChatShare(model))
            putInt(ShareConstants.KEY_CHAT_SHARE_MODE, ShareConstants.DEFAULT_SOURCE)
            putString(ShareConstants.getStageNameKey(), model.user?.stageName)
            putString(ShareConstants.getAvatarKey(), model.user?.avatar)
            putString(ShareConstants.getSidKey(), model.user?.sid.toString())
        }
    }

    /**
     * 获取分享用的视频url
     * @param tweetId
     */
    fun getShareVideoUrl(tweetId: String?): String? = kotlin.run {
        // Since tweetId must be non-empty and equal to the cached id, the cached id is non-empty
        // too, so a record with no tweet id never matches.
        if (!tweetId.isNullOrEmpty() && tweetId == getCurrentShareInfo().tweetId) {
            getCurrentShareInfo().shareVideoUrl
        } else {
            null
        }
    }

    /**
     * 片尾MV播放地址和封面
     * @param tweetId
     */
    fun getVideoAndCover(tweetId: String?): Pair<String, String>? {
        // Missing values become empty strings: a cached record with videoTailUrl set and no
        // sourceCover gives (url, ""). After a watermarked image, sourceCover holds the original
        // remote image URL.
        return if (!tweetId.isNullOrEmpty() && !getCurrentShareInfo().tweetId.isNullOrEmpty() && tweetId == getCurrentShareInfo().tweetId) {
            Pair(getCurrentShareInfo().videoTailUrl ?: "", getCurrentShareInfo().sourceCover ?: "")
        } else {
            null
        }
    }

    /**
     * 检查是否是视频作品
     * @param tweetId
     */
    fun isVideoMedia(tweetId: String?): Boolean? = run {
        // Three-way result: null means nothing is cached for this tweet, so callers can tell
        // "unknown" from "not a video".
        if (!tweetId.isNullOrEmpty() && !getCurrentShareInfo().tweetId.isNullOrEmpty() && tweetId == getCurrentShareInfo().tweetId) {
            val mediaType = getCurrentShareInfo().mediaType ?: ""
            // A missing media type is checked as an empty string.
            return TrackTypeChecker.isVideoCollabOrFreestyle(mediaType)
        } else {
            return null
        }
    }

    /**
     * 把分享的信息写入params中
     * @param tweetId
     * @param shareParams
     */
    @Suppress("UNUSED_PARAMETER") fun applyShareInfo(
        tweetId: String,
        shareParams: ShareParams,
    ) {
        // Copies from whatever record is cached, without comparing tweetId. Each field overwrites
        // the param only when the cached value is non-empty, so values already in shareParams
        // survive blanks.
        getCurrentShareInfo().apply {
            if (!shareTitle.isNullOrEmpty()) {
                shareParams.title = shareTitle
            }
            if (!shareLink.isNullOrEmpty()) {
                shareParams.link = shareLink
            }
            if (!shareImageUrl.isNullOrEmpty()) {
                shareParams.imageUrl = shareImageUrl
            }
            if (!shareVideoUrl.isNullOrEmpty()) {
                shareParams.videoUrl = shareVideoUrl
            }
            if (!hashTag.isNullOrEmpty()) {
                shareParams.hashTag = hashTag
            }
        }
    }

    /**
     * Builds the share from the reposted tweet, then relabels the owner as the reposting user,
     * while the deep link still points at the original tweet's recording.
     */
    private fun buildRepostChatShare(tweetBean: TweetBean, user: UserModel?): ChatShareBean? = tweetBean.repost?.let {
        // Null when the tweet has no inner repost or its type is not handled.
        buildChatShare(it)?.apply {
            ownerId = user?.userID
            ownerAvatar = user?.avatar
            ownerIsVerified = user?.isVerified ?: false
            ownerName = user?.stageName
            ownerVerifiedInfoModel = user?.verifiedInfo
            shareActionLink = DeepLinkUtils.getPlayRecordingUrl(tweetBean.repost?.recoding?.recording?.id, tweetBean.repost?.getOriginTweetId())
            val uid = tweetBean.repost?.user?.userID
            val nickname = tweetBean.repost?.user?.stageName
            val userStr = HashTagTextUtils.atTagMarkup(uid, nickname)
            // With text "hi", mention markup M and inner description "song": an empty inner
            // description gives "hi M", an empty M gives "hi song", and otherwise the result is
            // "hi M: song".
            shareDesc = if (shareDesc.isNullOrEmpty()) "${tweetBean.text} $userStr" else if (userStr.isNullOrEmpty()) "${tweetBean.text} ${this.shareDesc}" else "${tweetBean.text} $userStr: ${this.shareDesc}"
        }
    }

    private fun buildVideoChatShare(tweetBean: TweetBean, user: UserModel?): ChatShareBean {
        val repostId = tweetBean.tweetId
        // Falls back to the author's avatar when videos is null or the first video has no cover.
        val coverUrl = tweetBean.videos?.get(0)?.coverUrl ?: tweetBean.user?.avatar
        return ChatShareBean(
            user?.userID,
            user?.avatar,
            user?.name,
            user?.isBlueVerify ?: false,
            user?.verifiedInfo,
            repostId,
            "",
            tweetBean.text,
            coverUrl,
            false,
            "",
            DeepLinkUtils.getPlayRecordingUrl(smId = repostId),
            "play"
        )
    }

    /**
     * Same as the video builder, but previews the first image and omits the trailing "play"
     * argument.
     */
    private fun buildImageChatShare(tweetBean: TweetBean, user: UserModel?): ChatShareBean {
        val repostId = tweetBean.tweetId
        return ChatShareBean(
            user?.userID,
            user?.avatar,
            user?.name,
            user?.isBlueVerify ?: false,
            user?.verifiedInfo,
            repostId,
            "",
            tweetBean.text,
            tweetBean.images?.get(0)?.url,
            false,
            "",
            DeepLinkUtils.getPlayRecordingUrl(smId = repostId)
        )
    }

    /**
     * Text-only variant with no preview image.
     */
    private fun buildTextChatShare(tweetBean: TweetBean, user: UserModel?): ChatShareBean {
        val repostId = tweetBean.tweetId
        return ChatShareBean(
            user?.userID,
            user?.avatar,
            user?.name,
            user?.isBlueVerify ?: false,
            user?.verifiedInfo,
            repostId,
            "",
            tweetBean.text,
            null,
            false,
            "",
            DeepLinkUtils.getPlayRecordingUrl(smId = repostId)
        )
    }

    private fun buildRecordChatShare(tweetBean: TweetBean, user: UserModel?): ChatShareBean {
        val recoding = tweetBean.recoding
        // The deep link is built from this recording id rather than from the tweet id.
        val recodingId = recoding?.recording?.id
        val coverImage = recoding?.recording?.cover_image
        return ChatShareBean(
            user?.userID,
            user?.avatar,
            user?.name,
            user?.isBlueVerify ?: false,
            user?.verifiedInfo,
            tweetBean.tweetId,
            recoding?.songName,
            tweetBean.text,
            coverImage,
            false,
            null,
            DeepLinkUtils.getPlayRecordingUrl(recodingId),
            // 没有封面时不显示播放样式
            if (coverImage.isNullOrEmpty()) "none" else "play"
        )
    }

    /**
     * 请求分享信息回调
     * @property tweetId String
     * @property watermark String?
     * @property callback ShareCallback?
     */
    private class ShareInfoCallback(val tweetId: String, val watermark: String?, val callback: ShareCallback?) : ApiSubscriber<TweetShareInfoModel>() {
        @SuppressLint("CheckResult")
        override fun onNext(model: TweetShareInfoModel) {
            // The cache is set before the image step, and model is that same object, so the URL
            // swap below is visible to the lookup methods.
            shareInfo = model
            shareInfo.tweetId = tweetId
            // Without an image URL there is nothing to watermark, so the request counts as
            // successful at once.
            if (model.shareImageUrl.isNullOrBlank()) {
                callback?.onResult(true)
                return
            }
            val context = QuasaToApplication.getContext()
            // A fixed path, so each request overwrites the previous share image.
            val shareFile = File(context.cacheDir, "/share/share.jpg")
            // Watermarking runs on an IO thread; its results are applied on the main thread.
            Observable.fromCallable {
                ShareUtils.shareImageWithWatermark(model.shareImageUrl!!, shareFile, watermark)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // 原图地址存入 sourceCover，shareImageUrl 改为本地图片路径
                    model.sourceCover = model.shareImageUrl
                    model.shareImageUrl = shareFile.absolutePath
                    callback?.onResult(true)
                },
                {
                    // On failure the cache keeps the server record with its remote image URL.
                    callback?.onResult(false)
                }
            )
        }

        override fun onFinished() {
        }

        override fun onServerError(code: Int, message: String) {
            // Clears the cache so lookups for this tweet return null rather than info from an
            // earlier tweet.
            shareInfo = emptyShareInfo
            callback?.onResult(false)
        }

        override fun onNetworkError(tr: Throwable) {
            // Network failures also clear the cached info.
            shareInfo = emptyShareInfo
            callback?.onResult(false)
        }
    }

    /**
     * Receives whether share info is ready; true also covers the case where no image had to be
     * processed.
     */
    interface ShareCallback {
        fun onResult(isSuccess: Boolean)
    }
}
