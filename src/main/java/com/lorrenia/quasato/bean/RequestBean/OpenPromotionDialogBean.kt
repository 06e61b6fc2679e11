/*
 * Describes one popup as parsed by Gson, with its texts, link, display limits and validity window.
 * Its two methods turn the "start,end" show_daytime string into seconds of the day.
 */
package com.lorrenia.quasato.bean.RequestBean

import com.google.gson.annotations.SerializedName

data class OpenPromotionDialogBean(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("type")
        var type: Int = 0,
        @SerializedName("img_url")
        var imgUrl: String = "",
        @SerializedName("title")
        var title: String = "",
        @SerializedName("text")
        var text: String = "",
        @SerializedName("button_text")
        var buttonText: String = "",
        @SerializedName("action_url") // deep link
        var actionUrl: String = "",
        @SerializedName("max_show_times") // 每天最多弹 ${} 次
        var max_showTimes: Int = 0,
        @SerializedName("show_interval") // 间隔 ${} 秒之后弹第二次
        var showInterval: Int = 0,
        @SerializedName("priority") // 弹窗优先级
        var priority: Int = 0,
        @SerializedName("start_time") // 有效开始时间(时间戳，单位秒，小于该时间不展示)
        var startTime: Int = 0,
        @SerializedName("end_time") // 有效结束时间(时间戳，单位秒，大于该时间不展示)
        var endTime: Int = 0,

        @SerializedName("show_daytime") // 每天固定的显示时间，格式：0,86400（可选参数, 0 - 86400 表示全天）
        var showDaytime: String? = "0,86400"
) {
    /**
     * Splits showDaytime on commas and returns the second part. Null, or a string without a comma,
     * gives 86400. For example "3600,7200" gives 7200, and parts after the second are ignored. A
     * non-numeric or space-padded part makes toInt throw NumberFormatException.
     */
    fun showDayEnd(): Int {
        return if (showDaytime != null) {
            val list = showDaytime!!.split(",")
            if (list.size < 2) {
                86400
            } else {
                list[1].toInt()
            }
        } else 86400
    }

    /**
     * Does the same split as showDayEnd but returns the first part, falling back to 0, so
     * "3600,7200" gives 3600.
     */
    fun showDayStart(): Int {
        return if (showDaytime != null) {
            val list = showDaytime!!.split(",")
            if (list.size < 2) {
                0
            } else {
                list[0].toInt()
            }
        } else 0
    }
}
