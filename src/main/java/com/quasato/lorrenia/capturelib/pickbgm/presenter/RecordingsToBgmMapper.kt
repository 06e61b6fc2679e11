/*
 * Converts a recording response into bgm items for an Rx map step. apply delegates to toBgmItems,
 * which builds one item per recording.
 */
package com.quasato.lorrenia.capturelib.pickbgm.presenter

import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmRecordingRes
import com.lorrenia.quasato.general.bean.Recordings
import io.reactivex.functions.Function

internal object RecordingsToBgmMapper : Function<BgmRecordingRes, List<BgmComponent.BgmItem>> {
    override fun apply(value: BgmRecordingRes): List<BgmComponent.BgmItem> {
        return toBgmItems(value)
    }

    fun toBgmItems(snackPlaylistList: BgmRecordingRes): List<BgmComponent.BgmItem> {
        val retList: MutableList<BgmComponent.BgmItem> = ArrayList<BgmComponent.BgmItem>()
        // Null items become an empty list, so the result is empty rather than an exception.
        val recordings: List<Recordings> = snackPlaylistList.items ?: ArrayList<Recordings>()
        if (recordings.isNotEmpty()) {
            for (recording in recordings) {
                // Every item takes the response-level isShowVideo flag before bindRecordings is
                // applied with its own recording.
                val bgm = BgmComponent.BgmItem(snackPlaylistList.isShowVideo)
                bgm.bindRecordings(recording)
                retList.add(bgm)
            }
        }

        return retList
    }
}
