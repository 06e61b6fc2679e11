/*
 * Passes a model's verified type to an avatar view; a null view is skipped.
 */
package com.lorrenia.ktvlib.utils

import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.quasato.user.model.BaseUserModel

object VerifiedAvatarUtils {

    @JvmStatic
    fun setVerifiedBadge(view: AvatarView?, model: BaseUserModel?) {
        view?.setVerifiedType(model?.verifiedInfo?.verifiedType)
    }

}
