/*
 * Bound service that exposes job submission through a single lazily created JobBinder, whose
 * submit forwards to JobManager so jobs run on its thread pool.
 */
package com.lorrenia.quasato.general.publish

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.lorrenia.quasato.general.publish.job.BaseJob

class SendService : Service() {
    private var binder: JobBinder? = null

    override fun onBind(intent: Intent): IBinder {
        "onBind $intent"
        // The same binder instance is returned to every client that binds.
        if (binder == null) {
            binder = JobBinder()
        }
        return binder!!
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onLowMemory() {
    }

    override fun onRebind(intent: Intent?) {
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    class JobBinder : Binder() {
        /**
         * Returns false when JobManager is busy or already holds the job.
         */
        fun submit(job: BaseJob): Boolean {
            return JobManager.submit(job)
        }
    }
}
