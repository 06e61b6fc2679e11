/*
 * Opens the item's starlightUrl through LinkRouter on click, using the holder's item view context;
 * the clicked view is ignored.
 */
package com.lorrenia.quasato.trend.component

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.trend.bean.CpRankItemModel

class StarlightClickListener(
    private val holder: MomentCPChildItemConponent.ViewHolder,
    private val model: CpRankItemModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppMethodBeat.i(32654)
        LinkRouter.openUrl(holder.itemView.context, model.starlightUrl)
        AppMethodBeat.o(32654)
    }
}
