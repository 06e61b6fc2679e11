/*
 * Click handler set on the third-place element of the ranking header. It opens the profile of the
 * user captured at bind time, using the clicked view's context.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familyinterface.FamilyRouter
import com.lorrenia.quasato.user.model.UserModel

internal class ThirdItemClickListener(private val user: UserModel) : View.OnClickListener {

    override fun onClick(view: View) {
        AppMethodBeat.i(147477)
        FamilyRouter.jumpToProfileActivity(view.context, user.userID)
        AppMethodBeat.o(147477)
    }
}
