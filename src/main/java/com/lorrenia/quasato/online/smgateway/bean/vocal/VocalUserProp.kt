/*
 * Keeps a player's game stats as a mutable, cloneable copy of the protobuf VocalUserProp: position
 * index, blood, relay counts and connection status. The companion's covert builds it from the
 * proto, and GameStatus names the gameStatus values.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

open class VocalUserProp : Cloneable {
    /**
     * 用户基础数据
     */

    var user_id = 0L // 用户id
    var seqId = 0 // 用户位置索引
    var blood = 0 // 血量
    var relayCnt = 0 // 接力次数
    var relaySucCnt = 0 // 成功次数
    var gameStatus = 0 // 1:normal, 2:disconnect, 0:out

    companion object {
        /**
         * Copies all six proto fields into a new instance; the proto object itself is not kept.
         */
        fun covert(vocalUserProp: com.lorrenia.quasato.online.proto.VocalUserProp): VocalUserProp {
            return VocalUserProp().also {
                it.user_id = vocalUserProp.userId
                it.seqId = vocalUserProp.seqId
                it.blood = vocalUserProp.blood
                it.relayCnt = vocalUserProp.relayCnt
                it.relaySucCnt = vocalUserProp.relaySucCnt
                it.gameStatus = vocalUserProp.gameStatus
            }

        }
    }

    interface GameStatus {
        companion object {
            const val OUT = 0
            const val NORMAL = 1  //链接中
            const val DISCONNECTED = 2 //重连中
        }
    }

    override fun toString(): String {
        return "VocalUserProp(user_id=$user_id, seqId=$seqId, blood=$blood, relayCnt=$relayCnt, relaySucCnt=$relaySucCnt, gameStatus=$gameStatus)"
    }

    /**
     * Uses Object.clone, which is allowed because the class implements Cloneable; every field is a
     * primitive, so the copy is independent.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): VocalUserProp = super.clone() as VocalUserProp
}
