/*
 * Describes a task panel parsed by Gson: header texts, a deeplink, per-task progress rows and
 * texts for the empty state. Each TaskProgress compares before and after progress against a
 * maximum and keeps its own animation state, which moves through the ANIM_STATUS_ constants.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LiveTaskInfo {
    @SerializedName("title")
    @JvmField
    var title: String? = null

    @SerializedName("desc")
    @JvmField
    var desc: String? = null

    @SerializedName("bottom_desc")
    @JvmField
    var bottomDesc : String? = null

    @SerializedName("deeplink")
    @JvmField
    var deeplink : String? = null

    @SerializedName("task_list")
    @JvmField
    var taskList: List<TaskProgress>? =null

    @SerializedName("extra")
    @JvmField
    var extra: Extra? = null

    /**
     * Returns false for both a null title and an empty one.
     */
    fun isAvailable(): Boolean = title.isNullOrEmpty().not()

    class TaskProgress {

        @SerializedName("title")
        @JvmField
        var title: String? = null

        @SerializedName("before_progress")
        @JvmField
        var beforeProgress: Int = 0

        @SerializedName("after_progress")
        @JvmField
        var afterProgress: Int = 0

        @SerializedName("max_progress")
        @JvmField
        var maxProgress: Int = 0

        // Has no SerializedName key and starts at ANIM_STATUS_INIT. needShowAnim returns true only
        // for ANIM_STATUS_SHOW, so both INIT and END give false.
        @JvmField
        var animStatus = ANIM_STATUS_INIT

        fun needShowAnim(): Boolean {
            return animStatus == ANIM_STATUS_SHOW
        }

    companion object {
        const val ANIM_STATUS_INIT = 0 // 初始状态
        const val ANIM_STATUS_SHOW = 1 // 动画进行中
        const val ANIM_STATUS_END = 2 // 动画结束了
    }
    }

    class Extra{
        @SerializedName("empty_title")
        @JvmField
        var emptyTitle : String? = null

        @SerializedName("empty_desc")
        @JvmField
        var emptyDesc : String? = null
    }
}
