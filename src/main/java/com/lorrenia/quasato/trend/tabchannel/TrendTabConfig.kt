/*
 * Holds the channel configuration Gson maps from JSON: default tab id, default category list,
 * default and in-list provinces, and a family id. Private setters keep these read-only outside the
 * class. The companion resolves a region name from a province list stored as JSON in UserPrefs. It
 * prefers the selected province code over the country code and falls back to a string resource
 * when nothing matches.
 */
package com.lorrenia.quasato.trend.tabchannel

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.bean.ProvinceBean
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.selectedProvinceCode
import com.lorrenia.quasato.user.provinceListJson

/**
 * Trend频道的配置
 */
class TrendTabConfig {

    class TabChangeInfo(val tabs: ArrayList<TrendTabCategory>?, val tab: TrendTabCategory?)

    /** Body of ApiService.postEditedChannel: the ids of the user's own tabs, in their order. */
    class ChannelEditRequest(@SerializedName("tabs") val tabs: List<Int>?)

    /**
     * Initial values remain when the JSON omits a key, so tabs is then an empty list.
     */
    @SerializedName("default_id")   // 默认打开的TAB
    var defaultId: Int? = 0
        private set
    @SerializedName("tabs")
    var tabs: ArrayList<TrendDefCategory> = ArrayList()
        private set

    @SerializedName("default_province_code")  // 默认本地的的地区
    var defaultProvinceCode: String? = null
        private set
    @SerializedName("in_province_list")
    var inProvinceList: ArrayList<ProvinceBean>? = null
        private set

    @SerializedName("family_id")
    var familyId: String? = null
        private set


    class ProvinceSelection {
        @SerializedName("default_province_code")
        private var defaultProvinceCode: String? = null
    }

    /** 地区辅助方法 */
    companion object {
        /**
         * Subclassing TypeToken keeps the generic element type at runtime, so Gson builds
         * ProvinceBean objects rather than maps.
         */
        class ProvinceListToken : TypeToken<ArrayList<ProvinceBean>>()

        fun loadProvinces(): ArrayList<ProvinceBean> {
            /**
             * Any exception yields an empty list, including malformed JSON and a null parse
             * result, which fails the cast.
             */
            return try {
                Gsons.defaultGson().fromJson<Any>(
                    UserPrefs.provinceListJson,
                    ProvinceListToken().type
                ) as ArrayList<ProvinceBean>
            } catch (e: Exception) {
                ArrayList()
            }
        }

        fun getCurrentRegionName(): String {
            val selectedCode = UserPrefs.selectedProvinceCode
            val countryCode = UserPrefs.countryCode
            // Example: with no selected code and country code "A1", the lookup uses "A1".
            val selectCountryCode = if (selectedCode.isNotEmpty()) {
                selectedCode
            } else {
                countryCode
            }
            return getRegionName(selectCountryCode)
        }

        /**
         * Reparses the stored JSON on every call, and the first province with an equal code wins.
         * No match, or an empty list, returns the R.string.chj text.
         */
        fun getRegionName(selectCountryCode: String): String = loadProvinces().find {
            it.code == selectCountryCode
        }?.name ?: ResourceUtils.getString(R.string.chj)

    }
}
