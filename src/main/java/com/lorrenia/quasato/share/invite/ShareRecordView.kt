/*
 * Callbacks the share-record presenter drives: recommended families, a share success dialog, the
 * user who started the recording, and an ad slot.
 */
package com.lorrenia.quasato.share.invite

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.share.model.ShareRecordRecommendFamilyModel
import com.lorrenia.quasato.user.model.UserModel

interface ShareRecordView : MvpView {

    fun showRecommendFamily(model: ShareRecordRecommendFamilyModel?)

    fun showSuccessDialog(resp: ShareCallbackResp)

    fun showStartRecordingUserInfo(user: UserModel?)

    fun showAd()
}
