package com.lorrenia.quasato.newsing.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.trend.tabchannel.TrendDefCategory

/**
 * tab配置
 * @param defaultId 默认选项
 * @param tabs 具体的tab
 * @see [TrendDefCategory]
 */
data class BaseHomeTabConfig(
        @SerializedName("default_id")
        val defaultId: Int,
        @SerializedName("tabs")
        val tabs: List<TrendDefCategory>
)
