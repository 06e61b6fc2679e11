/*
 * Adapts the shared quick gift-send confirmation dialog to the live room. The gift sender passed
 * in is wrapped in a RefreshAction that serves as the presenter, and the dialog's log page is
 * reported as live_entertainment.
 */
package com.lorrenia.livelib.room.dialog

import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.quasato.online.contract.OnlineTabPresenter
import com.lorrenia.quasato.online.dialog.QuickSendGiftConfirmDialog
import com.lorrenia.quasato.online.gift.BaseGiftSender
import com.lorrenia.quasato.online.list.RefreshAction

/**直播间礼物发送确认弹窗*/
class LiveQuickSendGiftConfirmDialog(model: GiftInfoModel, private val repository: BaseGiftSender) : QuickSendGiftConfirmDialog(model) {
    override fun createPresenter(): OnlineTabPresenter {
        return RefreshAction(repository)
    }

    override fun getLogPage(): String {
        return "live_entertainment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
