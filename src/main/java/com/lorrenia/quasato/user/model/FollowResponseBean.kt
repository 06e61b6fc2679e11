/*
 * Gson-parsed result of a follow action holding the container type, a friends flag and nested
 * recording settings; each field keeps its initial value when its key is missing from the JSON.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class FollowResponseBean {
    @JvmField
    @SerializedName("container_type")
    var containerType: String? = null

    @JvmField
    @SerializedName("is_friends")
    var isFriend = false

    /**
     * 录歌配置信息
     */
    @JvmField
    @SerializedName("recording_info")
    var recordingInfo: RecordingInfo? = null

    /**
     * 录歌配置信息
     */
    class RecordingInfo {

        /**
         * 更新跳转录歌页面
         */
        @JvmField
        @SerializedName("jump_collab")
        var jumpCollab: Int? = null

    }
}
