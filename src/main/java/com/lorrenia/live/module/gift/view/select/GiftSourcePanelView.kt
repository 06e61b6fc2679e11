/*
 * Gift panel that works like GiftPanelView but always reads GiftManager.extraGifts, whatever
 * giftTabType is.
 */
package com.lorrenia.live.module.gift.view.select

import android.content.Context
import android.util.AttributeSet
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.live.GiftManager
import com.lorrenia.live.model.GiftInfoModel

class GiftSourcePanelView : GiftPanelView {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, giftTabType: Int) : super(context, attrs, defStyleAttr, giftTabType) {
        AppMethodBeat.i(70975)
        AppMethodBeat.o(70975)
    }

    /**
     * Replaces the tab-type switch, so giftTabType still sets giftType and the adapter's scene
     * match but no longer picks the list.
     */
    override fun getSourceGiftList(): List<GiftInfoModel>? {
        return GiftManager.extraGifts
    }

}
