/*
 * Builds a friend recommendation notice from two lists on the message, the users and the
 * recommended objects. It combines the first recommended object's name, the app_name string
 * resource and the first user's name into one template with the time. Both first entries must be
 * present; if either is missing the row is EMPTY_CONTENT.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.safeGet
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageObjectBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * 推荐 Facebook 好友  消息类型- 9
 */
class RecommendFacebookModel : BaseModel() {
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var recommendUserModels: List<MessageObjectBean>? = null

    /**
     * Taken from the shared ID_PROVIDER at construction, and the provider is advanced for the next
     * instance.
     */
    @JvmField
    val legoIndex: Int = ID_PROVIDER.andIncrement
    @JvmField
    var isFollow: Boolean = false

    override val type: Int get() {
        return TYPE
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        recommendUserModels = messageBean.messageObjectBeanList
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        val userA = userModels.safeGet(0) ?: return EMPTY_CONTENT
        // The recommended entry is checked after the user, and either one being absent ends the
        // method with EMPTY_CONTENT.
        val friendsA = recommendUserModels.safeGet(0) ?: return EMPTY_CONTENT
        // The recommended friend fills sm_userAnameA with an empty user id, and the message user
        // fills sm_userBnameB, so the A/B letters in the keys do not follow which list the name
        // came from.
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(friendsA.objectName, "", type))
                .appendBuilder(ContentBuilder.Container.normalContainer(ResourceUtils.getString(R.string.app_name)))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a1v)
                .build(ctx, "sm_userAnameA", "sm_text", "sm_userBnameB", "sm_update_time")
    }

    companion object {
        const val TYPE = 9
    }
}
