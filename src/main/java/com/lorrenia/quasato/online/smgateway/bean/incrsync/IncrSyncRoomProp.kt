/*
 * Turns a serialized SendPropMsg room broadcast into prop, lucky box and experience data, plus a
 * ready-to-play gift model. parseData decodes the bytes, and handleIncrSyncData receives the
 * decoded message. It copies the uids and nicknames, builds each info object only when the message
 * carries it, and then assembles playGift. Assembly reads those fields, so it must run after they
 * are set. It also looks up both users in UserInfoCache and keeps the results on this object.
 * toString and log2File print the same set of fields.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync

import app.filelog.FileLog
import com.google.protobuf.GeneratedMessageLite
import com.lorrenia.live.model.ExpInfo
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.model.GiftPropsInfo
import com.lorrenia.live.model.LuckyBoxInfo
import com.lorrenia.live.model.PropInfo
import com.lorrenia.quasato.general.bean.UserInfoExtraBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.proto.SendPropMsg
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * 发道具广播
 */
class IncrSyncRoomProp constructor(data: ByteArray) : IncrSyncData<GeneratedMessageLite<*, *>>(data) {

    /**
     * Sender uid, which stays 0 until handleIncrSyncData copies it from the message; assembly uses
     * it for the cache lookup and for fromUser's userID.
     */
    var fromUid: Long = 0

    var toUid: Long = 0

    /**
     * 发送者和接收者的昵称
     */
    var fromNickName: String? = null
    var toNickName: String? = null

    /**
     * 增量同步的信息
     */
    var luckyBoxInfo: LuckyBoxInfo? = null
    var expInfo: ExpInfo? = null
    var propInfo: PropInfo? = null


    /**
     * 组装好的礼物
     */
    var playGift: GiftPlayModel? = null


    var fromUserInfo: UserInfo? = null
    var toUserInfo: UserInfo? = null


    /**
     * Decoding goes through parseSendProp, so malformed bytes surface as the protobuf parse
     * exception thrown by SendPropMsg.parseFrom.
     */
    override fun parseData(bs: ByteArray): GeneratedMessageLite<*, *> {
        return parseSendProp(bs)
    }

    override fun handleIncrSyncData(lite: GeneratedMessageLite<*, *>) {
        // The cast assumes the message came from parseData; any other GeneratedMessageLite subtype
        // throws ClassCastException here.
        handleIncrSyncData(lite as SendPropMsg)
    }


    /**
     * 根据同步数据解析道具、幸运礼物和经验信息，并组装礼物
     */
    protected fun handleIncrSyncData(data: SendPropMsg) {
        fromUid = data.fromUid
        toUid = data.toUid

        fromNickName = data.fromNick
        toNickName = data.toNick


        // Each optional part is guarded by its hasX check, so an absent prop leaves propInfo as it
        // was (null on a fresh object) and assembly falls back to its defaults.
        if (data.hasProp()) {
            propInfo = PropInfo()
            propInfo?.apply {
                id = data.prop.id
                type = data.prop.type
                count = data.prop.count
                iconUrl = data.prop.iconUrl
                svgaUrl = data.prop.svgaUrl
            }
        }

        // 幸运礼物 id 为 0 时不处理，直接跳过
        if (data.hasLuckyBox() && data.luckyBox.id != 0) {
            luckyBoxInfo = LuckyBoxInfo()
            luckyBoxInfo?.apply {
                boxId = data.luckyBox.id
                rebate = data.luckyBox.rebate
                sourceType = 2
            }
        }

        if (data.hasExpInfo()) {
            expInfo = ExpInfo()
            expInfo?.apply {
                total = data.expInfo.total
                free = data.expInfo.free
                cost = data.expInfo.cost
                incr = data.expInfo.incr
                type = data.expInfo.type
                playType = data.expInfo.playType
            }
        }

        // This must stay the last step, because assembly reads the uids, nicknames and the three
        // info objects set above.
        assembleGiftPlayModel()
    }


    protected fun parseSendProp(data: ByteArray): SendPropMsg {
        return SendPropMsg.parseFrom(data)
    }

