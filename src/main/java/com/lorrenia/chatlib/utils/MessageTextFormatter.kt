/*
 * Builds a deep-link route for a message. CHAT_KTV and CHAT_ROOM get a party-room link, while a
 * null entity and every other category get the default route.
 */
package com.lorrenia.chatlib.utils

import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MissiveEntity

/**
 * 根据消息所属的会话类型生成对应的地址
 */
object MessageTextFormatter {

    /**
     * 根据消息所属的会话类型生成对应的地址，消息为空时返回默认地址
     */
    fun formatMessageText(entity: MissiveEntity?): String {
        if (entity == null) {
            return DeepLinkUtils.RouteUrls.getDefaultRouteUrl()
        }
        //映射到IM层的code
        val code = entity.category.imTypeToCode()
        // Example: for CHAT_ROOM, imTypeToCode returns 1, so the party-room link receives code "1"
        // alongside the mapped target id.
        val targetId = ChatMessageMapper.toTargetId(entity.category, entity.targetId)
        return when (entity.category) {
            ChatCategory.CHAT_KTV,
            ChatCategory.CHAT_ROOM -> DeepLinkUtils.getPartyRoomUrl(targetId, code.toString())
            else -> DeepLinkUtils.RouteUrls.getDefaultRouteUrl()
        }
    }
}
