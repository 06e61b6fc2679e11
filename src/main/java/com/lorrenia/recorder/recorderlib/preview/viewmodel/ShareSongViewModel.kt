/*
 * Sends a report type to the recorder API and hands the reply back as LiveData of ApiResult for a
 * caller to observe.
 */
package com.lorrenia.recorder.recorderlib.preview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.model.ApiResult
import com.lorrenia.framework.toLiveDataByApiResult
import com.lorrenia.recorder.recorderlib.bean.ActivityCSReport
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository

class ShareSongViewModel : ViewModel() {

    fun activityActivePost(reportType: Int): LiveData<ApiResult<ActivityCSReport>> {
        AppMethodBeat.i(134828)

        val call = RecorderApiRepository.apiService.activityActivePost(
                mapOf("report_type" to reportType))
        // AppMethodBeat.o sits inside also, so the Matrix trace exit mark is recorded after the
        // LiveData is built and just before it is returned.
        return call.toLiveDataByApiResult().also {
            AppMethodBeat.o(134828)
        }
    }
}
