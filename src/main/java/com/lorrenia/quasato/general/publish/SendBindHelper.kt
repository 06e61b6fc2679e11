/*
 * Starts SendService and binds to it, keeping the returned JobBinder so send can pass jobs to
 * JobManager through the service. send returns false until the connection callback has stored the
 * binder.
 */
package com.lorrenia.quasato.general.publish

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import com.lorrenia.quasato.general.publish.job.BaseJob

object SendBindHelper {

    private var binder: SendService.JobBinder? = null

    private var connection: ServiceConnection? = null

    private fun startSendService(context: Context) {
        context.startService(Intent(context, SendService::class.java))
    }

    fun bind(context: Context) {
        // Starting the service as well as binding keeps it running after unbind.
        startSendService(context)
        // One connection object is created and reused by later bind and unbind calls.
        if (connection == null) {
            connection = SendServiceConnection()
        }
        val intent = Intent(context, SendService::class.java)
        try {
            connection?.apply {
                context.bindService(intent, this, Context.BIND_AUTO_CREATE)
            }
        } catch (e: Exception) {
            Log.e("SendBindHelper", "bind error", e)
        }
    }

    fun send(job: BaseJob): Boolean {
        return binder?.submit(job) ?: false
    }

    fun unbind(context: Context) {
        try {
            connection?.apply {
                context.unbindService(this)
            }
        } catch (e: Exception) {
            Log.e("SendBindHelper", "unbind error", e)
        }
    }

    private class SendServiceConnection : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast holds because SendService.onBind returns its JobBinder.
            binder = service as SendService.JobBinder
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Clearing the binder makes send return false while disconnected.
            binder = null
        }
    }
}
