/*
 * Uploads a recording's cover image in the background. start packs the recording ID, cover path,
 * source, song ID, change type and flags into an Intent and starts the service. IntentService then
 * calls onHandleIntent on its worker thread, one Intent at a time; it copies the extras into
 * fields and passes the path to uploadCover. uploadCover posts the file to the API and logs an
 * analytics event from the subscriber's onFinished callback, which reads those same fields.
 */
package com.lorrenia.quasato.publish.edit

import android.app.IntentService
import android.content.Context
import android.content.Intent

import com.tencent.bugly.crashreport.CrashReport
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.publish.analytics.PublishEvents

import java.io.File

import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class UploadRecordingCoverService : IntentService(TAG) {
    /**
     * These fields hold the state of one request: each onHandleIntent call overwrites them, and
     * uploadCover and its subscriber read them.
     */
    private var recordingId: String? = null
    private var coverPath: String? = null
    private var source: String? = null
    private var songId: String? = null
    private var changeCoverType = 0
    private var needAddToMv = false
    val apiComponent: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().getApiClient()
    }

    companion object {
        private val TAG = UploadRecordingCoverService::class.java.simpleName
        fun start(context: Context, recordingId: String?, coverPath: String?, source: String?
                  ,songId:String?,changeCoverType: Int,isChangeCover:Boolean,needAddToMv: Boolean) {
            val intent = Intent(context, UploadRecordingCoverService::class.java)
            intent.putExtra("recordingId", recordingId)
            intent.putExtra("coverPath", coverPath)
            intent.putExtra("source", source)
            intent.putExtra("songId", songId)
            intent.putExtra("changeCoverType", changeCoverType)
            intent.putExtra("isChangeCover", isChangeCover)
            intent.putExtra("needAddToMv", needAddToMv)
            // startService can throw, for example IllegalStateException when the app may not start
            // a service from the background. The failure is reported through Bugly's CrashReport
            // instead of crashing the caller.
            try {
                context.startService(intent)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        recordingId = intent?.getStringExtra("recordingId")
        coverPath = intent?.getStringExtra("coverPath")
        source = intent?.getStringExtra("source")
        songId = intent?.getStringExtra("songId")
        // A null intent leaves every field null, 0 or false, and without a coverPath nothing is
        // uploaded.
        changeCoverType = intent?.getIntExtra("changeCoverType",0)?:0
        val isChangeCover = intent?.getBooleanExtra("isChangeCover",false)?:false
        needAddToMv = intent?.getBooleanExtra("needAddToMv",false)?:false
        coverPath?.let { uploadCover(it) }
    }

    private fun uploadCover(filePath: String) {
        val file = File(filePath)
        val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        // The second argument is the inverse of needAddToMv: false sends 1 and true sends 0.
        apiComponent.apiService.uploadRecordingCover(recordingId, if(!needAddToMv) 1 else 0, requestBody)
                .subscribe(object : ApiSubscriber<EmptyResponse>() {
                    override fun onNetworkError(tr: Throwable) {

                    }

                    override fun onServerError(code: Int, message: String?) {

                    }

                    override fun onData(model: EmptyResponse) {
                    }

                    // The analytics event is sent from onFinished, not onData, with isDelivered()
                    // and the change type taken from the Intent.
                    override fun onFinished() {
                        PublishEvents.trackCoverChangeChannel(source,recordingId,songId,isDelivered(),changeCoverType)
                    }
        })
    }
}
