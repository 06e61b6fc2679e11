/*
 * Carries one family invitation as a list cell model: who invited, what they said, the family, the
 * time, a code, a read flag and the invite id. Gson fills it from JSON, and it crosses Android
 * components as a Parcelable. The Parcel constructor hands off to the field constructor, reading
 * the fields in exactly the order writeToParcel writes them.
 */
package com.lorrenia.chatlib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.user.model.UserModel

class FamilyInviteInfoBean : BaseCellComponent.CellModel, Parcelable {
    constructor(
        user: UserModel?,//邀请他人用户信息
        text: String?,//邀请他人说的话
        defaultText: String?,//默认说的话
        family: FamilyInfoBean?,//哪个家族
        createTime: Long?,//创建时间
        code: String?,//请求码
        isRead: Boolean?,//是否已读
        info: String?,//请求的信息描述
        inviteId: Long?//邀请id
    ) : super() {
        // The properties declared below start as null, but those initializers run before this
        // constructor body, so the values passed in here are the ones kept.
        this.user = user
        this.text = text
        this.defaultText = defaultText
        this.family = family
        this.createTime = createTime
        this.code = code
        this.isRead = isRead
        this.info = info
        this.inviteId = inviteId

    }

    @SerializedName("user")
    var user: UserModel? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("default_text")
    var defaultText: String? = null

    @SerializedName("family")
    var family: FamilyInfoBean? = null

    @SerializedName("create_time")
    var createTime: Long? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("is_read")
    var isRead: Boolean? = null

    @SerializedName("info")
    var info: String? = null

    @SerializedName("invite_id")
    var inviteId: Long? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The nullable Long and Boolean fields go through writeValue, which stores a type tag so that
     * null survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.user, flags)
        dest.writeString(this.text)
        dest.writeString(this.defaultText)
        dest.writeParcelable(this.family, 0)
        dest.writeValue(this.createTime)
        dest.writeString(this.code)
        dest.writeValue(this.isRead)
        dest.writeString(this.info)
        dest.writeValue(this.inviteId)
    }

    /**
     * readValue gives back the boxed object or null. The casts to Long? and Boolean? depend on
     * writeValue having stored exactly those types in this order.
     */
    constructor(source: Parcel) : this(
        user = source.readParcelable<UserModel>(UserModel::class.java.classLoader),
        text = source.readString(),
        defaultText = source.readString(),
        family = source.readParcelable<FamilyInfoBean>(FamilyInfoBean::class.java.classLoader),
        createTime = source.readValue(Long::class.java.classLoader) as Long?,
        code = source.readString(),
        isRead = source.readValue(Boolean::class.java.classLoader) as Boolean?,
        info = source.readString(),
        inviteId = source.readValue(Long::class.java.classLoader) as Long?
    )

    companion object {
        // JvmField makes CREATOR a plain static field, which the Parcelable framework looks up by
        // reflection.
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyInviteInfoBean> =
            object : Parcelable.Creator<FamilyInviteInfoBean> {
                override fun createFromParcel(source: Parcel): FamilyInviteInfoBean =
                    FamilyInviteInfoBean(source)

                override fun newArray(size: Int): Array<FamilyInviteInfoBean?> = arrayOfNulls(size)
            }
    }
}
