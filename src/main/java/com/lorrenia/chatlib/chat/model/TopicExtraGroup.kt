/*
 * Gson model for a topic's group, whose chat_text payload is converted lazily into a cached
 * group-category MissiveEntity.
 */
package com.lorrenia.chatlib.chat.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorrenia.imsdk.api.model.MissiveModel
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.enummap.toEntity
import com.lorrenia.quasato.user.UserManager

/**
 * 话题相关群数据
 */
@Keep
data class TopicExtraGroup(
    // 封面图片
    @SerializedName("cover")
    var cover: String? = null,
    // id
    @SerializedName("id")
    var id: Long? = null,
    // 直接链接
    @SerializedName("deeplink")
    var deeplink: String? = null,
    // 群在线人数
    @SerializedName("online_num")
    var onlineNum: Int? = null,
    // 是否进群
    @SerializedName("in_group")
    var inGroup: Boolean? = null,
    // 群名
    @SerializedName("name")
    var name: String? = null,
    // 拓展消息
    @SerializedName("chat_text")
    var chatText: MissiveModel? = null,
    @SerializedName("message_num")
    var messageNum: Int? = null
) {
    /**
     * 转换成群消息MissiveEntity，转换结果会缓存
     */
    var missiveEntity: MissiveEntity? = null
        get() {
            // Conversion runs only while the cache is null, so a null chatText is retried on each
            // read, and a null current user id falls back to 0. Being declared in the body, this
            // property is left out of equals, hashCode and copy.
            field = field ?: chatText?.let { chatText -> chatText.toEntity(UserManager.currentUserId?.toLong() ?: 0, ChatCategory.GROUP) }
            return field
        }
}
