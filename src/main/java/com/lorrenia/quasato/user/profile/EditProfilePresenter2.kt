/*
 * Declares the presenter contract for the profile edit screen, bound to EditProfileView2 through
 * BasePresenter. Its methods fall into three groups. Network calls return Observables for the
 * caller to subscribe to. A step turns a crop-result Intent into a Bitmap for uploadAvatar.
 * Builders turn one UserModel into the item models of each screen section.
 */
package com.lorrenia.quasato.user.profile

import android.content.Intent
import android.graphics.Bitmap
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.Observable

abstract class EditProfilePresenter2 : BasePresenter<EditProfileView2>() {

    abstract fun saveProfile(model: EditProfileModel): Observable<EmptyResponse>

    abstract fun uploadAvatar(bitmap: Bitmap): Observable<EmptyResponse>

    abstract fun extractCroppedBitmap(intent: Intent): Bitmap

    abstract fun buildAvatarItem(model: UserModel): EditAvatarComponent.AvatarModel2

    abstract fun buildUserInfoItems(model: UserModel): ArrayList<UserInfoComponent.UserInfoModel>

    abstract fun buildSignatureItem(model: UserModel): SignatureComponent.SignatureModel

    abstract fun getGenderText(gender: Int): String?

    abstract fun buildEducationItems(model: UserModel): ArrayList<EducationInfoComponent.EducationInfoItem>

    abstract fun buildCareerItems(model: UserModel): ArrayList<CareerInfoComponent.CareerItem>
}
