/*
 * Delivers upload events, received as Messages, to listeners on the handler's thread. Each message
 * carries a Bundle, and its what code picks error, progress or complete. Every event goes first to
 * all listeners in the broadcast list and then to the listener mapped to that job id. Error and
 * complete drop that mapping; progress keeps it. digest builds an MD5 string from two concatenated
 * parts.
 */
package com.lorrenia.quasato.uploader.v1

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger

import androidx.collection.ArrayMap

import com.lorrenia.quasato.uploader.v1.util.md5String

import java.util.concurrent.CopyOnWriteArrayList

@SuppressLint("StaticFieldLeak")
object UploadEventHub {

    private val TAG = UploadEventHub::class.java.simpleName
    /**
     * A copy-on-write list lets listeners be added or removed while an event is iterating over
     * them.
     */
    private val listeners: MutableList<UploadListener> = CopyOnWriteArrayList<UploadListener>()
    private val listenerMap: ArrayMap<Long?, UploadListener?> = ArrayMap<Long?, UploadListener?>()
    private val messenger = Messenger(UploadMessageHandler())

    @JvmStatic
    fun digest(from: String, suffix: String): String {
        // If md5String yields null, the result is an empty string.
        return md5String("$from$suffix").orEmpty()
    }


    fun init(context: Context) {
        context.applicationContext
    }

    /**
     * A Handler built with no Looper binds to the looper of the thread that constructs it, here
     * the thread that first touches UploadEventHub.
     */
    class UploadMessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // error
                2 -> {
                    // Messages whose obj is not a Bundle are ignored.
                    val bundle = msg.obj as? Bundle ?: return
                    // getLong returns 0 when the key is missing, so such a message reaches
                    // listeners with job id 0.
                    val jobId = bundle.getLong("key_upload_job_id")
                    val errorCode = bundle.getInt("key_error_code")
                    val errorMsg = bundle.getString("key_error_message")
                    for (mListener in listeners) {
                        mListener.onError(jobId, errorCode, errorMsg)
                    }
                    listenerMap[jobId]?.onError(jobId, errorCode, errorMsg)
                    // The per-job listener is removed after its final event.
                    listenerMap.remove(jobId)
                }
                // progress
                3 -> {
                    val bundle = msg.obj as? Bundle ?: return
                    val jobId = bundle.getLong("key_upload_job_id")
                    val progress = bundle.getInt("key_progress")
                    for (mListener in listeners) {
                        mListener.onProgress(jobId, progress)
                    }
                    listenerMap[jobId]?.onProgress(jobId, progress)
                }
                // complete
                1 -> {
                    val bundle = msg.obj as? Bundle ?: return
                    val jobId = bundle.getLong("key_upload_job_id")
                    for (mListener in listeners) {
                        mListener.onComplete(jobId)
                    }
                    listenerMap[jobId]?.onComplete(jobId)
                    listenerMap.remove(jobId)
                }
            }
        }
    }

    interface UploadListener {

        fun onProgress(jobId: Long, progress: Int)

        fun onError(jobId: Long, errorCode: Int, errorMessage: String?)

        fun onComplete(jobId: Long)
    }

}
