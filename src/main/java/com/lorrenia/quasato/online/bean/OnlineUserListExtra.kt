/*
 * Bundles the settings for a user-list dialog: room type and id, dialog mode and category, a
 * manager-mode flag and a gateway string. All fields are plain mutable holders with no checks.
 */
package com.lorrenia.quasato.online.bean

class OnlineUserListExtra {

    /**
     * ROOM_TYPE_LIVE：直播间用户列表
     * ROOM_TYPE_KTV：K歌房用户列表
     */
    @JvmField
    var roomType: String? = null

    @JvmField
    var roomId: String? = null

    /**
     * ROOM_USER_LIST：房间用户列表
     * INVITE_USER_LIST：邀请成员列表
     */
    @JvmField
    var dialogType: Int = ROOM_USER_LIST

    /**
     * ROOM_CATEGORY_LIVE：直播间
     * ROOM_CATEGORY_KTV：K歌房
     */
    @JvmField
    var dialogCategory: String? = null

    /**
     * 是否展示管理员角色说明
     */
    @JvmField
    var showManageMode: Boolean = false

    @JvmField
    var httpGateway: String? = null

    companion object {
        /**
         * Room type and room category constants share the strings "live" and "ktv".
         */
        const val ROOM_TYPE_LIVE = "live"
        const val ROOM_TYPE_KTV = "ktv"


        const val ROOM_CATEGORY_LIVE = "live"

        const val ROOM_CATEGORY_KTV = "ktv"

        /**
         * A category only; no ROOM_TYPE constant carries this value.
         */
        const val ROOM_CATEGORY_MULTI_VOICE = "multi_voice"

        //房间用户列表
        const val ROOM_USER_LIST = 0

        //邀请成员列表
        const val INVITE_USER_LIST = 1

    }
}
