/*
 * Bound Android service that connects a Messenger client to an UploadScheduler. Incoming messages
 * start or pause jobs by file signature, or register the client's reply Messenger. Scheduler
 * callbacks become messages carrying a Bundle, which are sent back to that client. onCreate
 * initializes the event hub (main process only) and the database, then builds and starts the
 * scheduler, which onDestroy shuts down.
 */
package com.lorrenia.quasato.uploader.v1

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.lorrenia.framework.utils.ProcessUtils
import com.lorrenia.quasato.uploader.v1.model.UploadStore
import com.lorrenia.quasato.uploader.v1.net.UploadApi

class UploadService : Service() {
    private val TAG = UploadService::class.java.simpleName

    /**
     * Lazy because applicationContext is not yet attached while the service's fields are
     * initialized; it is first used in onCreate.
     */
    private val storeLazy = lazy { UploadApi(applicationContext) }
    private val store
        get() = storeLazy.value
    /**
     * IncomingHandler uses the no-argument Handler constructor, which binds it to the Looper of
     * the thread that constructs the service, so messages are handled on that thread.
     */
    private val incomingMessenger = Messenger(IncomingHandler())
    private var clientMessenger: Messenger? = null

    /**
     * 接收UI界面的消息
     */
    private inner class IncomingHandler : Handler() {

        /**
         * Incoming codes: 1 restarts and 2 pauses the job named by key_file_sig in the Bundle held
         * in msg.obj, and a missing key does nothing. Code 3 keeps msg.replyTo as the only client,
         * replacing any earlier one.
         */
        override fun handleMessage(msg: Message) {
            val data: Bundle
            when (msg.what) {
            // 启动任务
                1 -> {
                    data = msg.obj as Bundle
                    val fileSig: String? = data.getString("key_file_sig")
                    fileSig?.let {
                        startUploadJob(it)
                    }
                }
            // 暂停任务
                2 -> {
                    data = msg.obj as Bundle
                    val fileSig: String? = data.getString("key_file_sig")
                    fileSig?.let {
                        pauseUploadJob(it)
                    }
                }
            // 设置客户端回调接口
                3 -> {
                    clientMessenger = msg.replyTo
                }
            }
        }
    }

    /**
     * manages all of the scheduled jobs.
     */
    private var jobManager: UploadScheduler? = null

    override fun onBind(intent: Intent): IBinder? {
        return incomingMessenger.binder
    }

    override fun onCreate() {
        super.onCreate()
        if (ProcessUtils.isMainProcess(this)) {
            UploadEventHub.init(this)
        }
        //初始化数据库
        UploadStore.init(this)
        // Initializes the scheduler.
        jobManager = UploadScheduler(store, object : UploadScheduler.UploadCallback {
            override fun onProgress(uploadJobID: Long, progress: Int) {
                sendProgressMessage(uploadJobID, progress)
            }

            override fun onError(uploadJobID: Long, code: Int, message: String?) {
                sendFailMessage(uploadJobID, code, message)
            }

            override fun onComplete(uploadJobID: Long) {
                sendCompleteMessage(uploadJobID)
            }
        })
        jobManager?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        jobManager?.shutdown()
    }

    /**
     * Outgoing codes differ from incoming ones: 1 means complete, 2 fail and 3 progress, and each
     * is keyed by key_upload_job_id.
     */
    private fun sendCompleteMessage(uploadJobID: Long) {
        val msg = Message.obtain()
        msg.what = 1
        val data = Bundle().apply {
            putLong("key_upload_job_id", uploadJobID)
        }
        msg.obj = data
        sendToClient(msg)
    }

    private fun sendFailMessage(uploadJobID: Long, code: Int, message: String?) {
        val msg = Message.obtain()
        msg.what = 2
        val data = Bundle().apply {
            putLong("key_upload_job_id", uploadJobID)
            putInt("key_error_code", code)
            putString("key_error_message", message)
        }
        msg.obj = data
        sendToClient(msg)
    }

    private fun sendProgressMessage(uploadJobID: Long, progress: Int) {
        val msg = Message.obtain()
        msg.what = 3
        val data = Bundle().apply {
            putLong("key_upload_job_id", uploadJobID)
            putInt("key_progress", progress)
        }
        msg.obj = data
        sendToClient(msg)
    }

    /**
     * Nothing is sent until a client has registered with code 3, and a RemoteException on send is
     * swallowed.
     */
    private fun sendToClient(msg: Message) {
        try {
            clientMessenger?.send(msg)
        } catch (e: RemoteException) {
            // The client is gone; the event is dropped until a client registers again.
        }
    }

    private fun pauseUploadJob(jobFileID: String) {
        jobManager?.pauseUpload(jobFileID)
    }

    /**
     * Start requests map to restartUpload on the scheduler, keyed by the file signature string.
     */
    private fun startUploadJob(jobFileID: String) {
        jobManager?.restartUpload(jobFileID)
    }
}
