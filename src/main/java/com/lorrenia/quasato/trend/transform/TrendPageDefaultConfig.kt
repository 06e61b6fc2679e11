/*
 * Turns a trend feed response into a flat list of card view models plus a TrendSecondTransFormer
 * that carries the response's callback and tips. apply walks feedList in order and dispatches on
 * containerType: "sm_social" items go through buildSmTweet and "record_entrance_guide" items
 * through mapRecordEntrance. buildSmTweet maps the tweet, attaches photos, comments and the
 * recommendation reason, and keeps only video and record tweets. For those two types, it appends
 * the quoted song name to the tweet text and rebuilds the text layout.
 */
package com.lorrenia.quasato.trend.transform

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.network.model.TrendSecondTransFormer
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.trend.bean.CommentsModel
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendRecordEntranceViewModel
import com.lorrenia.quasato.trend.bean.TrendResponseItemModel
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel

class TrendPageDefaultConfig : TrendResponseTransformer(null) {

    /**
     * Returns null when the mapping yields nothing, when tweetType is null, or when the type is
     * neither "video" nor "record".
     */
    private fun buildSmTweet(model: TrendResponseItemModel): Any? {
        AppMethodBeat.i(33846)
        // If the mapping returns null, the apply block is skipped and the method returns null.
        val bean = TrendBaseTweetViewModel.mapToTweetViewModel(
            model.tweetBeanSocial?.tweetBean,
            model.containerId,
            model.containerType,
            config?.enabled,
            model.tweetSymbol,
            model.recommendTitle,
            model.recommendSource
        )?.apply {
            mvPhotos = model.tweetBeanSocial?.photos
            comments = CommentsModel().apply {
                // Falls back to 0 when the social data, its comments or their number is null.
                number = model.tweetBeanSocial?.comments?.number ?: 0
                // The list is always created, so items is empty rather than null when there are no
                // comments.
                items = ArrayList<CommentsModel.CommentModel>().apply {
                    model.tweetBeanSocial?.comments?.items?.forEach {
                        // Each comment's text has its hashtag markup stripped and is stored as a
                        // plain string.
                        add(
                            CommentsModel.CommentModel(
                                it.user,
                                HashTagTextUtils.stripTagMarkup(it.commentText)
                                    .toString()
                            )
                        )
                    }
                }
            }
            this.recommendReason = model.tweetBeanSocial?.recommendReason
        }
        // only video and record tweets are returned
        var result: Any? = null
        if (bean?.tweetType != null) {
            // The video branch casts bean to TrendTweetVideoViewModel. If the mapping produced
            // another class, the ClassCastException is caught in apply and that item is dropped.
            when (bean.tweetType) {
                "video" -> {
                    // info  video 时加载歌名到文字部分
                    bean.apply {
                        (this as TrendTweetVideoViewModel).video?.videoBgmBean?.songName.let {
                            // songName is passed with let rather than ?.let, so a null name
                            // reaches isNullOrEmpty and leaves content null. With text "hi" and
                            // song "Love", content becomes hi "Love"; with empty text, it is just
                            // "Love" in quotes.
                            var content: CharSequence? = null
                            if (!it.isNullOrEmpty()) {
                                if (!tweetBean?.text.isNullOrEmpty()) {
                                    content = ResourceUtils.formatText("${tweetBean?.text} \"$it\"")
                                } else {
                                    content = ResourceUtils.formatText("\"$it\"")
                                }
                            }
                            // textLayout is rebuilt only when a song name produced content.
                            // Otherwise it keeps whatever the mapping set.
                            if (!content.isNullOrEmpty()) {
                                // A null valid flag counts as false, and the application instance
                                // serves as the Context for the layout.
                                textLayout = TweetBaseViewModel.buildStaticLayout(
                                    tweetBean?.valid ?: false,
                                    App.INSTANCE,
                                    content
                                )
                            }
                        }
                    }
                    result = bean
                }
                "record" -> {
                    // info  record 时加载歌名到文字部分
                    bean.apply {
                        // Record tweets take the song name from tweetBean.recoding instead.
                        // Without a recoding, the text is left untouched.
                        val recoding = tweetBean?.recoding
                        if (recoding != null) {
                            recoding.songName.let {
                                var content: CharSequence? = null
                                if (!it.isNullOrEmpty()) {
                                    if (!tweetBean?.text.isNullOrEmpty()) {
                                        content = ResourceUtils.formatText("${tweetBean?.text} \"$it\"")
                                    } else {
                                        content = ResourceUtils.formatText("\"$it\"")
                                    }
                                }
                                if (!content.isNullOrEmpty()) {
                                    textLayout = TweetBaseViewModel.buildStaticLayout(
                                        tweetBean?.valid ?: false,
                                        App.INSTANCE,
                                        content
                                    )
                                }
                            }
                        }
                    }
                    result = bean
                }
                else -> {
                }
            }
        }
        AppMethodBeat.o(33846)
        return result
    }


    /**
     * Never returns null; the card's content is copied straight from recommendDesc, which may
     * itself be null.
     */
    private fun mapRecordEntrance(model: TrendResponseItemModel): Any {
        AppMethodBeat.i(33848)
        val result = TrendRecordEntranceViewModel().apply {
            content = model.recommendDesc
        }
        AppMethodBeat.o(33848)
        return result
    }

    private fun buildSecondTransFormer(model: TrendResponseModel): TrendSecondTransFormer {
        AppMethodBeat.i(33850)
        val transFormer = TrendSecondTransFormer().apply {
            // A null callback becomes an empty string, while tips is copied as-is, null included.
            callback = model.callback ?: ""
            tips = model.tips
        }
        AppMethodBeat.o(33850)
        return transFormer
    }

    /**
     * Items are mapped by containerType. Unknown types and null results are dropped. An item whose
     * mapping throws is skipped and the rest are still mapped. The second transformer is built
     * outside the try, so a failure there propagates.
     */
    override fun apply(model: TrendResponseModel): Pair<MutableList<Any>, TrendSecondTransFormer> {
        AppMethodBeat.i(33833)
        val list = ArrayList<Any>()
        // A null feedList yields an empty list, and kept items stay in feed order.
        model.feedList?.forEachIndexed { index, item ->
            try {
                var data: Any? = null
                when (item.containerType) {
                    "sm_social" -> {
                        data = buildSmTweet(item)
                    }
                    "record_entrance_guide" -> {
                        data = mapRecordEntrance(item)
                    }
                }
                if (data != null) {
                    list.add(data)
                }
            } catch (e: Exception) {
                // The failure is only printed to standard error, and the loop moves on to the next
                // item.
                e.printStackTrace()
            }
        }
        AppMethodBeat.o(33833)
        // Built after the loop has finished.
        return Pair(list, buildSecondTransFormer(model))
    }

}
