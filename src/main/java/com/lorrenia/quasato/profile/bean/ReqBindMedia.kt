/*
 * Builds the request body for binding a social media link, pairing a channel key with the link.
 * Its companion maps each of four known channel keys to a drawable icon and a display name, and
 * SORT_CHANNEL fixes the order those channels are listed in.
 */
package com.lorrenia.quasato.profile.bean

import com.google.gson.annotations.SerializedName
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils

data class ReqBindMedia(
    @field:SerializedName("channel")
    val channel: String,
    @field:SerializedName("link")
    var link: String,
) {
    companion object {
        /**
         * Each constant gets a static getter for Java callers.
         */
        @JvmStatic
        val CHANNEL_YOUTUBE = "youtube"
        @JvmStatic
        val CHANNEL_INSTAGRAM = "instagram"
        @JvmStatic
        val CHANNEL_FACEBOOK = "facebook"
        @JvmStatic
        val CHANNEL_TWITTER = "twitter"

        @JvmStatic
        val SORT_CHANNEL = arrayOf(CHANNEL_YOUTUBE, CHANNEL_INSTAGRAM, CHANNEL_FACEBOOK, CHANNEL_TWITTER)

        /**
         * Matches the key by string equality; null or any unknown key gives 0 rather than a
         * resource id.
         */
        fun getIconId(channel: String?): Int {
            AppMethodBeat.i(43628)
            val iconId = when (channel) {
                CHANNEL_YOUTUBE -> R.drawable.bla
                CHANNEL_INSTAGRAM -> R.drawable.b5w
                CHANNEL_FACEBOOK -> R.drawable.b5v
                CHANNEL_TWITTER -> R.drawable.b5y
                else -> 0
            }
            AppMethodBeat.o(43628)

            return iconId
        }


        /**
         * The label is looked up through ResourceUtils on every call; null or an unknown key gives
         * an empty string.
         */
        fun getName(channel: String?): String {
            AppMethodBeat.i(43630)
            val name = when (channel) {
                CHANNEL_YOUTUBE -> ResourceUtils.getString(R.string.dc0)
                CHANNEL_INSTAGRAM -> ResourceUtils.getString(R.string.als)
                CHANNEL_FACEBOOK -> ResourceUtils.getString(R.string.a9b)
                CHANNEL_TWITTER -> ResourceUtils.getString(R.string.d1z)
                else -> ""
            }
            AppMethodBeat.o(43630)

            return name
        }
    }
}
