/*
 * Sends a periodic heartbeat request through a Gateway2 on its own HandlerThread and passes each
 * reply or error to subscribers registered for the same command id. When an override is null, it
 * falls back to its default: the payload to an empty array, the tag to a default tag, the command
 * id to a default id and the interval to 10 seconds. startBeat creates the thread and handler
 * once. Each run of the beat task queues the next beat before it sends, so beats repeat until
 * destroy releases the thread. reset clears every override and subscriber, and destroy calls it
 * too.
 */
package heartbeat

import android.os.Handler
import android.os.HandlerThread
import app.gateway.Gateway
import app.gateway.Gateway2
import app.gateway.listener.RequestCallback
import java.util.concurrent.CopyOnWriteArraySet

open class HeartBeat(smSocket: Gateway2) {

    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var beating = false
    private var socket = smSocket

    private var delayNext: Boolean? = null
    private var payload: ByteArray? = null
    private var tag: String? = null
    private var cmdIdOverride: Int? = null
    private var intervalOverride: Int? = null

    private val emptyPayload: ByteArray = ByteArray(0)
    private val defaultTag: String = "GatewayHeartbeat"
    private val defaultCmdId: Int = 0x01000101
    private val defaultIntervalSeconds: Int = 10

    /**
     * Pairs a callback with the command id it wants; a result goes only to entries whose cmdId
     * equals the id just sent.
     */
    class ListenerEntry(listener: RequestCallback, cmdId: Int) {
        val listener: RequestCallback = listener
        val cmdId: Int = cmdId
    }

    /**
     * Copy-on-write, so the loops in the callbacks walk a snapshot even if entries are added or
     * cleared meanwhile. ListenerEntry has no equals, so two separate entries with the same
     * listener and cmdId are both kept.
     */
    val subscribers: CopyOnWriteArraySet<ListenerEntry> = CopyOnWriteArraySet()

    // 每次执行先预约下一次心跳，再发送心跳包，并把结果分发给同一 cmdId 的订阅者
    private val beatTask = object : Runnable {
        override fun run() {
            // The beat is scheduled and sent whether or not anyone is logged in; only the logging
            // depends on it.
            if (Gateway.isLoggedIn()) {
                Gateway.log(String.format("%s heart beat has sent ## on Thread id: %d",
                    tag ?: defaultTag, Thread.currentThread().id))
                Gateway.log("HeartBeat", "new " + String.format("%s heart beat has sent ## on Thread id: %d",
                    tag ?: defaultTag, Thread.currentThread().id) + "\n\n\n")
            }

            try {
                scheduleOneBeat()

                // Captured once, so a later override or reset cannot change which subscribers
                // receive this beat's reply.
                val cmdId = cmdIdOverride ?: defaultCmdId
                socket.send(payload ?: emptyPayload, cmdId, object : RequestCallback() {
                    override fun onError(code: Int, message: String?) {
                        for (entry in subscribers) {
                            if (entry.cmdId == cmdId) {
                                entry.listener.onError(code, message)
                            }
                        }
                    }

                    override fun onData(bytes: ByteArray?, responseCmdId: Int) {
                        for (entry in subscribers) {
                            if (entry.cmdId == cmdId) {
                                entry.listener.onData(bytes, responseCmdId)
                            }
                        }
                    }
                })
            } catch (e: Exception) {
                // Exceptions are printed and swallowed; if send threw, the next beat is already
                // queued.
                e.printStackTrace()
            }
        }
    }

    /**
     * Reschedules only when delayNext is exactly true; null, the state after a reset, or false
     * leaves the pending beat alone.
     */
    private fun scheduleDelayed() {
        if (delayNext == true) {
            Gateway.log("HeartBeat", (tag ?: defaultTag) + " delayScheduleOneBeat")
            scheduleOneBeat()
        }
    }

    private fun scheduleOneBeat() {
        Gateway.log("HeartBeat", (tag ?: defaultTag) + " scheduleOneBeat ${intervalOverride ?: defaultIntervalSeconds}s")
        // Clearing the queue first keeps at most one pending beat, so repeated calls push the next
        // beat back instead of stacking beats. An interval of 5 gives a 5000 ms delay. With no
        // handler, before startBeat or after destroy, nothing is posted.
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(beatTask, (intervalOverride ?: defaultIntervalSeconds) * 1000L)
    }

    /**
     * reset runs first, so later log lines fall back to the default tag.
     */
    private fun releaseBeat() {
        Gateway.log("HeartBeat", (tag ?: defaultTag) + " stopBeat")
        reset()
        beating = false
        thread?.quit()
        thread = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * onTick has an effect only while beating and only if delayNext is true.
     */
    fun onTick() {
        if (beating) {
            scheduleDelayed()
        }
    }

    fun destroy() {
        Gateway.log("HeartBeat", (tag ?: defaultTag) + " destroy")
        releaseBeat()
    }

    fun reset() {
        subscribers.clear()
        delayNext = null
        payload = null
        tag = null
        intervalOverride = null
        cmdIdOverride = null
    }

    fun setPayload(bytes: ByteArray?) {
        payload = bytes
    }

    fun setDelayNext(delay: Boolean?) {
        delayNext = delay
    }

    fun setIntervalOverride(interval: Int?) {
        intervalOverride = interval
    }

    fun setTag(tag: String?) {
        this.tag = tag
    }

    fun setCmdIdOverride(cmdId: Int?) {
        cmdIdOverride = cmdId
    }

    fun startBeat() {
        Gateway.log("HeartBeat", (tag ?: defaultTag) + " startBeat")
        if (thread == null) {
            val newThread = HandlerThread("HeartBeat")
            newThread.start()
            handler = Handler(newThread.looper)
            thread = newThread
        }

        beating = true

        handler?.post(beatTask)
        scheduleOneBeat()
    }
}
