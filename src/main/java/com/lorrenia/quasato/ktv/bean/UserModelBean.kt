/*
 * Builds a KTV user model from a gateway UserInfo, copying identity, avatar, privilege, noble,
 * follow, VIP, level and family data into a fresh UserModelBean. Parceling is left wholly to
 * UserModel, so the Parcel constructor only adds trace markers.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.text.TextUtils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.model.AnchorLevelModel
import com.lorrenia.quasato.user.model.UserModel

/**
 * KTV 使用的 UserModel 子类，没有额外需要序列化的字段
 */
open class UserModelBean : UserModel {
    constructor() : super()

    constructor(src: Parcel) : super(src) {
        AppMethodBeat.i(103863)
        AppMethodBeat.o(103863)
    }

    companion object {
        init {
            AppMethodBeat.i(103865)
            AppMethodBeat.o(103865)
        }

        /**
         * Returns null for a null userInfo, closing the trace first so each exit pairs i with o.
         * Values taken from extraBean become null when extraBean is absent.
         */
        fun buildUserModelBeanByUserInfo(userInfo: UserInfo?): UserModelBean? {
            AppMethodBeat.i(103868)
            if (userInfo == null) {
                AppMethodBeat.o(103868)
                return null
            }
            return UserModelBean().apply {
                this.userID = userInfo.uid.toString()
                this.portraitPendantInfo = userInfo.extraBean?.portraitPendantInfo
                this.stageName = userInfo.nickName
                this.avatar = userInfo.profile_image
                this.verifiedInfo = userInfo.extraBean?.verifiedInfo
                // These safe calls set privilege ids only when the inherited objects are already
                // non-null; otherwise the id is dropped silently.
                this.cardInfo?.privilegeId = userInfo.extraBean?.cardInfoId
                this.userNameColorModel?.privilegeId = userInfo.extraBean?.nameHighId
                this.nobleUserModel?.nobleId = userInfo.extraBean?.nobelPrivilegeInfoId
                // TextUtils.isEmpty is true for both null and an empty string, so a missing
                // extraBean or id leaves both noble flags false; an id of "5" sets both true.
                if (!TextUtils.isEmpty(userInfo.extraBean?.nobelPrivilegeInfoId)) {
                    this.isNoble = true
                    this.isNobleVisiable = true
                } else {
                    this.isNoble = false
                    this.isNobleVisiable = false
                }
                // Only followState 1 counts as followed; 0 or any other value gives false.
                this.isFollowed = userInfo.followState == 1
                this.isVip = userInfo.isVip
                this.vipLevel = userInfo.vipLevel
                this.userLevel = userInfo.level

                this.tailLightEntry = userInfo.extraBean?.tailLightEntry

                val anchorLevelIcon = userInfo.extraBean?.anchorLevelIcon
                // The anchor level model is replaced only when an icon exists, and then it is
                // always marked open; with no icon the inherited value is kept.
                if (anchorLevelIcon != null) {
                    val anchorLevelModel = AnchorLevelModel()
                    anchorLevelModel.levelIconUrl = anchorLevelIcon
                    anchorLevelModel.isOpenAnchorLevel = true
                    this.anchorLevelModel = anchorLevelModel
                }
                this.family = userInfo.extraBean?.family
                this.superSid = userInfo.extraBean?.superSid
            }.let {
                AppMethodBeat.o(103868)
                return it
            }
        }

    }
}
