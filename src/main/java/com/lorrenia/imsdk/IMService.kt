package com.lorrenia.imsdk

import com.lorrenia.imsdk.entity.ControlEntity
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.internal.IMLog
import com.lorrenia.imsdk.internal.ImSession

/**
 * The IimClient binder served in the app's own process: each call goes to the IM session.
 */
class IMService : IimClient.IimClientStub() {

    override fun connect() {
        ImSession.connect()
    }

    /**
     * key is a server uri to connect to before the server list.
     */
    override fun login(key: String?) {
        ImSession.tmpServerUri = key
        ImSession.connect()
    }

    override fun setReportInterval(interval: Int) {
        ImSession.tmpServerTimeout = interval
    }

    override fun setRetryLimit(retryLimit: Int) {
        IMLog.setMaxRetries(retryLimit)
    }

    override fun setTimeout(time: Int) {
        IMLog.setTimeout(time)
    }

    override fun disconnect() {
        ImSession.disconnect()
    }

    override fun sendMessage(missiveEntity: MissiveEntity?) {
        missiveEntity?.let { ImSession.send(it, null).subscribe({ }, { }) }
    }

    override fun sendMessages(missiveEntityList: MutableList<MissiveEntity>?) {
        missiveEntityList?.forEach { sendMessage(it) }
    }

    override fun sendControl(controlEntity: ControlEntity?) {
        controlEntity?.let { IMSDK.sendControl(it).subscribe({ }, { }) }
    }

    override fun updateConfig(configMap: MutableMap<Any?, Any?>?) {
        (configMap?.get("servers") as? List<*>)?.let { list -> ImSession.serverUris = list.map { it.toString() } }
    }

    override fun updateExtras(extrasMap: MutableMap<Any?, Any?>?) {
        ImSession.extraMap = extrasMap?.entries?.associate { it.key.toString() to it.value }
    }

    companion object {
        @JvmStatic
        fun setDebug(debug: Boolean) {
            IMLog.debug = debug
        }
    }
}
