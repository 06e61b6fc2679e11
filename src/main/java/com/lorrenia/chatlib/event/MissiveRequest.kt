package com.lorrenia.chatlib.event

import com.lorrenia.imsdk.entity.MissiveEntity

/**
 * 本地添加消息请求
 *
 * @property missiveEntity 消息实体
 * @property index 消息索引
 * @property limit 消息上限
 */
class MissiveRequest @JvmOverloads constructor(
    val missiveEntity: MissiveEntity,
    val index: Int = 0,
    val limit: Int = -1,
)
