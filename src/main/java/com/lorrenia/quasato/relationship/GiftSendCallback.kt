/*
 * Tells the Flutter side that a gift was sent by posting a "send_gift_complete" event with no
 * payload. Send failures are ignored.
 */
package com.lorrenia.quasato.relationship

import com.idlefish.flutterboost.FlutterBoost
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.quasato.general.gift.GiftPanelPresenter

class GiftSendCallback : GiftPanelPresenter.GiftSendListener {
    override fun onGiftSendFailure(errorCode: Int, subCode: Int, errorMessage: String?, model: GiftPlayModel?) {
    }

    override fun onGiftSendComplete(model: GiftPlayModel) {
        AppMethodBeat.i(53756)
        // The event carries null arguments, so Flutter listeners learn only that a send finished,
        // not which gift or receiver.
        FlutterBoost.instance().channel().sendEvent("send_gift_complete", null)
        AppMethodBeat.o(53756)
    }
}
