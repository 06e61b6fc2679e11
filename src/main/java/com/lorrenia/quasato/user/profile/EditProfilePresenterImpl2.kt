/*
 * Implements the profile edit presenter. Network calls go through the shared API service with a
 * common transformer applied, and the rest turn a UserModel into item models for the avatar, info,
 * signature, education and career sections. The avatar path is extractCroppedBitmap, which decodes
 * the crop result and shrinks it, followed by uploadAvatar, which Base64-encodes the bitmap and
 * sends it for the current user. Info rows need the attached view's context. Each method is
 * bracketed by AppMethodBeat.i and AppMethodBeat.o calls with matching ids for method tracing.
 */
package com.lorrenia.quasato.user.profile

import android.content.Intent
import android.graphics.Bitmap
import com.tencent.matrix.trace.core.AppMethodBeat
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.framework.App
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.AvatarModel
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.network.ApiServiceHolder
import io.reactivex.Observable

class EditProfilePresenterImpl2 : EditProfilePresenter2() {
    override fun saveProfile(model: EditProfileModel): Observable<EmptyResponse> {
        AppMethodBeat.i(76616)
        // Nothing here subscribes; the caller receives the Observable and handles subscription and
        // results.
        val observable = ApiServiceHolder.service.editProfile(model).compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(76616)
        return observable
    }

    override fun uploadAvatar(bitmap: Bitmap): Observable<EmptyResponse> {
        AppMethodBeat.i(76623)
        val encodedBitmap = BitmapUtils2.toBase64(bitmap)
        // With no current user id, an empty string is passed as the id. The image is always
        // labelled image/jpeg with the tag profile.
        val observable = ApiServiceHolder.service.uploadAvatar(UserManager2.getCurrentUserId() ?: "", AvatarModel(encodedBitmap, "image/jpeg", "profile"))
            .compose(CacheTransformers.defaultTransformer())
        AppMethodBeat.o(76623)
        return observable
    }

    override fun extractCroppedBitmap(intent: Intent): Bitmap {
        AppMethodBeat.i(76628)
        // Reads the crop activity's result from the returned Intent; only the cropped image's Uri
        // is used.
        val cropResult = CropImage.getActivityResult(intent)
        val croppedUri = cropResult.uri
        val bitmap = MediaFileUtils.decodeBitmapFromUri(App.INSTANCE, croppedUri)
        // Passes the decoded bitmap through shrinkToMax with a limit of 1024, so uploadAvatar
        // receives the reduced bitmap rather than the full decode.
        val shrinkBitmap = BitmapUtils2.shrinkToMax(bitmap, 1024)
        AppMethodBeat.o(76628)
        return shrinkBitmap
    }

    override fun buildAvatarItem(model: UserModel): EditAvatarComponent.AvatarModel2 {
        AppMethodBeat.i(76619)
        val item = EditAvatarComponent.AvatarModel2()
        item.text = model.avatar
        item.verifiedInfo = model.verifiedInfo
        // The change button is shown only when the profile belongs to the current user.
        item.hideChangeButton = !UserManager2.isCurrentUser(model.userID)
        AppMethodBeat.o(76619)
        return item
    }

    override fun buildUserInfoItems(model: UserModel): ArrayList<UserInfoComponent.UserInfoModel> {
        AppMethodBeat.i(76636)
        val list = ArrayList<UserInfoComponent.UserInfoModel>()

        // With no attached view nothing is added, so the method returns an empty list.
        view?.context?.let {
            // Adds one row per array string, in array order. Each string serves as both the row
            // title and the key matched in fillUserInfoField.
            for (field in it.resources.getStringArray(R.array.g)) {
                val userInfoModel = UserInfoComponent.UserInfoModel()
                fillUserInfoField(field, model, userInfoModel)
                list.add(userInfoModel)
            }
        }

        AppMethodBeat.o(76636)
        return list
    }

