/*
 * Base model for feed tweets that turns a TweetBean into a concrete subclass chosen by tweet type,
 * then fills the display fields. mapToTweetViewModel is the entry point. It calls
 * buildTweetViewModel to pick the subclass and sets containerTitle before toModel, so that toModel
 * can use it for the time label. After toModel it sets the show-time flag, the symbol and the
 * comments. For a repost, the subclass follows the inner tweet's type while toModel reads the
 * outer tweet, and the inner tweet is mapped again into the repost field.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils

import com.lorrenia.framework.utils.CountFormatter

/**
 * 公用动态实体类
 *
 */
abstract class TrendBaseTweetViewModel : TweetBaseViewModel() {

    /**
     * 是否显示动态发布时间
     */
    @JvmField
    var isShowPostTime: Boolean? = true

    /**
     * 是否支持关闭卡片
     */
    @JvmField
    var isSupportCardClose: Boolean = false

    @JvmField
    var isLocalAddedItem: Boolean = false

    /**
     * 隶属于本地添加区域的非第一个item
     */
    @JvmField
    var isNotFirstLocalAddedItem: Boolean = false

    @JvmField
    var recommendReason: String? = null
    @JvmField
    var recommendSource: String? = null

    /**
     * Stored by toModel from the bean. The getter hides it unless isShowPostTime is exactly true
     * and the value is above zero, so null, 0 and negative values read as null.
     */
    var createTime: Long? = null
        get() {
            if (isShowPostTime == true && (field ?: 0L) > 0) {
                return field
            }
            return null
        }
    /**
     * Holds either containerTitle or the formatted createTime. The getter returns null unless
     * isShowPostTime is true and the text is non-empty.
     */
    var createTimeString: String? = null
        get() {
            if (isShowPostTime == true && !field.isNullOrEmpty()) {
                return field
            }
            return null
        }

    @JvmField
    var tweetSymbol: TweetSymbol? = null

    @JvmField
    var mvPhotos: PhotosBean? = null

    @JvmField
    var comments: CommentsModel? = null
    @JvmField
    var commentList: List<TrendTweetComment>? = null

    /**
     * Read by toModel: when non-empty it replaces the formatted time as createTimeString, so it
     * must be set before toModel runs.
     */
    var containerTitle: String? = null

    @JvmField
    var containerText: String? = null

    override fun toModel(tweetBean: TweetBean, containerId: String?, containerType: String?): TrendBaseTweetViewModel {
        super.toModel(tweetBean, containerId, containerType)
        // createTime is read back below through its getter, so a zero or negative time, or
        // isShowPostTime not true at this moment, leaves createTimeString null.
        this.createTime = tweetBean.createTime
        // Example: with a containerTitle of "Pinned", the label is "Pinned"; with an empty title
        // and a positive time, it is the formatted time.
        this.createTimeString = if (this.containerTitle.isNullOrEmpty()) {
            this.createTime?.let { CountFormatter.formatTime(it) }
        } else {
            this.containerTitle
        }
        return this
    }

