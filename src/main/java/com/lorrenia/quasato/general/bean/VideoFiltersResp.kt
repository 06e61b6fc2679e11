/*
 * Describes the video filters the server offers: Gson fills VideoFiltersResp, whose filterList
 * names a default filter by id and lists each FilterModel with its icon, resource and flags.
 */
package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName

/**
 * 视频滤镜信息
 */

class VideoFiltersResp(
        @SerializedName("filter_list")
        val filterList: FilterList?
) {
    data class FilterList(
            @SerializedName("default_id")
            val defaultId: Int,
            @SerializedName("type")
            val type: String?,
            @SerializedName("filters")
            val filters: List<FilterModel>?
    ) {
        /**
         * As a data class, two FilterModel values are equal when all seven fields match; crc32 is
         * a nullable Long, so a filter without resource_crc32 gives null rather than 0.
         */
        data class FilterModel(
                @SerializedName("id")
                var id: Int,
                @SerializedName("icon")
                var icon: String?,
                @SerializedName("name")
                var name: String?,
                @SerializedName("is_vip_only")
                var isVipOnly: Boolean,
                @SerializedName("is_support_adjust_level")
                var isSupportAdjustLevel: Boolean,
                @SerializedName("resource")
                var resource: String?,
                @SerializedName("resource_crc32")
                var crc32: Long?
        )
    }
}
