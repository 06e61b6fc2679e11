/*
 * Reports a used background-music id to the server as a fire-and-forget call on the io scheduler,
 * and subscribeQuietly discards the result.
 */
package com.quasato.lorrenia.capturelib.pickbgm

import com.quasato.lorrenia.capturelib.network.ApiClient
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmHistoryReq
import com.lorrenia.framework.utils.view.subscribeQuietly
import io.reactivex.schedulers.Schedulers

object BgmHistoryRecorder {

    //记录用户使用过得bgm历史
    fun recordBgmHistory(bgmId: String?) {
        // A null id is sent as a null field in the request body.
        subscribeQuietly(ApiClient.service.addBgmHistory(BgmHistoryReq(bgmId?.toInt()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()))
    }
}
