package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

/**
 *
 * 家族任务列表请求结果bean
 */
class FamilyTaskPageBean {

    @SerializedName("items")
    var items: ArrayList<FamilyTaskBean>? = null

    /**
     * Prefix joined to every reward icon during mapping.
     */
    @SerializedName("base_url")
    var base_url = ""

    //是否加入了家族
    @SerializedName("is_joined_family")
    var isJoinFamily: Int? = null

    @SerializedName("is_guide_download")
    var isGuideDownloadStarMe: Boolean? = false

    @SerializedName("mall_deeplink")
    var mallDeeplink: String? = null

    @SerializedName("family_role")
    var familyRole: Int = 0

    /**
     * 是否为新任务列表
     */
    @SerializedName("is_new")
    var isNew: Boolean? = null

    /**
     * Computed once per items list and cached, never null: gives an empty list when items is null, and drops
     * tasks whose list is null or empty after mapping.
     */
    @Transient
    private var mappedCache: List<FamilyTaskBean>? = null

    @Transient
    private var mappedSource: ArrayList<FamilyTaskBean>? = null

    val mappedItems: List<FamilyTaskBean>
        get() {
            mappedCache?.let { if (mappedSource === items) return it }
            val mapped = items?.map { mapFamilyTaskBean(base_url, it, isJoinFamily) }
            val validList = arrayListOf<FamilyTaskBean>()
            mapped?.forEach {
                if (it.list?.isNotEmpty() == true) {
                    validList.add(it)
                }
            }
            mappedSource = items
            mappedCache = validList
            return validList
        }

    companion object {
        const val STATUS_NOT_JOIN_FAIMLY = 0 // 未加入
        const val STATUS_HAS_JOIN_FAMILY = 1 // 已加入
    }

}
