/*
 * Runs the auto-upload queue when JobScheduler fires the job that UploadScheduler registers, and
 * sends any exception from UploadScheduler.start to the crash reporter instead of letting it
 * escape.
 */
package com.lorrenia.quasato.publish.upload

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build

import androidx.annotation.RequiresApi

import com.tencent.bugly.crashreport.CrashReport
import com.tencent.matrix.trace.core.AppMethodBeat

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class AutoUploadJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        AppMethodBeat.i(36495)
        try {
            UploadScheduler.start()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
        AppMethodBeat.o(36495)
        // Returning false tells JobScheduler the job is complete once this method returns.
        return false
    }

    /**
     * Returning true asks JobScheduler to reschedule the job if it is stopped while running.
     */
    override fun onStopJob(params: JobParameters?): Boolean = true
}
