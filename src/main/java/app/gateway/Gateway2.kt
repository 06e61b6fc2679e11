/*
 * Ties a socket transport, a request manager and a reconnect manager together and relays the
 * socket's connect, error and packet events to them and to registered listeners. Each incoming
 * packet is decoded by the PacketConverter and handed to the request manager's dispatch, and every
 * send goes through the request manager's request. On connect the transport is marked connected
 * and the reconnect manager suspended; on error the transport is marked disconnected, the request
 * manager is told and reconnects resume. Listeners always hear about either event after the
 * internal parts have been updated.
 */
package app.gateway

import gateway.client.ReconnectManager
import gateway.client.RequestManager
import gateway.client.SocketManager
import app.gateway.codec.PacketConverter
import app.gateway.listener.DataListener
import app.gateway.listener.RequestCallback
import sm.gateway.protocol.RawPacket
import sm.gateway.socket.SocketConnection

class Gateway2(gatewayInfo: ClientConfig) : SocketConnection.Listener {

    private val framer: PacketConverter
    private val transport: SocketManager
    private val sessionManager: RequestManager
    private val dispatcher: ReconnectManager
    /**
     * Listeners are notified in the order they were added; adding the same listener twice makes it
     * fire twice.
     */
    private val listeners: ArrayList<Listener>

    interface Listener {
        fun onConnected()
        fun onError(code: Int, msg: Throwable?)
    }

    /**
     * The transport gets this object as its listener, so its connect, error and packet callbacks
     * land in the overrides below.
     */
    init {
        framer = PacketConverter()
        transport = SocketManager(gatewayInfo, this)
        sessionManager = RequestManager(transport)
        dispatcher = ReconnectManager(transport)
        listeners = ArrayList()
    }

    override fun onConnected() {
        transport.markConnected()
        dispatcher.suspend()
        for (l in listeners) {
            l.onConnected()
        }
    }

    override fun onError(code: Int, throwable: Throwable?) {
        transport.markDisconnected()
        sessionManager.onDisconnected()
        dispatcher.resume()
        for (l in listeners) {
            l.onError(code, throwable)
        }
    }

    override fun onPacket(packet: RawPacket?) {
        sessionManager.dispatch(framer.decode(packet))
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun startDispatch() {
        dispatcher.cancelReconnect()
    }

    fun closeSession() {
        sessionManager.close()
    }

    fun stop() {
        sessionManager.stop()
        dispatcher.stop()
        transport.disconnect()
    }

    /**
     * The request and reconnect managers are restarted before connect is issued, and stop() tears
     * them down before disconnecting.
     */
    fun start() {
        sessionManager.restart()
        dispatcher.start()
        transport.connect()
    }

    fun isConnected(): Boolean {
        return transport.isConnected()
    }

    fun send(payload: ByteArray?, cmdId: Int, listener: RequestCallback?) {
        sessionManager.request(payload, cmdId, listener)
    }

    /**
     * This only registers the data listener with the request manager; nothing is sent.
     */
    fun sendMessage(dataListener: DataListener?) {
        sessionManager.setDataListener(dataListener)
    }
}
