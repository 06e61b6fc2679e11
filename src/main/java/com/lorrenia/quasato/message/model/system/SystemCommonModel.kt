/*
 * Generic system message that carries text, users, a redirect, a button, follow state and a
 * recording, all copied field by field from a MessageItemBean. There are two ways to fill it. The
 * instance method convertFromMessageBean runs the base conversion first. The companion method
 * convertFromFamilyMessageBean creates a new instance and sets the avatar and timestamp itself.
 * The rendered content is only the text.
 */
package com.lorrenia.quasato.message.model.system

import android.content.Context
import android.text.SpannableStringBuilder
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * Description : 系统消息通用样式
 */
class SystemCommonModel : BaseModel() {
    @JvmField
    val legoIndex: Int
    /**
     * Defaults to 1 until a bean overwrites it.
     */
    @JvmField
    var styleType = 1
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var content: String? = ""
    @JvmField
    var actionUrl: String? = ""
    @JvmField
    var buttonValue: String? = ""
    @JvmField
    var isFollowed: Boolean? = false
    @JvmField
    var followUserId: String? = ""
    @JvmField
    var recordingCover: String? = ""
    @JvmField
    var recordingId: String? = ""
    @JvmField
    var cDeeplink: String? = ""
    override val type: Int get() {
        return TYPE
    }

    init {
        legoIndex = ID_PROVIDER.andIncrement
    }

    /**
     * A null content gives an empty builder rather than a failure.
     */
    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return SpannableStringBuilder(content ?: "")
    }

    @JvmField
    var updateTime: Long? = 0
    @JvmField
    var isRead: Boolean? = false
    @JvmField
    var isShowSpaceLine: Boolean? = false
    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        // The base conversion runs first, and then every field below is overwritten from the bean,
        // so none of the defaults declared above survive the copy.
        super.convertFromMessageBean(messageBean)
        styleType = messageBean.styleType
        userModels = messageBean.messageUserBeanList
        content = messageBean.text
        actionUrl = messageBean.redirectUrl
        buttonValue = messageBean.buttonValue
        isFollowed = messageBean.isFollowed
        followUserId = messageBean.followUserId
        recordingCover = messageBean.songPic
        recordingId = messageBean.recId
        updateTime = messageBean.updateTime
        isRead = messageBean.isRead
        cDeeplink = messageBean.cDeeplink
        isShowSpaceLine = messageBean.isShowSpaceLine
    }


    companion object {

        const val TYPE = 100
        /**
         * Does not call convertFromMessageBean; it copies the same fields as that method, and also
         * sets userAvatar and timestamp directly.
         */
        fun convertFromFamilyMessageBean(messageBean: MessageItemBean): SystemCommonModel {
            val model = SystemCommonModel()
            // A null or empty profilePic falls back to BaseModel.ICON_SYSTEM_MESSAGE_URI, so
            // userAvatar is always assigned here.
            if (messageBean.profilePic.isNullOrEmpty())
                model.userAvatar = BaseModel.ICON_SYSTEM_MESSAGE_URI
            else
                model.userAvatar = messageBean.profilePic
            // Both timestamp and updateTime take the bean's updateTime.
            model.timestamp = messageBean.updateTime
            model.styleType = messageBean.styleType
            model.userModels = messageBean.messageUserBeanList
            model.content = messageBean.text
            model.actionUrl = messageBean.redirectUrl
            model.buttonValue = messageBean.buttonValue
            model.isFollowed = messageBean.isFollowed
            model.followUserId = messageBean.followUserId
            model.recordingCover = messageBean.songPic
            model.recordingId = messageBean.recId
            model.updateTime = messageBean.updateTime
            model.isRead = messageBean.isRead
            model.cDeeplink = messageBean.cDeeplink
            model.isShowSpaceLine = messageBean.isShowSpaceLine

            return model
        }
    }

}
