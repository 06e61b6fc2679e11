package com.lorrenia.livelib.room.videocall

import android.os.Handler
import android.os.Looper

/**
 * Watches the co-hosts of a live video call: each one's last heartbeat time, and a caller the
 * broadcaster pings every five seconds. A co-host silent for longer than the timeout is
 * reported once and forgotten. Without a listener nothing is watched.
 */
class CallStateTracker(private val listener: CallStateListener? = null) {

    interface CallStateListener {
        fun onTimeout(uid: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val timestamps = HashMap<Long, Long>()
    private val heartbeatTask = HeartbeatTask(this)
    private val timeoutCheckTask = TimeoutCheckTask(this)
    private var callerId = 0L
    private var running = false

    init {
        if (listener != null) {
            running = true
            handler.postDelayed(timeoutCheckTask, CHECK_INTERVAL_MS)
        }
    }

    fun getHandler(): Handler = handler

    fun getHeartbeatTask(): Runnable = heartbeatTask

    fun getTimeoutCheckTask(): Runnable = timeoutCheckTask

    fun getListener(): CallStateListener? = listener

    fun getTimestamps(): Map<Long, Long> = HashMap(timestamps)

    fun getTimeoutMillis(): Long = TIMEOUT_MS

    fun getCallerId(): Long = callerId

    fun isRunning(): Boolean = running

    /** A heartbeat from the co-host: its silence starts over. */
    fun onHeartbeat(uid: Long) {
        timestamps[uid] = System.currentTimeMillis()
    }

    /** The co-host's call (re)started: its silence is timed from now. */
    fun updateStartTime(uid: Long) {
        onHeartbeat(uid)
    }

    /** The co-host joined: it becomes the caller pinged by the broadcaster. */
    fun updateJoinTime(uid: Long) {
        callerId = uid
        onHeartbeat(uid)
    }

    /** Forgets every co-host but keeps watching. */
    fun clear() {
        callerId = 0L
        timestamps.clear()
    }

    fun removeCaller(uid: Long) {
        timestamps.remove(uid)
        if (callerId == uid) {
            callerId = 0L
        }
    }

    fun removeHeartbeat(uid: Long) {
        removeCaller(uid)
    }

    fun stop() {
        running = false
        callerId = 0L
        timestamps.clear()
        handler.removeCallbacks(heartbeatTask)
        handler.removeCallbacks(timeoutCheckTask)
    }

    companion object {
        private const val TIMEOUT_MS = 30_000L
        private const val CHECK_INTERVAL_MS = 1_000L
    }
}
