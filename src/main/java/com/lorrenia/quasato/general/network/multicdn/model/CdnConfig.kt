/*
 * Holds one Gson-mapped CDN entry, with its real domain, type, optional test path and weighted
 * candidate domains, and checks whether the entry can be used.
 */
package com.lorrenia.quasato.general.network.multicdn.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.ListUtils

/**
 * CDN配置
 * type 类型api/static
 * domain 真实域名
 * testPath 测速区分路径
 * candidates 备选CDN域名列表
 * use_https 是否使用https
 */
data class CdnConfig(
    @SerializedName("domain") val domain: String?,
    @SerializedName("test_path") val testPath: String?,
    @SerializedName("use_https") val useHttps: Boolean = true,
    @SerializedName("type") val type: String?,
    @SerializedName("candidates") val candidates: List<Candidates>? = null,
) {

    companion object {
        private const val TYPE_API = "api"
        private const val TYPE_STATIC = "static"
    }

    data class Candidates(
        @SerializedName("domain") var domain: String?,
        @SerializedName("weight") var weight: Long?,
    ) {
        /**
         * A candidate counts only when it has a non-empty domain and a weight, and a weight of
         * zero is accepted.
         */
        fun isValid(): Boolean = !domain.isNullOrEmpty() && weight != null
    }

    fun getWeight(domain: String): Long? {
        // Gives the weight of the first candidate whose domain matches exactly, or null if none
        // matches, the list is null, or that candidate has no weight.
        return candidates?.find { it.domain == domain }?.weight
    }

    fun isApiType(): Boolean = type == TYPE_API

    fun isStaticType(): Boolean = type == TYPE_STATIC

    /**
     * Any type other than api or static, null included, is invalid, and static entries also need a
     * test path.
     */
    fun isValid(): Boolean {
        if (isApiType()) {
            return !domain.isNullOrEmpty() && !ListUtils.isEmpty(candidates)
        } else if (isStaticType()) {
            return !domain.isNullOrEmpty() && !testPath.isNullOrEmpty() &&
                    !ListUtils.isEmpty(candidates)
        }
        return false
    }

}
