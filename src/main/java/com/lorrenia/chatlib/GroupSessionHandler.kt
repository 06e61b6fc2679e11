/*
 * A SessionEntity Consumer that, on each entity, starts an IMSDK flag update for the group session
 * of targetId with flag and mask; the entity's own contents are unused.
 */
package com.lorrenia.chatlib

import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.imsdk.IMSDK
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.SessionEntity
import io.reactivex.functions.Consumer

internal class GroupSessionHandler(
    private val targetId: Long,
    private val flag: Int,
    private val mask: Int
) : Consumer<SessionEntity> {
    override fun accept(t: SessionEntity) {
        IMSDK.updateSessionFlags(targetId, ChatCategory.GROUP, flag, mask)
            .subscribeQuietly()
    }
}
