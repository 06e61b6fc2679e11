package com.lorrenia.baserecord.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 滤镜缓存
 */
@Keep
class RecordFilterCacheBean {

    /**
     * 滤镜ID
     */
    @SerializedName("id")
    var id: Int = 0

    /**
     * 本地滤镜图片resource id
     */
    @SerializedName("icon_res_id")
    var iconLocalResId: Int? = null

    /**
     * 在线滤镜图标URL
     */
    @SerializedName("icon")
    var icon: String? = null

    /**
     * 滤镜名
     */
    @SerializedName("name")
    var name: String? = null

    /**
     * 在线滤镜资源URL
     */
    @SerializedName("resource")
    var resource: String? = null

    /**
     * 在线滤镜资源CRC32码
     */
    @SerializedName("resource_crc32")
    var crc32: Long? = null

    /**
     * 本地滤镜标识
     */
    @SerializedName("is_local_filter")
    var isLocalFilter: Boolean = true

    /**
     * 是否支持调节程度
     */
    @SerializedName("is_support_adjust_level")
    var isSupportAdjustLevel: Boolean = true

    /**
     * 是否是VIP专享，默认false
     */
    @SerializedName("is_vip_only")
    var isVipOnly: Boolean = false

    /**
     * 在线滤镜下载状态
     */
    @SerializedName("download_statue")
    var downloadStatue: Int? = null

}
