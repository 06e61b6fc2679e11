/*
 * Holds a user's profile page response, filled by Gson through the SerializedName keys, and lets
 * the object pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel stores no field
 * names. Only ten fields take part, so usher, xList, customProfilePage and both intimate fields
 * are back at their defaults after a round trip.
 */
package com.lorrenia.quasato.general.bean

import com.lorrenia.framework.utils.view.readBooleanExt
import com.lorrenia.framework.utils.view.writeBooleanExt
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.MyToolsModel
import com.lorrenia.quasato.user.model.ProfileIntimateFriendModel
import com.lorrenia.quasato.user.model.ProfileIntimateModel
import com.lorrenia.quasato.user.model.ShopInfoModel
import com.lorrenia.quasato.user.model.UserModel

open class UserProfileBean() : Parcelable {

    @SerializedName("user")
    var user: UserModel? = null

    @SerializedName("tab_list")
    var tabs: List<TabBean>? = null

    @SerializedName("medal_list")
    var medalList: List<MedalDataEntity>? = null

    @JvmField
    @SerializedName("mytools")
    var myToolsModel: MyToolsModel? = null

    @JvmField
    @SerializedName("shop_info")
    var mShopInfoModel: ShopInfoModel? = null

    @JvmField
    @SerializedName("entry_list")
    var mEntryBeanList: List<ProfileEntryBean>? = null

    @JvmField
    @SerializedName("vip_profile_anim")
    var visitAnim: ProfileAnimBean? = null

    /**
     * Without SerializedName, Gson matches the JSON key permission; the default 0 equals
     * PERMISSION_NORMAL.
     */
    var permission: Int = 0

    @SerializedName("usher")
    var usher: UsherBean? = null

    @JvmField
    @SerializedName("x_list")
    var xList: List<ProfileTitleItemBean>? = null

    @JvmField
    @SerializedName("duet_banner")
    var duetBanner: DuetBannerBean? = null

    @JvmField
    @SerializedName("is_support_search")
    var isSupportSearch = false

    @SerializedName("custom_profile_page")
    var customProfilePage: UserHeightVipProfileConfig? = null

    /**
     * False whenever customProfilePage is null; otherwise showHeightVip on that config decides.
     */
    val isHeightVip: Boolean
        get() {
            val page = customProfilePage ?: return false
            return page.showHeightVip()
        }

    /**
     * 亲密关系显示
     */
    @JvmField
    @SerializedName("intimate_friend")
    var intimateModel: ProfileIntimateModel? = null

    /**
     * 亲密关系列表
     */
    @JvmField
    @SerializedName("intimate_friend_list")
    var friendShipList: ProfileIntimateFriendModel? = null

    /**
     * Nulls are allowed: writeTypedList records a null list so createTypedArrayList returns null,
     * and writeParcelable records a null object so readParcelable returns null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(user, flags)
            writeTypedList(tabs)
            writeTypedList(medalList)
            writeParcelable(myToolsModel, flags)
            writeParcelable(mShopInfoModel, flags)
            writeTypedList(mEntryBeanList)
            writeInt(permission)
            // Paired with readBooleanExt in the constructor, so both helpers must agree on how the
            // flag is encoded.
            this.writeBooleanExt(isSupportSearch)
            writeParcelable(duetBanner, flags)
            writeParcelable(visitAnim, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in exactly the order writeToParcel wrote; adding or moving a field on one side only
     * shifts every later read onto the wrong data, e.g. permission would be read where a list was
     * written.
     */
    constructor(parcel: Parcel) : this() {
        with(parcel) {
            user = readParcelable(UserModel::class.java.classLoader)
            tabs = createTypedArrayList(TabBean.CREATOR)
            medalList = createTypedArrayList(MedalDataEntity.CREATOR)
            myToolsModel = readParcelable(MyToolsModel::class.java.classLoader)
            mShopInfoModel = readParcelable(ShopInfoModel::class.java.classLoader)
            mEntryBeanList = createTypedArrayList(ProfileEntryBean.CREATOR)
            permission = readInt()
            isSupportSearch = this.readBooleanExt()
            duetBanner = readParcelable(DuetBannerBean::class.java.classLoader)
            visitAnim = readParcelable(ProfileAnimBean::class.java.classLoader)
        }
    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds it as the class's static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<UserProfileBean> {
        override fun createFromParcel(parcel: Parcel): UserProfileBean {
            return UserProfileBean(parcel)
        }

        override fun newArray(size: Int): Array<UserProfileBean?> {
            return arrayOfNulls(size)
        }

        const val PERMISSION_NORMAL = 0
        const val PERMISSION_BLOCKED = 1
    }
}
