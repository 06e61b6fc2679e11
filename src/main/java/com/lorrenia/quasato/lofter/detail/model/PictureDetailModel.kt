/*
 * Carries a picture, its user and a log record between Android components as a Parcelable, with
 * the picture and user fields also filled from JSON under the keys "image" and "user".
 * writeToParcel writes the three fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The copy constructor takes over only the
 * picture and the user and leaves logRecordBean null.
 */
package com.lorrenia.quasato.lofter.detail.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.user.model.UserModel

class PictureDetailModel() : Parcelable {

    private val TAG: String = this.javaClass.simpleName

    @JvmField
    @SerializedName("image")
    var pictureModel: PictureModel? = null

    @JvmField
    @SerializedName("user")
    var user: UserModel? = null

    var logRecordBean: LogRecordBean? = null

    /**
     * The write order here must match the read order in the Parcel constructor, or the fields are
     * read back as the wrong types.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(pictureModel, flags)
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(logRecordBean, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Only the references are copied, so the new instance shares the same PictureModel and
     * UserModel objects as the source.
     */
    constructor(pictureDetailModel: PictureDetailModel) : this() {
        this.pictureModel = pictureDetailModel.pictureModel
        this.user = pictureDetailModel.user
    }

    constructor(parcel: Parcel) : this() {
        pictureModel = parcel.readParcelable(PictureModel::class.java.classLoader)
        user = parcel.readParcelable(UserModel::class.java.classLoader)
        logRecordBean = parcel.readParcelable(LogRecordBean::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<PictureDetailModel> {
        override fun createFromParcel(parcel: Parcel): PictureDetailModel {
            return PictureDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<PictureDetailModel?> {
            return arrayOfNulls(size)
        }
    }

}
