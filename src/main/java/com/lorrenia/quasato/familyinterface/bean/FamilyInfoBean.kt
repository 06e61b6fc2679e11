/*
 * Holds a family's profile as Gson parses it from JSON, and passes it between Android components
 * as a Parcelable. The top-level bean stores the profile text, member counts, level, experience
 * entries, the viewer's role and user lists. The nested beans each write and read their own Parcel
 * data. writeToParcel and Creator.createFromParcel must stay in the same field order. Nullable
 * values carry a 1/0 presence int first, and lists carry that flag and then a size. The getters
 * pick free or paid experience entries and pass role checks to RoleBean, giving 0 or false when
 * data is missing.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.model.FamilyTitle
import com.lorrenia.quasato.user.model.UserModel

/**
 * The constructor parameter order is the order in which createFromParcel passes values it reads
 * from the Parcel. So a new field has to be added at the same position in the constructor,
 * writeToParcel and createFromParcel. The joinType values match JOIN_TYPE_REVIEW (1) and
 * JOIN_TYPE_AUTO (2) in the companion.
 */
data class FamilyInfoBean constructor(
        @SerializedName("family_id") val id: String?,
        @SerializedName("family_name") val name: String?,
        @SerializedName("slogan") val slogan: String?,
        @SerializedName("desc") val desc: String?,
        @SerializedName("cover_url") val coverUrl: String?,
        @SerializedName("creator") val creator: UserModel?,
        @SerializedName("online_num") val onlineCount: Int,
        @SerializedName("member_num") var totalCount: Int,
        @SerializedName("max_member_num") val maxCount: Int,
        @SerializedName("rank") val rank: Int?,
        @SerializedName("family_level") val level: LevelBean?,
        @SerializedName("family_level_link") val levelLink: String?,
        @SerializedName("family_exp") val exp: List<ExpBean>?,
        @SerializedName("role") val role: RoleBean?,
        @SerializedName("group_id") val groupId: String?,
        @SerializedName("online_users") val onLineUsers: List<UserModel>?,
        @SerializedName("reason") val reason: Reason?,
        @SerializedName("share_link") val shareLink: String?,
        @SerializedName("icon") var icon: String?,
        @SerializedName("android_background") var androidBackground: String?,
        @SerializedName("background") var background: String?,
        @SerializedName("has_title") var hasTitle: Boolean?,
        @SerializedName("title") var familyTitle: FamilyTitle?,
        @SerializedName("real_country") var familyCountry: String?,
        @SerializedName("province") var familyProvince: String?,
        @SerializedName("label") var familyLabel: FamilyLabel?,
        @SerializedName("family_tags") var familyTags: ArrayList<CreateFamilyInfo.FamilyTag>?,
        @SerializedName("join_type") var joinType: Int?, //加入类型 1：申请加入 2：自动加入
        @SerializedName("is_mingxing") var isStarFamily: Boolean = false, //是否是明星家族
        @SerializedName("mingxing_desc_url") var starFamilyDescUrl: String?, //明星家族简介url
        @SerializedName("is_agency_family") var isAgencyFamily: Boolean?, //是否是公会
        @SerializedName("member_users") var memberUsers: List<UserModel>? //家族成员列表
) : Parcelable {

    // Uses the first ExpBean whose type is TYPE_TODAY_FREE, so a duplicate entry of that type is
    // ignored. A null list, an empty list or no match gives 0. Example: exp = [(type 2, value 50,
    // limit 100), (type 1, value 30, limit 200)] gives 200 here.
    fun getFreeExpLimit(): Int {
        AppMethodBeat.i(103116)
        var limit = exp?.firstOrNull { it.type == ExpBean.TYPE_TODAY_FREE }?.limit ?: 0
        AppMethodBeat.o(103116)
        return limit
    }

    // Uses the same first-match lookup as getFreeExpLimit but returns the entry's value. With the
    // example list above the result is 30, and the result is 0 when there is no free entry.
    fun getFreeExpValue(): Int {
        AppMethodBeat.i(103118)
        var value = exp?.firstOrNull { it.type == ExpBean.TYPE_TODAY_FREE }?.value ?: 0
        AppMethodBeat.o(103118)
        return value
    }

    // Looks up the first TYPE_TODAY_PAID entry. With the example list above the limit is 100, and
    // it is 0 when exp is null or has no paid entry.
    fun getPaidExpLimit(): Int {
        AppMethodBeat.i(103119)
        var limit = exp?.firstOrNull { it.type == ExpBean.TYPE_TODAY_PAID }?.limit ?: 0
        AppMethodBeat.o(103119)
        return limit
    }

    // Returns the value of the paid entry, which is 50 in the example above, or 0 when no paid
    // entry exists.
    fun getPaidExpValue(): Int {
        AppMethodBeat.i(103122)
        var value = exp?.firstOrNull { it.type == ExpBean.TYPE_TODAY_PAID }?.value ?: 0
        AppMethodBeat.o(103122)
        return value
    }

    // Each role query passes the check to RoleBean and treats a missing role as false, so a bean
    // without a role answers false to all of them.
    fun isOwner(): Boolean {
        AppMethodBeat.i(103102)
        var owner = role?.isOwner() ?: false
        AppMethodBeat.o(103102)
        return owner
    }

    // Verified (40) is a separate role id. RoleBean.isInFamily does not count it, so a verified
    // role answers false to isInFamily.
    fun isVerified(): Boolean {
        AppMethodBeat.i(103105)
        var isVerified = role?.isVerified() ?: false
        AppMethodBeat.o(103105)
        return isVerified
    }

    fun isElder(): Boolean {
        AppMethodBeat.i(103107)
        var isElder = role?.isElder() ?: false
        AppMethodBeat.o(103107)
        return isElder
    }

    fun isAdmin(): Boolean {
        AppMethodBeat.i(103108)
        var isAdmin = role?.isAdmin() ?: false
        AppMethodBeat.o(103108)
        return isAdmin
    }

    fun isMember(): Boolean {
        AppMethodBeat.i(103110)
        var isMember = role?.isMember() ?: false
        AppMethodBeat.o(103110)
        return isMember
    }

    // True only for role id 100 (FAMILY_ROLE_APPLYING). That id is also left out of isInFamily.
    fun isApplying(): Boolean {
        AppMethodBeat.i(103112)
        var isApplying = role?.isApplying() ?: false
        AppMethodBeat.o(103112)
        return isApplying
    }

    // True for role ids 1, 10, 20 and 30. It is false for 0, 40, 100, any other id or a null role.
    fun isInFamily(): Boolean {
        AppMethodBeat.i(103114)
        var isInFamily = role?.isInFamily() ?: false
        AppMethodBeat.o(103114)
        return isInFamily
    }

    // The role ids are compared with RoleBean.type. The join types are the values that joinType
    // holds.
    companion object {
        const val FAMILY_ROLE_UNKNOWN = 0
        const val FAMILY_ROLE_NORMAL = 1
        const val FAMILY_ROLE_ADMIN = 10
        const val FAMILY_ROLE_ELDER = 20
        const val FAMILY_ROLE_OWNER = 30
        const val FAMILY_ROLE_VERIFIED = 40
        const val FAMILY_ROLE_APPLYING = 100
        const val JOIN_TYPE_REVIEW = 1
        const val JOIN_TYPE_AUTO = 2

        @JvmField
        val CREATOR: Parcelable.Creator<FamilyInfoBean> = FamilyInfoBean.Creator()
    }

    class Creator : Parcelable.Creator<FamilyInfoBean> {
        override fun createFromParcel(parcel: Parcel): FamilyInfoBean {
            AppMethodBeat.i(103056)
            // Reads values in the exact order writeToParcel writes them. Where a presence flag was
            // written, it reads the flag first and then the value only if the flag is nonzero.
            // List fields read the flag, then a count, then that many elements. The creator and
            // the title use readParcelable, which handles null on its own, so they have no flag.
            // isStarFamily is one plain int, where nonzero means true.
            val familyInfoBean = FamilyInfoBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(FamilyInfoBean::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) LevelBean.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) ArrayList<ExpBean>().apply { repeat(parcel.readInt()) { add(ExpBean.CREATOR.createFromParcel(parcel)) } } else null,
                    if (parcel.readInt() != 0) RoleBean.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) ArrayList<UserModel>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable(FamilyInfoBean::class.java.classLoader)!!) } } else null,
                    if (parcel.readInt() != 0) Reason.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readParcelable(FamilyInfoBean::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) FamilyLabel.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) ArrayList<CreateFamilyInfo.FamilyTag>().apply { repeat(parcel.readInt()) { add(CreateFamilyInfo.FamilyTag.CREATOR.createFromParcel(parcel)) } } else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) ArrayList<UserModel>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable(FamilyInfoBean::class.java.classLoader)!!) } } else null
            )
            AppMethodBeat.o(103056)
            return familyInfoBean
        }

        /**
         * Meets the Parcelable.Creator contract by returning a typed array of the requested size,
         * filled with nulls.
         */
        override fun newArray(size: Int): Array<FamilyInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    // Returns 0 because none of the fields is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the fields in constructor order. Each write here must match one read in
    // Creator.createFromParcel; a skipped or reordered write shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(103174)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(slogan)
        parcel.writeString(desc)
        parcel.writeString(coverUrl)
        parcel.writeParcelable(creator, flags)
        parcel.writeInt(onlineCount)
        parcel.writeInt(totalCount)
        parcel.writeInt(maxCount)
        // Nullable ints use a presence flag. For example, rank = 5 writes the ints 1 and 5, and a
        // null rank writes only 0.
        if (rank != null) {
            parcel.writeInt(1)
            parcel.writeInt(rank)
        } else {
            parcel.writeInt(0)
        }
        // The nested bean writes its fields directly, without a class name. So the reader calls
        // LevelBean.CREATOR itself after it sees the flag.
        if (level != null) {
            parcel.writeInt(1)
            level.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(levelLink)
        // Writes a list as flag, size, then the entries. For example, two ExpBeans produce 1, 2
        // and then three ints for each entry.
        if (exp != null) {
            parcel.writeInt(1)
            parcel.run {
                writeInt(exp.size)
                exp.forEach {
                    it.writeToParcel(this, 0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        // RoleBean is written inline behind a flag, in the same way as level.
        if (role != null) {
            parcel.writeInt(1)
            role.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(groupId)
        // Users are written with writeParcelable, which records the class. This is why the reader
        // uses readParcelable with a class loader rather than a fixed CREATOR.
        if (onLineUsers != null) {
            parcel.writeInt(1)
            parcel.run {
                writeInt(onLineUsers.size)
                onLineUsers.forEach {
                    parcel.writeParcelable(it, flags)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        // The nested Reason writes its own type, icon, text and user list after the flag.
        if (reason != null) {
            parcel.writeInt(1)
            reason.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(shareLink)
        parcel.writeString(icon)
        parcel.writeString(androidBackground)
        parcel.writeString(background)
        // A nullable Boolean is stored as two ints so that all three states come back: null writes
        // 0, true writes 1 then 1, and false writes 1 then 0.
        if (hasTitle != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (hasTitle == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // Written with writeParcelable, which handles null itself, so no presence flag comes
        // before it.
        parcel.writeParcelable(familyTitle, flags)
        parcel.writeString(familyCountry)
        parcel.writeString(familyProvince)
        // familyLabel is a mutable property, so Kotlin cannot smart-cast it after the null check,
        // and !! is used to reach the value.
        if (familyLabel != null) {
            parcel.writeInt(1)
            familyLabel!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // Uses the same flag, size and entries layout as exp. Each FamilyTag writes itself inline.
        if (familyTags != null) {
            parcel.writeInt(1)
            parcel.run {
                writeInt(familyTags!!.size)
                familyTags!!.forEach {
                    it.writeToParcel(this, 0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        // joinType is a mutable nullable Int, so it uses the flag-then-value pattern with !! after
        // the check.
        if (joinType != null) {
            parcel.writeInt(1)
            parcel.writeInt(joinType!!)
        } else {
            parcel.writeInt(0)
        }
        // isStarFamily cannot be null, so no flag is written, just 1 for true and 0 for false.
        parcel.writeInt(if (isStarFamily) 1 else 0)

        parcel.writeString(starFamilyDescUrl)

        // Uses the same three-state encoding as hasTitle.
        if (isAgencyFamily != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isAgencyFamily == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        // Member users are written like onLineUsers: a flag and a size, then one writeParcelable
        // for each user.
        if (memberUsers != null) {
            parcel.writeInt(1)
            parcel.run {
                writeInt(memberUsers!!.size)
                memberUsers!!.forEach {
                    parcel.writeParcelable(it, flags)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        AppMethodBeat.o(103174)
    }

    // The family level number and its icon. They are written as an int and then a string, and the
    // Creator reads them back in that order.
    data class LevelBean constructor(
            @SerializedName("level") val level: Int,
            @SerializedName("icon") val icon: String?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LevelBean> = LevelBean.Creator()
        }

        class Creator : Parcelable.Creator<LevelBean> {
            override fun createFromParcel(parcel: Parcel): LevelBean {
                AppMethodBeat.i(103067)
                val levelBean = LevelBean(parcel.readInt(), parcel.readString())
                AppMethodBeat.o(103067)
                return levelBean
            }

            override fun newArray(size: Int): Array<LevelBean?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(103086)
            parcel.writeInt(level)
            parcel.writeString(icon)
            AppMethodBeat.o(103086)
        }
    }

    // One experience entry. type marks it as today-free (1) or today-paid (2), value is the
    // current amount and limit is the cap. The fields come from the JSON keys "t", "exp" and
    // "limit".
    data class ExpBean constructor(
            @SerializedName("t") val type: Int,
            @SerializedName("exp") val value: Int,
            @SerializedName("limit") val limit: Int
    ) : Parcelable {

        companion object {
            const val TYPE_TODAY_FREE = 1
            const val TYPE_TODAY_PAID = 2

            @JvmField
            val CREATOR: Parcelable.Creator<ExpBean> = ExpBean.Creator()
        }

        /**
         * Reads the three ints as type, value and limit, the same order writeToParcel uses.
         */
        class Creator : Parcelable.Creator<ExpBean> {
            override fun createFromParcel(parcel: Parcel): ExpBean {
                AppMethodBeat.i(103055)
                val expBean = ExpBean(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                )
                AppMethodBeat.o(103055)
                return expBean
            }

            override fun newArray(size: Int): Array<ExpBean?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(103070)
            parcel.writeInt(type)
            parcel.writeInt(value)
            parcel.writeInt(limit)
            AppMethodBeat.o(103070)
        }
    }

    // A typed entry with an icon, a text and an optional list of related users taken from the JSON
    // key "users".
    data class Reason constructor(
            @SerializedName("t") val type: Int,
            @SerializedName("icon") val icon: String?,
            @SerializedName("text") val text: String?,
            @SerializedName("users") val relationUsers: List<UserModel>?
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Reason> = Reason.Creator()
        }

        class Creator : Parcelable.Creator<Reason> {
            /**
             * Mirrors Reason.writeToParcel: the type, two strings, then a flag, and if the flag is
             * set a count followed by that many users read with readParcelable.
             */
            override fun createFromParcel(parcel: Parcel): Reason {
                AppMethodBeat.i(103077)
                val reason = Reason(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) ArrayList<UserModel>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable(Reason::class.java!!.getClassLoader())!!) } } else null
                )
                AppMethodBeat.o(103077)
                return reason
            }

            override fun newArray(size: Int): Array<Reason?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The user list uses the same flag, size and writeParcelable layout as the user lists in
         * the outer bean.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(103098)
            parcel.writeInt(type)
            parcel.writeString(icon)
            parcel.writeString(text)
            if (relationUsers != null) {
                parcel.writeInt(1)
                parcel.run {
                    writeInt(relationUsers.size)
                    relationUsers.forEach {
                        parcel.writeParcelable(it, flags)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
            AppMethodBeat.o(103098)
        }
    }

    // A label with an optional int type, an icon and a deeplink string. Because type is nullable,
    // it is written behind a presence flag.
    data class FamilyLabel constructor(
            @SerializedName("type") val type: Int?,
            @SerializedName("icon") val icon: String?,
            @SerializedName("deeplink") val deeplink: String?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FamilyLabel> = FamilyLabel.Creator()
        }

        class Creator : Parcelable.Creator<FamilyLabel> {
            /**
             * Reads the type flag first, then the type only if the flag is set, then icon and
             * deeplink.
             */
            override fun createFromParcel(parcel: Parcel): FamilyLabel {
                AppMethodBeat.i(103061)
                val familyLabel = FamilyLabel(
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString()
                )
                AppMethodBeat.o(103061)
                return familyLabel
            }

            override fun newArray(size: Int): Array<FamilyLabel?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(103084)
            if (type != null) {
                parcel.writeInt(1)
                parcel.writeInt(type!!)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(icon)
            parcel.writeString(deeplink)
            AppMethodBeat.o(103084)
        }
    }

    // The viewer's role in the family. type comes from the JSON key "role_id" and is compared with
    // the FAMILY_ROLE_* constants of the outer class.
    data class RoleBean constructor(
            @SerializedName("role_id") val type: Int,
            @SerializedName("role_name") val name: String?
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RoleBean> = RoleBean.Creator()

            /**
             * Works on a raw role id without a RoleBean and gives the same result as the instance
             * isInFamily. A null id matches no constant and returns false.
             */
            fun isInFamily(roleId: Int?): Boolean {
                AppMethodBeat.i(103087)
                var inFamily = (roleId == FAMILY_ROLE_NORMAL) || (roleId == FAMILY_ROLE_ADMIN) || (roleId == FAMILY_ROLE_ELDER) || (roleId == FAMILY_ROLE_OWNER)
                AppMethodBeat.o(103087)
                return inFamily
            }

            /**
             * Static counterpart of the instance isMember: true only when the id equals
             * FAMILY_ROLE_NORMAL (1).
             */
            fun isMember(roleId: Int?): Boolean {
                AppMethodBeat.i(103089)
                var member = roleId == FAMILY_ROLE_NORMAL
                AppMethodBeat.o(103089)
                return member
            }
        }

        class Creator : Parcelable.Creator<RoleBean> {
            override fun createFromParcel(parcel: Parcel): RoleBean {
                AppMethodBeat.i(103092)
                val roleBean = RoleBean(
                        parcel.readInt(),
                        parcel.readString()
                )
                AppMethodBeat.o(103092)
                return roleBean
            }

            override fun newArray(size: Int): Array<RoleBean?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes type and then name, matching the order Creator.createFromParcel reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(103120)
            parcel.writeInt(type)
            parcel.writeString(name)
            AppMethodBeat.o(103120)
        }

        /**
         * Each role check is an exact equality, so roles do not imply one another. For example, an
         * owner (30) is false for isAdmin and isMember.
         */
        fun isOwner(): Boolean {
            return type == FAMILY_ROLE_OWNER
        }

        fun isVerified(): Boolean {
            return type == FAMILY_ROLE_VERIFIED
        }

        fun isElder(): Boolean {
            return type == FAMILY_ROLE_ELDER
        }

        fun isAdmin(): Boolean {
            return type == FAMILY_ROLE_ADMIN
        }

        fun isMember(): Boolean {
            return type == FAMILY_ROLE_NORMAL
        }

        fun isApplying(): Boolean {
            return type == FAMILY_ROLE_APPLYING
        }

        /**
         * Combines the four member-level checks, so ids 1, 10, 20 and 30 give true. For example,
         * type 40 (verified) or 100 (applying) gives false.
         */
        fun isInFamily(): Boolean {
            AppMethodBeat.i(103100)
            var inFamily = (isMember() || isAdmin() || isElder() || isOwner())
            AppMethodBeat.o(103100)
            return inFamily
        }
    }

}
