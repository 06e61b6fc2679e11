/*
 * Holds a user's profile as exchanged in JSON and carries it between Android components as a
 * Parcelable. Gson maps the fields through their serialized names, while the Parcel constructor
 * and writeToParcel copy the fields by hand in one fixed sequence, so those two must always change
 * together. The companion object serves as the Parcelable creator and also holds null-safe readers
 * for verification and pendant data, plus the age-type constants that isAdult checks. hashCode
 * rests on userID alone, and equals compares userID as well.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class BaseUserModel : Parcelable {

    /**
     * 用户id
     */
    @SerializedName("id")
    @JvmField
    var userID: String? = null

    /**
     * 用户昵称
     */
    @SerializedName("stage_name")
    @JvmField
    var stageName: String? = null

    /**
     * 用户头像
     */
    @SerializedName(value = "profile_image", alternate = ["profile_img"])
    @JvmField
    var avatar: String? = null

    /**
     * 用户是否包含头像
     */
    @SerializedName("has_profile_image")
    @JvmField
    var hasAvatar: Boolean = false

    /**
     * 用户等级
     */
    @SerializedName("user_level")
    @JvmField
    var userLevel: Int = 0

    /**
     * 用户的贵族特权数据模型
     */
    @SerializedName("noble_privilege")
    @JvmField
    var nobleUserModel: NobleUserModel? = NobleUserModel()

    /**
     * 用户的名字颜色数据模型
     */
    @SerializedName("name_high")
    @JvmField
    var userNameColorModel: UserNameColorModel? = UserNameColorModel()

    /**
     * 是否是 VIP
     */
    @SerializedName("is_vip")
    @JvmField
    var isVip: Boolean = false

    /**
     * 用户是否是贵族
     */
    @SerializedName("is_noble")
    @JvmField
    var isNoble: Boolean = false

    /**
     * 用户是否展示贵族
     */
    @SerializedName("is_noble_visiable")
    @JvmField
    var isNobleVisiable: Boolean = false

    /**
     * vip等级
     */
    @SerializedName("vip_level")
    @JvmField
    var vipLevel: Int = 0

    /**
     * 卡片信息
     */
    @SerializedName("card")
    @JvmField
    var cardInfo: CardInfoModel? = CardInfoModel()

    /**
     * 结婚状态
     */
    @SerializedName("marital_status")
    @JvmField
    var maritalStatus: Int = 0

    /**
     * 是否是认证用户
     */
    @SerializedName("is_verified")
    @JvmField
    var isVerified: Boolean = false

    /**
     * 用户认证的具体信息
     */
    @SerializedName("v_info")
    @JvmField
    var verifiedInfo: VerifiedInfoModel? = null

    /**
     * 是否匿名
     */
    @SerializedName("anonymous")
    @JvmField
    var anonymous: Boolean? = true

    /**
     * 是否是红v认证
     */
    var isRedVerify = verifiedInfo?.verifiedType == 2

    /**
     * 是否是蓝v认证
     */
    var isBlueVerify = verifiedInfo?.verifiedType == 1

    /**
     * Age type, compared against the NV_TYPE constants in the companion; the default of 0 matches
     * none of them, so isAdult stays false until this is set to 1.
     */
    @SerializedName("nv_type")
    @JvmField
    var nvType: Int = 0

    /**
     * 头像框
     */
    @SerializedName("portrait_pendant_info")
    @JvmField
    var portraitPendantInfo: PortraitPendantInfo? = null

    @SerializedName("sid")
    @JvmField
    var sid: Long = 0

    @SerializedName("super_sid")
    @JvmField
    var superSid: SuperSidModel? = null

    /**
     * 用户地址和距离
     */
    @SerializedName("distance")
    @JvmField
    var useLocationDistance: String? = null

    /**
     * vip等级信息
     */
    @SerializedName("vip_level_info")
    @JvmField
    var userVipLevelInfo: UserVipLevelInfo? = null

    /**
     * vip过期时间
     */
    @SerializedName("expire_time")
    @JvmField
    var vipExpireDate: Long = 0

    /**
     * 下一级vip等级
     */
    @SerializedName("next_level")
    @JvmField
    var nextVipLevel: Int = 0

    /**
     * 好友关系
     */
    @SerializedName("intimate_friend_list")
    @JvmField
    var intimateFriendList: List<ProfileFriendShipModel?>? = null

    /**
     * 是否展示求关注
     */
    @SerializedName("is_follow_show")
    @JvmField
    var isFollowShow: Boolean = false

    /**
     * 好友关系是否隐藏
     */
    @SerializedName("is_intimacy_hide")
    @JvmField
    var isIntimacyHide: Boolean = false

    /**
     * Sets text fields to empty strings and gives each nested model a fresh instance. verifiedInfo
     * is still null at this point, so both verify flags come out false, and they are not
     * recomputed if verifiedInfo changes later.
     */
    constructor() {
        stageName = ""
        avatar = ""
        nobleUserModel = NobleUserModel()
        userNameColorModel = UserNameColorModel()
        cardInfo = CardInfoModel()
        anonymous = true
        isRedVerify = verifiedInfo?.verifiedType == 2
        isBlueVerify = verifiedInfo?.verifiedType == 1
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any mismatch shifts every
     * later read. Because this() runs first, a nested model written as null keeps its default; for
     * example, a null nobleUserModel on write becomes a new NobleUserModel on read.
     */
    constructor(parcel: Parcel) : this() {
        userID = parcel.readString()
        stageName = parcel.readString()
        avatar = parcel.readString()
        // Each boolean travels as a single byte (1 or 0), and any nonzero byte reads back as true.
        hasAvatar = parcel.readByte() != 0.toByte()
        userLevel = parcel.readInt()
        isVip = parcel.readByte() != 0.toByte()
        isNoble = parcel.readByte() != 0.toByte()
        isNobleVisiable = parcel.readByte() != 0.toByte()
        (parcel.readParcelable<Parcelable>(NobleUserModel::class.java.classLoader) as? NobleUserModel)
            ?.let {
                nobleUserModel = it
            }
        (parcel.readParcelable<Parcelable>(UserNameColorModel::class.java.classLoader) as? UserNameColorModel)
            ?.let {
                userNameColorModel = it
            }
        vipLevel = parcel.readInt()

        maritalStatus = parcel.readInt()
        isVerified = parcel.readByte() != 0.toByte()
        verifiedInfo =
            parcel.readParcelable(VerifiedInfoModel::class.java.classLoader)
        portraitPendantInfo =
            parcel.readParcelable(PortraitPendantInfo::class.java.classLoader)
        (parcel.readParcelable<Parcelable>(CardInfoModel::class.java.classLoader) as? CardInfoModel)
            ?.let {
                cardInfo = it
            }
        // anonymous is read with readValue because it is nullable; a null written on the other
        // side stays null here instead of returning to the true default.
        anonymous = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        nvType = parcel.readInt()
        // The verify flags are restored from the parcel, not recomputed from verifiedInfo.
        isRedVerify = parcel.readByte() != 0.toByte()
        isBlueVerify = parcel.readByte() != 0.toByte()
        sid = parcel.readLong()
        useLocationDistance = parcel.readString()
        userVipLevelInfo =
            parcel.readParcelable(UserVipLevelInfo::class.java.classLoader)
        vipExpireDate = parcel.readLong()
        nextVipLevel = parcel.readInt()
        // A list written as null reads back as null, and the cast keeps the result typed as a
        // nullable list.
        intimateFriendList = parcel.readArrayList(ProfileFriendShipModel::class.java.classLoader) as? ArrayList<ProfileFriendShipModel?>
    }

    /**
     * Returns true at once for the same reference. Otherwise, only a UserModel with an equal
     * userID counts as equal, and two null userIDs also match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UserModel) return false

        return this.userID == other.userID
    }

    /**
     * Prefers the level from userVipLevelInfo and falls back to vipLevel when that info or its
     * level is null; for example, null info with vipLevel 3 gives 3.
     */
    fun getVipLevelValue(): Int {
        return userVipLevelInfo?.level ?: vipLevel
    }

    /**
     * Hashes userID only, in line with equals; a null userID hashes to 0.
     */
    override fun hashCode(): Int {
        return userID?.hashCode() ?: 0
    }

    /**
     * Returns true only when nvType is 1; the values 0, 2 and 3 all give false.
     */
    fun isAdult(): Boolean {
        return nvType == NV_TYPE_EIGHTEEN_PLUS
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which
     * Android looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<BaseUserModel> {
        /**
         * 18岁以上
         */
        const val NV_TYPE_EIGHTEEN_PLUS: Int = 1

        /**
         * 18岁以下
         */
        const val NV_TYPE_EIGHTEEN_MINUS: Int = 2

        /**
         * 18岁测试用户
         */
        const val NV_TYPE_EIGHTEEN_TEST: Int = 3
        /**
         * This helper and the pendant helpers below accept a null user or null nested data and
         * return 0 or an empty string in that case.
         */
        fun getVerifiedType(bean: UserModel?): Int {
            return bean?.verifiedInfo?.verifiedType ?: 0
        }

        fun getPendantType(bean: UserModel?): Int {
            return bean?.portraitPendantInfo?.type ?: 0
        }

        fun getPendantUrl(bean: UserModel?): String {
            return bean?.portraitPendantInfo?.url ?: ""
        }

        /**
         * Picks largeRes when isShowLargeRes is true and smallRes otherwise; a null anywhere along
         * the chain yields an empty string.
         */
        fun getPendantWebpUrl(bean: UserModel?, isShowLargeRes: Boolean = false): String {
            return if (isShowLargeRes) {
                bean?.portraitPendantInfo?.webpRes?.largeRes ?: ""
            }else{
                bean?.portraitPendantInfo?.webpRes?.smallRes ?: ""
            }
        }

        override fun createFromParcel(parcel: Parcel): BaseUserModel {
            return BaseUserModel(parcel)
        }

        override fun newArray(size: Int): Array<BaseUserModel?> {
            return arrayOfNulls(size)
        }

        /**
         * 获取日志上报的类型
         */
        fun getAdultContentLogType(
            grade: Int?,
        ): Int =
            grade ?: 0
    }

    override fun toString(): String {
        return "BaseUserModel(userID=$userID, stageName=$stageName, avatar=$avatar, hasAvatar=$hasAvatar, userLevel=$userLevel, isVip=$isVip, vipLevel=$vipLevel, maritalStatus=$maritalStatus, verifiedInfo=$verifiedInfo, portraitPendantInfo=$portraitPendantInfo)"
    }

    /**
     * The field order here is the contract that the Parcel constructor reads against, so any field
     * added or moved must change in both places at once.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userID)
        parcel.writeString(stageName)
        parcel.writeString(avatar)
        parcel.writeByte(if (hasAvatar) 1 else 0)
        parcel.writeInt(userLevel)
        parcel.writeByte(if (isVip) 1 else 0)
        parcel.writeByte(if (isNoble) 1 else 0)
        parcel.writeByte(if (isNobleVisiable) 1 else 0)
        parcel.writeParcelable(nobleUserModel, flags)
        parcel.writeParcelable(userNameColorModel, flags)
        parcel.writeInt(vipLevel)
        parcel.writeInt(maritalStatus)
        parcel.writeByte(if (isVerified) 1 else 0)
        parcel.writeParcelable(verifiedInfo, flags)
        parcel.writeParcelable(portraitPendantInfo, flags)
        parcel.writeParcelable(cardInfo, flags)
        parcel.writeValue(anonymous)
        parcel.writeInt(nvType)
        parcel.writeByte(if (isRedVerify) 1 else 0)
        parcel.writeByte(if (isBlueVerify) 1 else 0)
        parcel.writeLong(sid)
        parcel.writeString(useLocationDistance)
        parcel.writeParcelable(userVipLevelInfo, flags)
        parcel.writeLong(vipExpireDate)
        parcel.writeInt(nextVipLevel)
        parcel.writeList(intimateFriendList)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }
}
