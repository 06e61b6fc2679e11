/*
 * Builds repost requests and composer repost attachments from tweets. repostFromTweet and
 * repostBySmId both build a RepostTweetReqBean with allowComment 1, is_public 1, isFast 2 and
 * isComment 1, and send it through the application's API service as an Observable.
 * formatRepostText puts the author's markup in front of a text. createAttachment fills a
 * RepostAttachment for the composer preview from the tweet, or from the tweet it reposts.
 */
package com.lorrenia.quasato.lofter.composer.converter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.lofter.composer.repost.RepostAttachment
import com.lorrenia.quasato.tweet.model.request.RepostTweetReqBean
import com.lorrenia.quasato.user.model.UserModel

import io.reactivex.Observable

object RepostHelper {
    //分享过来的Tweet 转换成转发的Tweet 数据
    //如果本身是转发, 则会保留其文本内容
    //否则使用默认文案
    @JvmStatic
    fun repostFromTweet(tweet: TweetBean?): Observable<TweetBean> ? {

        // A null tweet or one without a tweetId yields null instead of an Observable, so callers
        // must handle null.
        if (tweet?.tweetId == null) {
            return null
        }

        // The request is built inside map, so the text conversion runs only on subscription, and
        // flatMap then chains the network call.
        val repostBean = Observable.just(tweet!!).map {
            RepostTweetReqBean(
                    when (it.tweetType) {
                        "repost" -> {
                            // For a repost, the text goes through the hashtag spannable and back
                            // to plain text, then gets the author's markup in front.
                            val content = HashTagTextUtils.buildSpannable(it.text, App.INSTANCE)
                            formatRepostText(it.user, HashTagTextUtils.spannableToText(content)).toString()
                        }
                        else -> {
                            // Any other tweet type uses the default string resource as the repost
                            // text.
                            ResourceUtils.getString(R.string.cib)
                        }
                    },
                    null,
                    null,
                    null,

                    allowComment = 1,

                    is_public = 1
                    ,

                    smId = tweet!!.tweetId,

                    originSmId = tweet.repost?.tweetId,

                    isFast = 2,

                    isComment = 1
            )
        }.flatMap { QuasaToApplication.getApplicationComponent().apiClient.apiService.repostTweet(it) }

        return repostBean
    }


    //根据 smId 直接转发
    @JvmStatic
    fun repostBySmId(smId:String,originSmId:String):Observable<TweetBean>{
        // Uses the same request fields as repostFromTweet, but always with the default text and
        // with both ids supplied by the caller.
        val repostBean =RepostTweetReqBean(
                ResourceUtils.getString(R.string.cib)
                ,
                null,
                null,
                null,

                allowComment = 1,

                is_public = 1
                ,

                smId = smId,

                originSmId = originSmId,

                isFast = 2,

                isComment = 1
        )
        return QuasaToApplication.getApplicationComponent().apiClient.apiService.repostTweet(repostBean)
    }



    @JvmStatic
    fun formatRepostText(user: UserModel?, text: String?): String? {
        // Example: markup M with text "hi" gives "//M: hi", and with empty text gives "//M". Empty
        // markup returns the text unchanged, even when it is null.
        val at = HashTagTextUtils.userToMarkup(user)


        return if (at.isNullOrEmpty()) {
            text
        } else {
            if (text.isNullOrEmpty()) {
                "//$at"
            } else {
                "//$at: $text"
            }
        }
    }


    @JvmStatic
    fun createAttachment(tweet: TweetBean?): RepostAttachment? {

        if (tweet == null) {
            return null
        }

        val attachment = RepostAttachment()

        //转发对象ID
        attachment.author = tweet.tweetId
        //转发原动态ID
        attachment.originId = tweet.getOriginTweetId()


        //若本身是转发, 取被转发的动态
        val repost = if (tweet.tweetType == "repost") tweet.repost else tweet
        // For a repost, the title markup and the text come from the inner reposted tweet,
        // otherwise from the tweet itself.
        val at = HashTagTextUtils.atTagMarkup(repost?.user?.userID, repost?.user?.stageName)
        val text = repost?.text

        // The preview image depends on the type: the first image, the recording cover, the first
        // video cover, or the user's avatar for text. Any other type, or a null repost, returns
        // null and no attachment is made.
        val imageUrl = when (repost?.tweetType) {
            "image" -> {
                repost?.images?.getOrNull(0)?.url
            }
            "record" -> {
                repost?.recoding?.recording?.cover_image
            }
            "video" -> {
                repost?.videos?.getOrNull(0)?.coverUrl
            }
            "text" -> {
                repost?.user?.avatar
            }
            else -> {
                return null
            }
        }

        attachment.title = at
        attachment.imageUrl = imageUrl
        attachment.content = text
        return attachment
    }
}
