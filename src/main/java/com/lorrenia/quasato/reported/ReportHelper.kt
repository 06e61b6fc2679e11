/*
 * Launches ReportActivity for a reported item and keeps the latest report type and source id in
 * process-wide companion fields. postReportEvent later reads those fields to broadcast either a
 * FlagState or a TweetIdEvent on RxEventBus. startReport writes that state before starting the
 * activity, so it or the setters must run before postReportEvent, and each new report overwrites
 * the previous values. The helper also builds OkHttp request bodies for the text and image parts
 * of an upload.
 */
package com.lorrenia.quasato.reported

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.commentlog.state.FlagState
import com.lorrenia.quasato.tweet.action.TweetIdEvent
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ReportHelper {
    companion object {
        /**
         * Shared by every caller in the process, and nothing here clears them, so they hold the
         * last report's values until they are overwritten.
         */
        private var sourceId: String? = null
        private var reportType: Int? = null

        fun startReport(mContext: Context, reportType: Int, sourceId: String, contentGrade: Int = 0,
                        isGroup: Boolean = false, tweetId: String? = null, recordingId: String? = null,
                        smType: String? = null) {
            AppMethodBeat.i(54501)
            // Stored before the activity starts so that a later postReportEvent refers to this
            // report.
            setReportType(reportType)
            setSourceId(sourceId)
            val intent = Intent(mContext, ReportActivity::class.java)
            intent.putExtra("report_type", reportType)
            intent.putExtra("id", sourceId)
            intent.putExtra("tweet_id", tweetId)
            intent.putExtra("report_is_group", isGroup)
            intent.putExtra("report_content_grade", contentGrade)
            intent.putExtra("recording_id", recordingId)
            intent.putExtra("sm_type", smType)
            // A non-Activity context has no task to launch into, and Android requires
            // FLAG_ACTIVITY_NEW_TASK for startActivity in that case.
            if (mContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
            AppMethodBeat.o(54501)
        }

        /**
         * Same launch with isGroup false, and with tweetId, recordingId and smType left null.
         */
        fun startReportWithGrade(mContext: Context, reportType: Int, sourceId: String, contentGrade: Int) {
            AppMethodBeat.i(54517)
            startReport(mContext, reportType, sourceId, contentGrade)
            AppMethodBeat.o(54517)
        }

        fun setReportType(reportType: Int?) {
            AppMethodBeat.i(54491)
            ReportHelper.reportType = reportType
            AppMethodBeat.o(54491)
        }

        fun getReportType(): Int? {
            AppMethodBeat.i(54489)
            val reportType = ReportHelper.reportType
            AppMethodBeat.o(54489)
            return reportType
        }

        fun setSourceId(sourceId: String?) {
            AppMethodBeat.i(54497)
            ReportHelper.sourceId = sourceId
            AppMethodBeat.o(54497)
        }

        fun getSourceId(): String? {
            AppMethodBeat.i(54493)
            val sourceId = ReportHelper.sourceId
            AppMethodBeat.o(54493)
            return sourceId
        }

        fun toTextRequestBody(text: String): RequestBody {
            AppMethodBeat.i(54523)
            val requestBody = text.toRequestBody("text/plain".toMediaTypeOrNull())
            AppMethodBeat.o(54523)
            return requestBody
        }

        /**
         * The file is not read here; OkHttp reads it when the body is written during the request.
         */
        fun toImageRequestBody(file: File): RequestBody {
            AppMethodBeat.i(54524)
            val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
            AppMethodBeat.o(54524)
            return requestBody
        }

        fun postReportEvent() {
            AppMethodBeat.i(54526)
            val reportType = getReportType()
            // A null type becomes -1, which matches no branch, so nothing is posted. For example,
            // type 8 posts FlagState(true, id), type 7 posts a TweetIdEvent, and type 5 posts
            // nothing.
            if ((reportType?:-1) == 3 || (reportType?:-1) == 10 || (reportType?:-1) == 8) {
                RxEventBus.getInstance().post(FlagState(true, getSourceId()))
            } else if ((reportType?:-1) == 9 || (reportType?:-1) == 7) {
                // TweetIdEvent is given a non-null id, so a null source id is replaced before
                // posting.
                RxEventBus.getInstance().post(TweetIdEvent(getSourceId() ?: ""))
            }
            AppMethodBeat.o(54526)
        }
    }

}
