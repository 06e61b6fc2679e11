/*
 * Describes one verification step read from JSON, where every field stays null when its key is
 * missing. The type string is compared against the companion constants, and three of those share
 * names with the desc, task and action fields.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveVerifiedDataBean(
    @SerializedName("title") val title: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("task") val task: List<LiveVerifiedTaskBean>? = null,
    @SerializedName("action") val action: LiveVerifiedActionBean? = null,
    @SerializedName("note_content") val noteContent: String? = null,
) {

    /**
     * These are the known values for type, and skip and tips have no field of the same name.
     */
    companion object {
        const val TYPE_DESC = "desc"
        const val TYPE_TASK = "task"
        const val TYPE_ACTION = "action"
        const val TYPE_SKIP = "skip"
        const val TYPE_TIPS = "tips"
    }
}
