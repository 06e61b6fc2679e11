package com.lorrenia.livelib.bean

import java.io.Serializable

/**
 * Describes a filter by type, with an adjustable level defaulting to 1.0, nested sub-filters and a
 * resource path, serializable as a whole.
 */
data class LiveFilterBean(
    val filterType: Int,
    //是否支持调节
    val isSupportAdjustLevel: Boolean = false,
    //当前滤镜的调节等级
    var level: Float = 1.0F,
    //二级滤镜资源
    var subFilterList: MutableList<LiveFilterBean>? = null,
    //资源文件本地的地址
    var filterPath: String? = null,
    //是否是Assets下文件
    var isAssetsResource: Boolean = false
) : Serializable
