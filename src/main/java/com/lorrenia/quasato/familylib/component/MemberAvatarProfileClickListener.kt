/*
 * Set on imgCover in owner mode; a tap opens the member's profile deep link through LinkRouter,
 * passing a null ID when the member has no user.
 */
package com.lorrenia.quasato.familylib.component

import android.view.View
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter

class MemberAvatarProfileClickListener(private val model: FamilyMemberAdapter.FamilyMemberModel) :
    View.OnClickListener {

    override fun onClick(view: View) {
        LinkRouter.openUrl(
            view.context,
            DeepLinkUtils.getProfileInfoUrl(model.member.user?.userID)
        )
    }
}
