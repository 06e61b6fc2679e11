/*
 * Passes each invite bean through unchanged as a list item, so the list fragment can test adapter
 * data for FamilyInviteInfoBean directly.
 */
package com.lorrenia.chatlib.invite

import com.lorrenia.chatlib.bean.FamilyInviteInfoBean

internal object IdentityMapper : Function1<FamilyInviteInfoBean, Any> {
    override fun invoke(p1: FamilyInviteInfoBean): Any {
        return p1
    }
}
