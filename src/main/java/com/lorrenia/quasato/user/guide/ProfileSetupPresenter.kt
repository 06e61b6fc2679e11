/*
 * Abstract presenter for the profile setup step. Most methods return Observables that wrap
 * requests for avatar upload, stage-name suggestions, profile edits, invite-code checks,
 * registration info and the eighteen-plus setting, and the caller subscribes to them.
 * getCroppedBitmap instead turns a crop result Intent into a Bitmap for upload.
 */
package com.lorrenia.quasato.user.guide

import android.content.Intent
import android.graphics.Bitmap
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.user.guide.model.GuideInfo2
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.model.EighteenPlusSettingConfigModel
import com.lorrenia.quasato.user.model.NuxRegisterUserModel
import com.lorrenia.quasato.user.model.SuggestStageNameModel
import io.reactivex.Observable

abstract class ProfileSetupPresenter : BasePresenter<ProfileSetupView>() {
    abstract fun uploadAvatar(bitmap: Bitmap): Observable<EmptyResponse>

    abstract fun getSuggestStageName2(stageName: String): Observable<SuggestStageNameModel>

    abstract fun editProfile2(model: EditProfileModel): Observable<EmptyResponse>

    abstract fun checkInviteCode2(code: String): Observable<GuideInfo2>

    abstract fun getRegisterUserInfo2(): Observable<NuxRegisterUserModel>

    abstract fun getEighteenPlusSetting2(): Observable<EighteenPlusSettingConfigModel>
    abstract fun getCroppedBitmap(data: Intent): Bitmap

}