    /**
     * The prop icon serves as both the gift icon and its play image, and the svga url as both the
     * download url and the bag image. For example, a message without a prop yields a gift with
     * null urls, type 0 and count 1.
     */
    private fun assembleGiftPlayModel() {
        playGift = GiftPlayModel().apply {
            gift = GiftInfoModel()
            gift?.iconUrl = propInfo?.iconUrl
            gift?.playImageUrl = propInfo?.iconUrl
            gift?.downloadUrl = propInfo?.svgaUrl
            gift?.img_bag = propInfo?.svgaUrl
            gift?.type = propInfo?.type ?: 0
            count = propInfo?.count ?: 1
            toUserId = toUid

            //补上发送者信息，从缓存中获取
            val fromInfo = UserInfoCache.getInstance().getOrCreateUserInfo(fromUid, fromNickName)
            // This is stored even when null, so fromUserInfo is null exactly when the cache
            // returned none; in that case fromUser is not assigned here.
            this@IncrSyncRoomProp.fromUserInfo = fromInfo
            if (fromInfo != null) {
                fromUser = BaseUserModel().apply {
                    // The userID is taken from the uid field as a decimal string, not from the
                    // cached record.
                    userID = this@IncrSyncRoomProp.fromUid.toString()
                    stageName = fromInfo.nickName
                    avatar = fromInfo.profile_image
                    val extraBean: UserInfoExtraBean? = fromInfo.extraBean
                    if (extraBean != null) {
                        portraitPendantInfo = extraBean.portraitPendantInfo
                        verifiedInfo = extraBean.verifiedInfo
                    }
                }
            }

            // The receiver record is turned into the gift's toUser, while toUserId above carries
            // the same uid as a number.
            toUserInfo = UserInfoCache.getInstance().getOrCreateUserInfo(toUid, toNickName)
            toUser = UserInfo.parseFromUserInfo(toUserInfo)
            // The qualifier makes each right-hand side read this object's parsed field rather than
            // a member of the GiftPlayModel receiver.
            luckyBoxInfo = this@IncrSyncRoomProp.luckyBoxInfo
            expInfo = this@IncrSyncRoomProp.expInfo

            // A PropsFormat is always attached; without expInfo its play_type and value_exp keep
            // their defaults, otherwise they take expInfo's playType and incr.
            gift?.propsFormat = GiftPropsInfo.PropsFormat().apply {
                this@IncrSyncRoomProp.expInfo?.let {
                    play_type = it.playType
                    value_exp = it.incr
                }
            }
        }
    }

    /**
     * Prefixes the base class text and lists the same fields that log2File writes.
     */
    override fun toString(): String {
        return "${super.toString()}IncrSyncRoomProp{" +
                ", fromUid=" + fromUid +
                ", fromNickName='" + fromNickName + '\'' +
                ", toUid=" + toUid +
                ", luckyBoxInfo=" + luckyBoxInfo?.toString() +
                ", expInfo=" + expInfo?.toString() +
                ", propInfo=" + propInfo?.toString() +
                ", playGift=" + playGift?.toString() +
                ", fromUserInfo=" + fromUserInfo?.toString() +
                ", toUserInfo=" + toUserInfo?.toString() +
                ", toNickName='" + toNickName + '\'' +
                '}'
    }

    override fun log2File() {
        // The message string is only built when file logging is enabled, and it is written under
        // the "IncrSync" tag.
        if (FileLog.isEnabled()) {
            FileLog.info("IncrSync", "IncrSyncRoomProp{" +
                    ", fromUid=" + fromUid +
                    ", fromNickName='" + fromNickName + '\'' +
                    ", toUid=" + toUid +
                    ", luckyBoxInfo=" + luckyBoxInfo?.toString() +
                    ", expInfo=" + expInfo?.toString() +
                    ", propInfo=" + propInfo?.toString() +
                    ", playGift=" + playGift?.toString() +
                    ", fromUserInfo=" + fromUserInfo?.toString() +
                    ", toUserInfo=" + toUserInfo?.toString() +
                    ", toNickName='" + toNickName + '\'' +
                    '}')
        }
    }

}
