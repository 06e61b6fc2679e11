/*
 * Gson request body to open, close or modify a room's stage mode, with op_type taken from the
 * OPERATE_ strings; the two numeric codes are server error codes for this request.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class SetKtvRoomStageModeReq {

    @JvmField
    @SerializedName("room_id")
    var roomId: Long = 0

    @JvmField
    @SerializedName("op_type")
    var operate: String? = null

    /**
     * Sent as 10 unless the caller changes it.
     */
    @JvmField
    @SerializedName("target_starlight")
    var targetStarlight: Int = 10


    companion object {
        /*操作打开*/
        const val OPERATE_OPEN = "open"
        /*操作关闭*/
        const val OPERATE_CLOSE = "close"
        /*操作修改*/
        const val OPERATE_MODIFY = "modify"
        /*权限不足*/
        const val OPERATE_ACCESS_ERROR_CODE = 1028
        /*房间等级不足*/
        const val OPERATE_ROOM_LEVEL_ERROR_CODE = 1029

    }

}
