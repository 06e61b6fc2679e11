/*
 * Subscribes to the room manager's cool-stage stream and passes each stage item that is present to
 * the view. Errors are only logged at verbose level by StageErrorLogger. The subscription is
 * handed to addDisposables.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.CoolStageHolder
import com.lorrenia.ktvlib.contract.CoolStageView
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.online.smgateway.bean.response.KtvCoolStageGetItemRes
import io.reactivex.functions.Consumer

class PartyStagePresenter(val stageView: CoolStageView) : CoolStageHolder(stageView) {
    override fun bindStageData() {
        addDisposables(KtvRoomManager.getCoolStage()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : Consumer<KtvCoolStageGetItemRes> {
                override fun accept(t: KtvCoolStageGetItemRes) {
                    // Responses without a coolStageItem are ignored, so the view keeps its
                    // previous stage info.
                    t.coolStageItem?.let {
                        stageView.onStageInfoChanged(it)
                    }
                }
            }, StageErrorLogger))
    }

    object StageErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // The message may be null, since the logger is given it as is.
            Logger.verboseTagged(TAG, t.message)
        }
    }

    companion object {
        private const val TAG = "PartyStagePresenterImpl"
    }
}
