/*
 * Converts a recordings response into a cursor response for the list: each recording becomes a
 * BgmItem bound to it and carrying the response's isShowVideo flag, and the callback is passed
 * through unchanged.
 */
package com.quasato.lorrenia.capturelib.pickbgm.mapper

import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmRecordingRes
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.bean.Recordings

import io.reactivex.functions.Function

class RecordingListMapper : Function<BgmRecordingRes, CursorResponse<Any>> {
    override fun apply(bgmRecordingRes: BgmRecordingRes): CursorResponse<Any> {
        val cursorResponse = CursorResponse<Any>()
        val list = ArrayList<Any>()
        // A null item list is treated as empty, so the result then holds an empty but non-null
        // items list.
        val items = bgmRecordingRes.items ?: ArrayList<Recordings>()
        if (!items.isEmpty()) {
            for (item in items) {
                val bgmItem = BgmComponent.BgmItem(bgmRecordingRes.isShowVideo)
                bgmItem.bindRecordings(item)
                list.add(bgmItem)
            }
        }
        cursorResponse.items = list
        cursorResponse.callback = bgmRecordingRes.callback
        return cursorResponse
    }
}
