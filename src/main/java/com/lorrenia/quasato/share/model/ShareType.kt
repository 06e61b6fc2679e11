package com.lorrenia.quasato.share.model

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils

/**
 * The share channels. [type] is the name shown under the channel's icon and the key of its share
 * count; channels named in the user's language take it from resources and are read again by
 * [reInit] after a language switch. [tag] is the fixed name that web pages and logs use.
 */
enum class ShareType(val typeId: Int, val tag: String, private val nameRes: Int, private val brandName: String?) {
    TYPE_WHATSAPP(1, "whatsapp", 0, "WhatsApp"),
    TYPE_FACEBOOK(2, "facebook", 0, "Facebook"),
    TYPE_INSTAGRAM(3, "instagram", 0, "Instagram"),
    TYPE_TWITTER(4, "twitter", 0, "Twitter"),
    TYPE_YOUTUBE(5, "youtube", 0, "YouTube"),
    TYPE_FACEBOOK_VIDEO(6, "facebook_video", R.string.share_type_facebook_video, null),
    TYPE_MESSENGER(7, "messenger", 0, "Messenger"),
    TYPE_ZALO(8, "zalo", 0, "Zalo"),
    TYPE_MESSAGE(9, "message", R.string.share_type_message, null),
    TYPE_EMAIL(10, "email", R.string.share_type_email, null),
    TYPE_IN_APP(11, "in_app", R.string.share_type_in_app, null),
    TYPE_FRIEND(12, "friend", R.string.share_type_friend, null),
    TYPE_COPY_LINK(13, "copy_link", R.string.share_type_copy_link, null),
    TYPE_MORE(14, "more", R.string.share_type_more, null);

    var type: String = readName()
        private set

    private fun readName(): String = brandName ?: ResourceUtils.getString(nameRes)

    companion object {
        /** Reads the names again, in the language now in use. */
        @JvmStatic
        fun reInit() {
            values().forEach { it.type = it.readName() }
        }
    }
}
