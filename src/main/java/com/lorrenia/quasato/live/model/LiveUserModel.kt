/*
 * Represents a user in live features by adding Gson-mapped live fields to UserModel, and reads
 * name, avatar and id through getters that prefer the UserModel value and fall back to the live
 * one. Parcelling writes the UserModel part first and then seven live fields, which the Parcel
 * constructor reads back in the same order. buildLiveUserModel fills a new instance from
 * UserManager2's current user.
 */
package com.lorrenia.quasato.live.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel

@Keep
open class LiveUserModel : UserModel {
    //直播相关字段
    @SerializedName("uid")
    @JvmField
    var uid: String? = ""

    @SerializedName("nick")
    @JvmField
    var nick: String? = null

    @SerializedName("portrait")
    @JvmField
    var portrait: String? = null

    @SerializedName("is_pking")
    @JvmField
    var pkStatus: Int = 0

    @SerializedName(value = "live_id")
    @JvmField
    var liveId: String? = null

    @SerializedName(value = "online_users")
    @JvmField
    var onlineNumber: Int = 0

    @SerializedName("pk_id")
    @JvmField
    var pkId: String? = null

    /**
     * This field and liveFamilyEnterModel are not written to the Parcel, so a parcelled copy comes
     * back with false and null.
     */
    @SerializedName("is_verified_anchor")
    @JvmField
    var isVerifiedAnchor: Boolean = false

    @SerializedName("live_family_enter")
    @JvmField
    var liveFamilyEnterModel: LiveFamilyEnterModel? = null

    /**
     * TextUtils.isEmpty treats null and empty alike, so with stageName "" and name "Ann" the
     * result is "Ann"; nick is used only when both are empty.
     */
    val nickName: String?
        get() {
            return if (!TextUtils.isEmpty(stageName)) stageName else if (!TextUtils.isEmpty(name)) name else nick
        }

    val profileImage: String?
        get() {
            return if (!TextUtils.isEmpty(avatar)) avatar else portrait
        }

    /**
     * Prefers userID, returning uid only when userID is null or empty.
     */
    fun getUid(): String? {
        return if (!TextUtils.isEmpty(userID)) userID else uid
    }

    /**
     * Returns -1 when verifiedInfo or its verifiedType is null, otherwise that verifiedType.
     */
    val verifiedType: Int
        get() {
            return if (verifiedInfo != null && verifiedInfo?.verifiedType != null) (if (verifiedInfo != null) verifiedInfo!!.verifiedType else -1)!! else -1
        }

    constructor() {

    }

    /**
     * Reads UserModel's data first, then the live fields in exactly the order writeToParcel writes
     * them; adding a field means changing both places.
     */
    constructor(parcel: Parcel) : super(parcel) {

        uid = parcel.readString()
        nick = parcel.readString()
        portrait = parcel.readString()
        pkStatus = parcel.readInt()

        liveId = parcel.readString()
        onlineNumber = parcel.readInt()
        pkId = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(uid)
        parcel.writeString(nick)
        parcel.writeString(portrait)
        parcel.writeInt(pkStatus)

        parcel.writeString(liveId)
        parcel.writeInt(onlineNumber)
        parcel.writeString(pkId)
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects, so the
     * companion carries that name.
     */
    companion object CREATOR : Parcelable.Creator<LiveUserModel> {
        override fun createFromParcel(parcel: Parcel): LiveUserModel {
            return LiveUserModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveUserModel?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun buildLiveUserModel(): LiveUserModel {
            // With no current user, the method returns a model holding only default values.
            val userModel: UserModel? = UserManager2.getCurrentUser()
            val liveUserModel = LiveUserModel()
            if (userModel != null) {
                // 需要用到以下字段
                liveUserModel.uid = userModel.userID
                // Each value goes to both the UserModel field and its live twin, so getUid,
                // nickName and profileImage give the same answer whichever side they read.
                liveUserModel.userID = liveUserModel.uid
                liveUserModel.stageName = userModel.stageName
                liveUserModel.nick = liveUserModel.stageName
                liveUserModel.avatar = userModel.avatar
                liveUserModel.portrait = liveUserModel.avatar
                liveUserModel.signature = userModel.signature
                liveUserModel.gender = userModel.gender
                liveUserModel.verifiedInfo = userModel.verifiedInfo
                liveUserModel.portraitPendantInfo = userModel.portraitPendantInfo
                // Starlight comes from GiftBackpackState.coins, not from the current user.
                liveUserModel.starlight = GiftBackpackState.coins
                liveUserModel.userNameColorModel = userModel.userNameColorModel
                liveUserModel.nobleUserModel = userModel.nobleUserModel
                liveUserModel.isNoble = userModel.isNoble
                liveUserModel.isNobleVisiable = userModel.isNobleVisiable
                liveUserModel.cardInfo = userModel.cardInfo
            }
            return liveUserModel
        }
    }
}
