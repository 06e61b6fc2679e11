/*
 * Holds one seat's display state in the vocal game: the seated user, speaking, hand-raised and
 * microphone flags, game props, and flags marking which animations to play.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class VocalSeatInfo {
    /**
     * Starts as a fresh UserInfo rather than null, but may be set to null.
     */
    var userInfo: UserInfo? = UserInfo()
    var isSpeaking = false  //是否正在说话
    var isHandsUp = false  //是否正在举手
    var isGetMic = false  //是否得到了麦
    var vocalUserProp = VocalUserProp()
    var isRobot: Boolean = false //是否是机器人

    /**
     * 是否只更新说话动画效果
     */
    var onlyUpdateSpeakAnim: Boolean = false

    /**
     * 记录用户是否触发说话动画
     */
    var isPlayAnimScale: Boolean = false

    /**
     * 记录用户是否触发举手动画
     */
    var isPlayAnimHandsUp: Boolean = false
}
