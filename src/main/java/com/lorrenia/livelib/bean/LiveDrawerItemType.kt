/*
 * String values for the type field of LiveDrawerItemBean, plus the integer values used for
 * showStyle.
 */
package com.lorrenia.livelib.bean

class LiveDrawerItemType {
    companion object {
        /**
         * Each value must equal the JSON type string exactly, because isContainsDrawerItem
         * compares them with the case-sensitive TextUtils.equals.
         */
        const val TYPE_MIRRORING = "mirroring"
        const val TYPE_H5 = "h5"
        const val TYPE_SHARE_LIVE = "share"
        const val TYPE_VIDEO_QUALITY = "video_quality"
        const val TYPE_BLACK_LIST = "black_list"
        const val TYPE_ADMIN_LIST = "admin_list"
        const val TYPE_MUTE_LIST = "mute"
        const val TYPE_SOUNDS = "sounds"
        const val TYPE_STICKERS = "stickers"
        const val TYPE_MAGIC_MASK = "mask"
        const val TYPE_MAGIC_BEAUTY = "beauty_magic"
        const val TYPE_FILTER = "filter"
        const val TYPE_EFFECTS = "effects"
        const val TYPE_FLIP_CAMERA = "flip_camera"
        const val TYPE_LYRIC = "lyric"
        const val TYPE_SHIELD_ANIM = "shield_ani"
        const val TYPE_REPORT = "report"
        const val TYPE_SHOP = "shop"
        const val TYPE_CALL = "call"
        const val TYPE_NOBLE = "noble"

        /**
         * Values for showStyle; buildDefaultItem uses -1, which is neither of these.
         */
        const val SHOW_STYLE_FULL_SCREEN = 0
        const val SHOW_STYLE_WINDOW = 1
    }
}
