/*
 * Holds one chat group attached to a topic detail. Gson fills it from JSON through the
 * SerializedName keys, and every field is nullable with a default of null. The hand-written
 * equals, hashCode and toString replace the data-class versions but cover the same eight fields,
 * so two instances are equal only when all eight match.
 */
package com.lorrenia.quasato.contentclassify.topic.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorrenia.imsdk.api.model.MissiveModel

/**
 * Keep stops code shrinking from removing or renaming the class and its fields, which Gson reaches
 * by reflection.
 */
@Keep
data class TopicExtraGroup(
    /**图片*/
    @SerializedName("cover")
    var cover: String? = null,
    /**群Id*/
    @SerializedName("id")
    var id: Long? = null,
    /**群deeplink*/
    @SerializedName("deeplink")
    var deeplink: String? = null,
    @SerializedName("online_num")
    var onlineNum: Int? = null,
    /**用户是否在群里*/
    @SerializedName("in_group")
    var inGroup: Boolean? = null,
    /**群名字*/
    @SerializedName("name")
    var name: String? = null,
    /**群聊天内容*/
    @SerializedName("chat_text")
    var chatText: MissiveModel? = null,
    @SerializedName("message_num")
    var messageNum: Int? = null

) {
    /**
     * Each field is compared with its own equals, so chatText relies on MissiveModel's equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicExtraGroup) return false
        if (this.cover != other.cover) return false
        if (this.id != other.id) return false
        if (this.deeplink != other.deeplink) return false
        if (this.onlineNum != other.onlineNum) return false
        if (this.inGroup != other.inGroup) return false
        if (this.name != other.name) return false
        if (this.chatText != other.chatText) return false
        if (this.messageNum != other.messageNum) return false
        return true
    }

    /**
     * Folds each field into result by multiplying by 31 and adding its hash, with 0 for null. With
     * only id = 1 set, the result is 31^6 = 887503681. Larger values wrap silently on Int
     * overflow.
     */
    override fun hashCode(): Int {
        var result = cover?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (onlineNum?.hashCode() ?: 0)
        result = 31 * result + (inGroup?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (chatText?.hashCode() ?: 0)
        result = 31 * result + (messageNum?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TopicExtraGroup(cover=$cover, id=$id, deeplink=$deeplink, onlineNum=$onlineNum, inGroup=$inGroup, name=$name, chatText=$chatText, messageNum=$messageNum)"
    }


}
