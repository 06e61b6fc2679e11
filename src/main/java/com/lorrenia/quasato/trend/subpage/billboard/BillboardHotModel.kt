/*
 * Flattens a TrendResponseItemModel's nested tweet, user and recording fields into the plain
 * values the billboard binders display, and keeps the TweetBean itself so that like state and
 * click handling can reach it. Every nested read is null-safe, so a missing recording, song or
 * user leaves the matching fields null.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.trend.bean.TrendResponseItemModel

data class BillboardHotModel(
    var tweetBean: TweetBean,
    var coverImage: String?,
    var title: String?,
    var avatarUrl: String?,
    var imageUrl: String?,
    var playTimesText: String?,
    var userName: String?,
    var scoreText: String?,
    var mediaType: String?,
    var width: Int?,
    var height: Int?
) {

    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode, toString and
     * copy; the binders set it after the first exposure report.
     */
    var exposed = false

    /**
     * coverImage and imageUrl both read the same cover_image. For playTimesText, zero plays yield
     * an empty string, more than one uses the R.string.d1l format, and exactly one or a negative
     * count uses R.string.d1k, each with the count passed through integerToDisplayString.
     */
    constructor(item: TrendResponseItemModel) : this(
        tweetBean = item.tweetBean,
        coverImage = item.tweetBean.recoding?.recording?.cover_image,
        title = item.tweetBean.recoding?.song?.title,
        avatarUrl = item.tweetBean.user?.avatar,
        imageUrl = item.tweetBean.recoding?.recording?.cover_image,
        playTimesText = if (item.tweetBean.displayNum == 0) "" else if (item.tweetBean.displayNum > 1) ResourceUtils.formatString(
            R.string.d1l,
            item.tweetBean.displayNum.integerToDisplayString()
        ) else ResourceUtils.formatString(R.string.d1k, item.tweetBean.displayNum.integerToDisplayString()),
        userName = item.tweetBean.user?.name,
        scoreText = item.tweetBean.recoding?.recording?.grade,
        mediaType = item.tweetBean.recoding?.recording?.media_type,
        width = item.tweetBean.recoding?.recording?.recordingWidth,
        height = item.tweetBean.recoding?.recording?.recordingHeight
    )

}
