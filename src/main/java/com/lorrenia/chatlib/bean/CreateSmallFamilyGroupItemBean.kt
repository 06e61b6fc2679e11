/*
 * Describes one Gson-decoded entry that offers to create or join a small family group chat. The
 * companion constants hold the codes for its action type and its group type.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName

class CreateSmallFamilyGroupItemBean(
    @SerializedName("name")
    val name: String?,

    @SerializedName("image")
    val image: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("group_id")
    val groupId: String?,

    @SerializedName("button")
    val button: String?,

    @SerializedName("group_type")
    val groupType: Int?,

    @SerializedName("action_type")
    val actionType: Int?
) {

    /**
     * Both pairs of codes use 1 and 2, so compare actionType only with the first pair and
     * groupType only with the second.
     */
    companion object {

        //创建群操作
        const val FAMILY_GROUP_JOIN_GROUP = 1 //加入群组
        const val FAMILY_GROUP_CREATE_GROUP = 2 //创建群组

        //群聊分类
        const val FAMILY_GROUP_ADMIN_GROUP = 1 //小家管理
        const val FAMILY_GROUP_CHAT_GROUP = 2 //聊天专用

    }

}