    companion object {
        /**
         * Returns an empty subclass instance picked by tweetType, with no fields filled; a null
         * bean or an unknown type gives null.
         */
        fun buildTweetViewModel(tweetBean: TweetBean?): TrendBaseTweetViewModel? {
            AppMethodBeat.i(33948)
            var trendBaseTweetViewModel: TrendBaseTweetViewModel? = null
            if (tweetBean != null) {
                trendBaseTweetViewModel = when (tweetBean.tweetType) {
                    "video" -> {
                        TrendTweetVideoViewModel()
                    }

                    "image" -> {
                        TrendTweetImageViewModel()
                    }

                    "record" -> {
                        // A missing recoding falls back to the audio model; otherwise isAudio
                        // chooses between the audio and video models.
                        val recoding = tweetBean.recoding
                        //没有录音数据时 直接构造音频动态数据实体
                        if (recoding == null) {
                            TrendTweetMusicAudioViewModel()
                        } else {
                            // This writes the tweet text into the nested recording description on
                            // the caller's bean, before any model exists.
                            recoding.recording?.recording_desc = tweetBean.text
                            if (recoding.isAudio) TrendTweetMusicAudioViewModel() else TrendTweetMusicVideoViewModel()
                        }
                    }

                    "user_records" -> {
                        TweetUserViewModel()
                    }

                    "text" -> {
                        TrendTweetTextViewModel()
                    }

                    else -> {
                        null
                    }
                }
            }
            AppMethodBeat.o(33948)
            return trendBaseTweetViewModel
        }

        /**
         * Returns null for a null bean, an unknown type, or a repost whose inner tweet is missing
         * or of unknown type.
         */
        fun mapToTweetViewModel(tweetBean: TweetBean?,
                                containerId: String? = null,
                                containerType: String? = null,
                                showPostTime: Boolean? = true,
                                tweetSymbol: TweetSymbol? = null,
                                containerTitle: String? = null,
                                recommendSource: String? = null,
                                comment: List<TrendTweetComment>? = null
        ): TrendBaseTweetViewModel? {
            AppMethodBeat.i(33942)
            var trendBaseTweetViewModel: TrendBaseTweetViewModel? = null
            if (tweetBean != null) {
                when (tweetBean.tweetType) {
                    "repost" -> {
                        val repost = tweetBean.repost
                        if (repost != null) {
                            //构建repost动态数据实体
                            val baseTweetViewModel = buildTweetViewModel(repost)
                            if (baseTweetViewModel != null) {
                                trendBaseTweetViewModel = baseTweetViewModel
                                trendBaseTweetViewModel.recommendSource = recommendSource
                                trendBaseTweetViewModel.containerTitle = containerTitle
                                // toModel receives the outer repost bean, while the subclass was
                                // chosen from the inner tweet's type.
                                trendBaseTweetViewModel.toModel(tweetBean, containerId, containerType)
                                // This is set after toModel, which built the time label while the
                                // flag still held its default of true; the getters then hide the
                                // label if showPostTime is not true.
                                trendBaseTweetViewModel.isShowPostTime = showPostTime
                                trendBaseTweetViewModel.tweetSymbol = tweetSymbol

                                trendBaseTweetViewModel.commentList = comment

                                //对repost内容进行赋值 构建repost自身内容展示 （自身data不为空的情况）
                                val repostItemData = mapToTweetViewModel(repost)
                                trendBaseTweetViewModel.repost = repostItemData
                                if (repostItemData != null) {
                                    // The layout text is the author markup, then ": ", then the
                                    // inner text (a null text becomes empty). If userToMarkup
                                    // gives null, only the inner text is used; for example, markup
                                    // M and text "hi" give "M: hi".
                                    repostItemData.textLayout = TweetBaseViewModel.buildStaticLayout(repost.valid, App.INSTANCE, HashTagTextUtils.userToMarkup(repostItemData.user)?.let {
                                        "${it}: ${repost.text ?: ""}"
                                    } ?: repost.text)
                                }
                            }
                        }
                    }
                    else -> {
                        // Non-repost path: the same steps as above, without a nested repost model.
                        val buildTweetViewModel = buildTweetViewModel(tweetBean)
                        if (buildTweetViewModel != null) {
                            trendBaseTweetViewModel = buildTweetViewModel
                            trendBaseTweetViewModel.recommendSource = recommendSource
                            buildTweetViewModel.containerTitle = containerTitle

                            trendBaseTweetViewModel.toModel(tweetBean, containerId, containerType)
                            trendBaseTweetViewModel.isShowPostTime = showPostTime
                            trendBaseTweetViewModel.tweetSymbol = tweetSymbol
                            trendBaseTweetViewModel.commentList = comment
                        }
                    }

                }
            }
            AppMethodBeat.o(33942)
            return trendBaseTweetViewModel
        }
    }
}
