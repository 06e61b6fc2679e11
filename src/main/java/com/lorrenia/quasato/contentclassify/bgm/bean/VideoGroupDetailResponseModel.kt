package com.lorrenia.quasato.contentclassify.bgm.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory

/**
 * The page of videos made with one video template: the template shown in the header and the tabs
 * of video lists below it. Either key may be missing.
 */
data class VideoGroupDetailResponseModel(@SerializedName("tpl") val tplBean: GroupTplBean? = null,
                                         @SerializedName("tabs") val tabs: List<TrendDiyCategory>? = null)
