/*
 * Cancels the pending PK application through KtvRoomManager and, whether the call succeeds or
 * fails, sends the same two messages to the room listener and closes the view.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.CloseView
import com.lorrenia.ktvlib.contract.CloseablePresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkApplyCancelRes
import io.reactivex.functions.Consumer

class PkCancelPresenter : CloseablePresenter() {

    override fun closeRoom() {
        // The error branch repeats the success branch, so the listener is notified and the view
        // closes even when cancellation fails; only the log line differs.
        addDisposable(KtvRoomManager.cancelPkApply().compose(CacheTransformers.defaultTransformer()).subscribe(Consumer<KtvRoomPkApplyCancelRes> {
            Logger.verbose("cancelMatching success")
            KtvRoomManager.listener?.sendMessage(740011, null)
            KtvRoomManager.listener?.sendMessage(740017, null)
            view?.close()
        }, Consumer<Throwable> {
            Logger.verbose("cancelMatching error")
            KtvRoomManager.listener?.sendMessage(740011, null)
            KtvRoomManager.listener?.sendMessage(740017, null)
            view?.close()
        }))
    }
}
