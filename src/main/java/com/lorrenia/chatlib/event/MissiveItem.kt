package com.lorrenia.chatlib.event

import com.lorrenia.imsdk.entity.MissiveEntity

/**
 *
 * @property missiveEntity 消息实体
 * @property index 消息索引
 * @property code 消息编码
 *
 */
class MissiveItem(
    val code: Int?,
    val index: Int,
    val missiveEntity: MissiveEntity
)
