/*
 * Opens the profile of the model's own user on click, using a deep link built from user.userID.
 */
package com.lorrenia.quasato.trend.component

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.trend.bean.CpRankItemModel

class MeCoverClickListener(
    private val holder: MomentCPChildItemConponent.ViewHolder,
    private val model: CpRankItemModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppMethodBeat.i(32649)
        // Uses the holder's context, so the clicked view v is ignored.
        LinkRouter.openUrl(holder.itemView.context, DeepLinkUtils.getProfileInfoUrl(model.user?.userID))
        AppMethodBeat.o(32649)
    }
}
