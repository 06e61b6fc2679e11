/*
 * Models the gift panel banner payload. The "data" field holds one PanelBanner with a header
 * banner, a list of GiftBanner entries and an integer-to-integer relation map. The companion maps
 * a panel page index to a work-type string.
 */
package com.lorrenia.live.model.response

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class GiftBannerResponse : BaseResponse() {

    companion object {

        private const val RECORDING = "recording"
        private const val LIVE = "live"
        private const val KTV = "ktv"
        private const val VOCAL = "vocal"
        private const val CHAT = "chat"

        init {
            AppMethodBeat.i(70124)
            AppMethodBeat.o(70124)
        }

        /**
         * Pages 2 and 3 both map to ktv. Any index outside 0 to 5, such as -1 or 6, yields an
         * empty string.
         */
        fun getWorkTypeByPage(pageIndex: Int): String {
            return when (pageIndex) {
                0 -> RECORDING
                1 -> LIVE
                2 -> KTV
                3 -> KTV
                4 -> VOCAL
                5 -> CHAT
                else -> ""
            }
        }
    }

    @SerializedName("data")
    var bannerData: PanelBanner? = null

    class PanelBanner {
        @SerializedName("banner")
        var bannerUrl: String? = null

        @SerializedName("gift_banners")
        var giftBanners: ArrayList<GiftBanner>? = null

        @SerializedName("gift_banner_relation")
        var giftBannerRelation: HashMap<Int, Int>? = null

        @SerializedName("url")
        var targetUrl: String? = null
    }

    /**
     * One entry of gift_banners. Every field is nullable, so a JSON key that is absent leaves its
     * field null.
     */
    class GiftBanner {

        @SerializedName("id")
        var bannerId: Int? = null

        @SerializedName("banner_image")
        var bannerUrl: String? = null

        @SerializedName("url")
        var targetUrl: String? = null

        @SerializedName("activity_id")
        var activityId: Int? = null
    }
}
