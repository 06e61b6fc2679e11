package com.lorrenia.quasato.contentclassify.bgm.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.props.model.Props
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory

/**
 * The page of videos made with one sound (a recording or a video tweet) or one prop: the source
 * tweet or prop shown in the header and the tabs of video lists below it. Any key may be missing.
 */
data class RecordingVideoDetailResponseModel(@SerializedName("tweet") val tweetBean: TweetBean? = null,
                                             @SerializedName("props") val propsBean: Props? = null,
                                             @SerializedName("tabs") val tabs: List<TrendDiyCategory>? = null)
