/*
 * Parses the gift animation preload response and turns each base URL and its resource locators
 * into pairs of a download URL and a local path. getGiftAnimResource joins baseUrl with each
 * locator to form the URL. It appends the locator's last path segment to GiftCacheManager's folder
 * path to form the local file.
 */
package com.lorrenia.live.model.response

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.live.module.gift.download.GiftCacheManager

class PreLoadGiftResourceRes : BaseResponse() {

    @SerializedName("data")
    var data: GiftResources? = null

    class GiftResources {

        @SerializedName("ani_play_time_limit")
        val animPlayTimeLimit: Int = 0

        @SerializedName("resources_load_url")
        val animResourceUrls: List<ResourcesLoadUrls>? = null
    }

    class ResourcesLoadUrls {

        @SerializedName("base_url")
        val baseUrl: String? = null // 动画资源根地址

        @SerializedName("resource_locator")
        val resourceLocators: List<String>? = null // 动画文件名称

        /**
         * A null locator list yields an empty list. For example, baseUrl "root/" and locator
         * "x/y.zip" give the URL root/x/y.zip and the local path folderPath + y.zip.
         */
        fun getGiftAnimResource(): List<GiftAnimResource> {
            AppMethodBeat.i(70127)
            var animResources = resourceLocators?.map {
                GiftAnimResource(baseUrl + it, GiftCacheManager.getInstance().folderPath + getAnimFileName(it))
            }
            animResources = animResources ?: listOf()
            AppMethodBeat.o(70127)
            return animResources
        }

        /**
         * Keeps the text after the last slash, so "x/y.zip" becomes y.zip. A string without a
         * slash is returned whole, and null gives an empty string.
         */
        private fun getAnimFileName(animUrl: String?): String {
            AppMethodBeat.i(70128)
            if (null == animUrl) {
                AppMethodBeat.o(70128)
                return ""
            } else {
                var result = animUrl
                if (result.contains("/")) {
                    result = result.substring((result.lastIndexOf("/") + 1))
                }
                AppMethodBeat.o(70128)
                return result

            }
        }
    }

    class GiftAnimResource(val resourceUrl: String, val resourceName: String) {

        init {
            AppMethodBeat.i(70126)
            AppMethodBeat.o(70126)
        }

        override fun toString(): String {
            AppMethodBeat.i(70125)
            val toString = "gift_anim_url:$resourceUrl"
            AppMethodBeat.o(70125)
            return toString
        }
    }
}
