/*
 * Set on the whole row outside owner and follow modes, where long presses are handled separately;
 * a tap opens the member's profile deep link.
 */
package com.lorrenia.quasato.familylib.component

import android.view.View
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter

class MemberRowProfileClickListener(private val model: FamilyMemberAdapter.FamilyMemberModel) :
    View.OnClickListener {

    override fun onClick(view: View) {
        LinkRouter.openUrl(
            view.context,
            DeepLinkUtils.getProfileInfoUrl(model.member.user?.userID)
        )
    }
}
