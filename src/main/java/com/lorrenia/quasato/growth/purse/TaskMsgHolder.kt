/*
 * Gson wrapper that maps the task_msg key to one nullable TaskMsgBean.
 */
package com.lorrenia.quasato.growth.purse

import com.google.gson.annotations.SerializedName

class TaskMsgHolder {
    @SerializedName("task_msg")
    var taskMsg: TaskMsgBean? = null
}
