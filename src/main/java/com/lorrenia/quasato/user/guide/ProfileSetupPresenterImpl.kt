/*
 * Implements the profile setup presenter by forwarding each request to HttpClient.API and applying
 * CacheTransformers.defaultTransformer to the returned Observable. Nothing is subscribed here, so
 * handling results and errors is left to the caller. The avatar path base64-encodes a bitmap
 * first, and getCroppedBitmap prepares that bitmap from the crop screen's result.
 */
package com.lorrenia.quasato.user.guide

import android.content.Intent
import android.graphics.Bitmap
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.framework.App
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.guide.model.GuideCode
import com.lorrenia.quasato.user.guide.model.GuideInfo2
import com.lorrenia.quasato.user.model.AvatarModel
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.model.EighteenPlusSettingConfigModel
import com.lorrenia.quasato.user.model.NuxRegisterUserModel
import com.lorrenia.quasato.user.model.SuggestStageNameModel
import com.lorrenia.quasato.user.network.HttpClient
import io.reactivex.Observable

class ProfileSetupPresenterImpl : ProfileSetupPresenter() {
    override fun getViewClass(): Class<*> {
        return ProfileSetupView::class.java
    }

    override fun uploadAvatar(bitmap: Bitmap): Observable<EmptyResponse> {
        // The bitmap is sent inline as a base64 string labelled image/jpeg with the type profile;
        // a missing current user id is sent as an empty string instead of failing here.
        val imgBase64 = BitmapUtils2.toBase64(bitmap)
        return HttpClient.API.uploadAvatar(UserManager2.getCurrentUserId() ?: "", AvatarModel(imgBase64, "image/jpeg", "profile"))
                .compose(CacheTransformers.defaultTransformer())
    }

    override fun getRegisterUserInfo2(): Observable<NuxRegisterUserModel> {
        return HttpClient.API.getRegisterUserInfo().compose(CacheTransformers.defaultTransformer())
    }

    /**
     * The raw code is wrapped in a GuideCode before it is sent.
     */
    override fun checkInviteCode2(code: String): Observable<GuideInfo2> {
        return HttpClient.API.checkInviteCode(
                GuideCode(code))
                .compose(CacheTransformers.defaultTransformer())
    }

    /**
     * The typed stageName is passed through unchanged, and the suggestions come back as a
     * SuggestStageNameModel.
     */
    override fun getSuggestStageName2(stageName: String): Observable<SuggestStageNameModel> {
        return HttpClient.API.getSuggestStageName(stageName).compose(CacheTransformers.defaultTransformer())
    }

    override fun getEighteenPlusSetting2(): Observable<EighteenPlusSettingConfigModel> {
        return HttpClient.API.getEighteenPlusSetting().compose(CacheTransformers.defaultTransformer())
    }

    override fun editProfile2(model: EditProfileModel): Observable<EmptyResponse> {
        return HttpClient.API.editProfile(model).compose(CacheTransformers.defaultTransformer())
    }

    override fun getCroppedBitmap(data: Intent): Bitmap {
        // Reads the crop library's result from the Intent, decodes the image at its uri, then
        // passes it to shrinkToMax with a limit of 1024 before uploadAvatar encodes it.
        val result = CropImage.getActivityResult(data)
        val uri = result.uri
        val bitmap = MediaFileUtils.decodeBitmapFromUri(App.INSTANCE, uri)
        return BitmapUtils2.shrinkToMax(bitmap, 1024)
    }
}
