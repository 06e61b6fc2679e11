/*
 * UI-thread callbacks that follow a MissiveEntity being sent: state changes given as an integer
 * code, plus separate success and failure notices.
 */
package com.lorrenia.imsdk.callback

import androidx.annotation.UiThread
import com.lorrenia.imsdk.entity.MissiveEntity

@UiThread
interface MissiveEventListener {
    /**
     * 状态改变
     */
    fun onMissiveStatus(missive: MissiveEntity, state: Int)

    /**
     * 消息发送成功
     */
    fun onMissiveSent(missive: MissiveEntity)

    /**
     * 消息发送失败
     */
    fun onMissiveFailed(missive: MissiveEntity)
}
