/*
 * Holds a user's profile, filled by Gson from the JSON keys named in @SerializedName, and carries
 * it between Android components as a Parcelable. The parcel layout is the base AdvanceUserModel
 * fields first, then this class's fields in one fixed sequence. The Parcel constructor reads and
 * writeToParcel writes in that same sequence, and CREATOR rebuilds an instance through that
 * constructor. The nested education, career, angels and room models are read and written through
 * their own Parcelable code.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.profile.CareerInfoModel
import com.lorrenia.quasato.user.profile.EducationInfoModel

@Keep
open class UserModel : AdvanceUserModel, Parcelable {

    var familyRoleId: Int? = null

    /**
     * Also left out of the parcel, so it is null in any instance built by CREATOR.
     */
    @SerializedName("usher")
    @JvmField
    var usher: UsherUserBean? = null //用于接待用户的model

    /**
     * The string fields start as empty strings, but after unparceling they hold whatever
     * readString returns, which is null when null was written.
     */
    @SerializedName("full_name")
    @JvmField
    var fullName: String? = ""

    @SerializedName("name")
    @JvmField
    var name: String? = ""

    @SerializedName("hometown")
    @JvmField
    var hometown: String? = ""

    @SerializedName("edu_list")
    @JvmField
    var education: List<EducationInfoModel>? = null

    @SerializedName("career_list")
    @JvmField
    var career: List<CareerInfoModel>? = null

    @SerializedName("cover_image")
    @JvmField
    var coverImage: String? = ""

    @SerializedName("background_image")
    @JvmField
    var backgroundImage: String? = ""

    @SerializedName("follower_count")
    @JvmField
    var followerCount: Int = 0

    @SerializedName("followee_count")
    @JvmField
    var followeeCount: Int = 0


    @SerializedName("song_count")
    @JvmField
    var songCount: Int = 0

    @SerializedName("recording_count")
    @JvmField
    var recordingCount: Int = 0

    @SerializedName("is_email_verified")
    @JvmField
    var isEmailVerify: Boolean = false

    @SerializedName("should_verify_age")
    @JvmField
    var isNeedAgeVerify: Boolean = false

    @SerializedName("is_public")
    @JvmField
    var isPublic: Boolean = true

    @SerializedName("angels_info")
    @JvmField
    var angelsInfo: AngelsInfoModel? = null

    @SerializedName("age")
    @JvmField
    var age: String? = null

    @SerializedName("is_new_user")
    @JvmField
    var isNewUser: Boolean? = null

    @SerializedName("room")
    var room: UserRoomModel? = null

    constructor() : super()

    /**
     * super(parcel) must consume the base fields first. Any added field has to go at the same
     * position here and in writeToParcel, or every later value is misread.
     */
    constructor(parcel: Parcel) : super(parcel) {
        fullName = parcel.readString()
        name = parcel.readString()
        hometown = parcel.readString()
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        education = parcel.createTypedArrayList(EducationInfoModel.CREATOR)
        career = parcel.createTypedArrayList(CareerInfoModel.CREATOR)
        coverImage = parcel.readString()
        backgroundImage = parcel.readString()
        followerCount = parcel.readInt()
        followeeCount = parcel.readInt()
        songCount = parcel.readInt()
        recordingCount = parcel.readInt()
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isEmailVerify = parcel.readByte() != 0.toByte()
        isNeedAgeVerify = parcel.readByte() != 0.toByte()
        isPublic = parcel.readByte() != 0.toByte()
        angelsInfo = parcel.readParcelable(AngelsInfoModel::class.java.classLoader)
        age = parcel.readString()
        // readValue keeps all three states of the nullable flag. The as? cast yields null both for
        // a written null and for any non-Boolean value.
        isNewUser = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        room = parcel.readParcelable(UserRoomModel::class.java.classLoader)
    }


    /**
     * Prepends the base class text; familyRoleId, usher, isNewUser and room are not included.
     */
    override fun toString(): String {
        return super.toString() + "UserModel(fullName=$fullName, name=$name, hometown=$hometown, education=$education, career=$career, " +
                "coverImage=$coverImage, backgroundImage=$backgroundImage, followerCount=$followerCount, followeeCount=$followeeCount, songCount=$songCount, " +
                "recordingCount=$recordingCount, isEmailVerify=$isEmailVerify, isNeedAgeVerify=$isNeedAgeVerify, isPublic=$isPublic, angelsInfo=$angelsInfo, age=$age)"
    }

    /**
     * A subclass overriding this must call super first and mirror the same order in its own Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(fullName)
        parcel.writeString(name)
        parcel.writeString(hometown)
        parcel.writeTypedList(education)
        parcel.writeTypedList(career)
        parcel.writeString(coverImage)
        parcel.writeString(backgroundImage)
        parcel.writeInt(followerCount)
        parcel.writeInt(followeeCount)
        parcel.writeInt(songCount)
        parcel.writeInt(recordingCount)
        parcel.writeByte(if (isEmailVerify) 1 else 0)
        parcel.writeByte(if (isNeedAgeVerify) 1 else 0)
        parcel.writeByte(if (isPublic) 1 else 0)
        parcel.writeParcelable(angelsInfo, flags)
        parcel.writeString(age)
        parcel.writeValue(isNewUser)
        parcel.writeParcelable(room, flags)
    }

    /**
     * Zero declares that the parcel contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Always builds a plain UserModel, so a subclass that adds parcel fields needs its own creator
     * to be restored as that subclass.
     */
    companion object CREATOR : Parcelable.Creator<UserModel> {
        override fun createFromParcel(parcel: Parcel): UserModel {
            return UserModel(parcel)
        }

        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }
    }
}