    /**
     * Maps a localized info title to its field type and the user's value for it.
     */
    private fun fillUserInfoField(field: String, model: UserModel, userInfoModel: UserInfoComponent.UserInfoModel) {
        AppMethodBeat.i(76650)
        userInfoModel.title = field
        // Titles are compared with localized strings at runtime, so the array and these strings
        // must stay in step. The first matching branch wins. A title that matches none keeps only
        // its title, and type and content are not assigned here.
        when (field) {
            ResourceUtils.getString(R.string.B0) -> {
                userInfoModel.type = "user_id"
                userInfoModel.content = model.userID
            }
            ResourceUtils.getString(R.string.E0) -> {
                userInfoModel.type = "stagename"
                userInfoModel.content = model.stageName
            }
            ResourceUtils.getString(R.string.y0) -> {
                userInfoModel.type = "fullname"
                userInfoModel.content = model.fullName
            }
            ResourceUtils.getString(R.string.D1) -> {
                userInfoModel.type = "email"
                userInfoModel.content = model.email
            }
            ResourceUtils.getString(R.string.z0) -> {
                userInfoModel.type = "gender"
                // Gender codes outside 0 to 3 leave the content null.
                userInfoModel.content = getGenderText(model.gender)
            }
            ResourceUtils.getString(R.string.u0) -> {
                userInfoModel.type = "birthday"
                // Uses the birthday value's toString form, with no date formatting here.
                userInfoModel.content = model.birthday.toString()
            }
            ResourceUtils.getString(R.string.A0) -> {
                userInfoModel.type = "hometown"
                userInfoModel.content = model.hometown
            }
        }

        AppMethodBeat.o(76650)
    }

    override fun getGenderText(gender: Int): String? {
        AppMethodBeat.i(76654)
        // Codes 0 to 3 map to localized labels; any other code, for example 5, yields null.
        val genderText = when (gender) {
            0 -> ResourceUtils.getString(R.string.q0)
            1 -> ResourceUtils.getString(R.string.p0)
            2 -> ResourceUtils.getString(R.string.o0)
            3 -> ResourceUtils.getString(R.string.r0)
            else -> null
        }
        AppMethodBeat.o(76654)
        return genderText
    }

    override fun buildSignatureItem(model: UserModel): SignatureComponent.SignatureModel {
        AppMethodBeat.i(76640)
        val item = SignatureComponent.SignatureModel()
        // A null signature becomes an empty string, so the item never carries null.
        item.signature = model.signature ?: ""
        AppMethodBeat.o(76640)
        return item
    }

    override fun buildEducationItems(model: UserModel): ArrayList<EducationInfoComponent.EducationInfoItem> {
        AppMethodBeat.i(76659)
        val list = ArrayList<EducationInfoComponent.EducationInfoItem>()
        // The empty branch adds nothing; the ?. on forEach also covers a null list.
        when {
            ListUtils.isEmpty(model.education) -> {
            }
            else -> {
                // Adds one item per education entry, in order, with concentrations as the primary
                // text and school as the secondary text.
                model.education?.forEach {
                    val item = EducationInfoComponent.EducationInfoItem()
                    item.infoId = it.infoId
                    item.primaryText = it.concentrations
                    item.secondaryText = it.school
                    list.add(item)
                }
            }
        }
        AppMethodBeat.o(76659)
        return list
    }

    override fun buildCareerItems(model: UserModel): ArrayList<CareerInfoComponent.CareerItem> {
        AppMethodBeat.i(76666)
        val list = ArrayList<CareerInfoComponent.CareerItem>()
        when {
            ListUtils.isEmpty(model.career) -> {
            }
            else -> {
                // Adds one item per career entry, in order; the entry's infoId goes into the
                // item's position field.
                model.career?.forEach {
                    val item = CareerInfoComponent.CareerItem()
                    item.position = it.infoId
                    item.primaryText = it.careerPosition
                    item.secondaryText = it.careerCompany
                    list.add(item)
                }
            }
        }
        AppMethodBeat.o(76666)
        return list
    }

    /**
     * Returns the view interface class this presenter works with.
     */
    override fun getViewClass(): Class<*> {
        return EditProfileView2::class.java
    }


}
