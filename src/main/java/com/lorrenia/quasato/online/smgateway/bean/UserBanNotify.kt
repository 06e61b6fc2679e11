/*
 * Turns a ban notification protobuf into a mutable object holding the action type, the operating
 * and target users, and the ban timing. The constants name notifyType values for kick, message ban
 * and their recoveries. parseProto fills this instance in place and returns it, so it can be
 * chained right after construction.
 */
package com.lorrenia.quasato.online.smgateway.bean

import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.proto.UserBanNotifyMessage

class UserBanNotify{
    companion object{
        const val BAN_KICK=0
        const val BAN_KICK_RECOVER=1
        const val BAN_MESSAGE=2
        const val BAN_MESSAGE_RECOVER=3
    }
    @JvmField var notifyType:Int =0
    @JvmField var opUser:UserInfo?=null
    @JvmField var targetUser:UserInfo?=null
    @JvmField var banDuration:Long=0
    @JvmField var banTime:Long=0
    @JvmField var banMode:Int=0

    fun parseProto(notify: UserBanNotifyMessage):UserBanNotify{
        // The raw enum number is copied, so unknown type values pass through unchanged.
        this.notifyType=notify.typeValue
        // A user is set only when its has-flag is true. Otherwise the field keeps its earlier
        // value, which is null on a fresh instance.
        notify.opUser?.takeIf { notify.hasOpUser() }?.run {
            opUser=UserInfoCache.getInstance().getOrCreateUserInfo(this.uid,this.nick)
        }
        notify.targetUser?.takeIf { notify.hasTargetUser() }?.run {
            targetUser=UserInfoCache.getInstance().getOrCreateUserInfo(this.uid,this.nick)
        }
        banDuration=notify.banDuration
        banTime=notify.banTime
        banMode=notify.banMode
        return this
    }

}
