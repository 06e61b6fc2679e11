package com.lorrenia.quasato.online.model

/**
 * 用户公告次数变化事件
 *
 * @param sentTimes 已发送的公告次数
 */
data class UserAnnouncementTimesChangeEvent(val sentTimes: Int)
