package com.lorrenia.chatlib.event

import android.content.Intent

/**
 * 聊天结果通知
 *
 * @property requestCode 聊天请求码
 * @property functionValue 功能常量
 * @property targetId 用户ID
 * @property chatType 会话类型
 * @property resultCode 聊天结果码
 * @property data 聊天结果数据
 *
 */
data class ChatResultEvent(
    val requestCode: Int,
    val functionValue: String,
    val targetId: String,
    val chatType: String,
    val resultCode: Int,
    val data: Intent
)
