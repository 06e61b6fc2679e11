/*
 * Owns the single SocketConnection built from config.appId and config.version, which is rejected
 * when appId is empty or version lies outside 0..65535, and frames outgoing messages with a
 * PacketEncoder. connect replaces any previous connection. The connected and connecting flags are
 * changed by markConnected and markDisconnected rather than by the socket, so callers must invoke
 * those as the connection's state changes.
 */
package gateway.client;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

import app.gateway.Gateway;
import app.gateway.ClientConfig;
import app.gateway.codec.PacketEncoder;
import sm.gateway.protocol.GatewayFrame;
import sm.gateway.protocol.RawPacket;
import sm.gateway.socket.SocketConnection;

/**
 * 网络操作
 */
public class SocketManager {

    private PacketEncoder packer;
    private SocketConnection socketThread;
    private volatile boolean connected = false;
    private boolean connecting = false;
    private ClientConfig config;
    @Nullable
    private SocketConnection.Listener listener;

    public SocketManager(ClientConfig config, @Nullable SocketConnection.Listener listener) {
        AppMethodBeat.i(1866);
        this.config = config;
        this.listener = listener;
        packer = new PacketEncoder(config.timeout);
        AppMethodBeat.o(1866);
    }

    public synchronized void connect() {
        AppMethodBeat.i(1873);
        // connecting stays true until markConnected or markDisconnected, so repeated calls before
        // then do nothing.
        if (connecting) {
            AppMethodBeat.o(1873);
            return;
        }
        if (TextUtils.isEmpty(config.appId) || config.version < 0 || config.version > 0xFFFF) {
            Gateway.log("SMGatewaySocketManager : 服务器地址或端口不合法");
            AppMethodBeat.o(1873);
            return;
        }
        connecting = true;
        // The previous connection is closed first, so at most one SocketConnection is held.
        if (socketThread != null) {
            socketThread.disconnect();
            socketThread = null;
        }
        Gateway.log("connect socket server");
        socketThread = new SocketConnection(config.appId, config.version, listener);
        socketThread.connect();
        AppMethodBeat.o(1873);
    }


    /**
     * Leaves connecting as it is; only the mark methods clear it.
     */
    public void disconnect() {
        AppMethodBeat.i(1875);
        if (socketThread != null) {
            socketThread.disconnect();
            socketThread = null;
        }
        connected = false;
        AppMethodBeat.o(1875);
    }


    public boolean isConnected() {
        return connected;
    }

    public void markConnected() {
        connected = true;
        connecting = false;
    }


    public void markDisconnected() {
        connected = false;
        connecting = false;
    }

    /**
     * Returns false only when no socket exists; true means the encoded frame was handed to the
     * connection, not that it was delivered.
     */
    boolean send(GatewayFrame msg) {
        AppMethodBeat.i(1878);
        if (socketThread == null) {
            Gateway.log("the mGatewaySocketThread is null");
            AppMethodBeat.o(1878);
            return false;
        }
        RawPacket buf = packer.encode(msg);
        Gateway.beforeSend();
        // Local copy, so a disconnect that nulls the field between the first check and the send
        // cannot cause a call on null.
        SocketConnection thread = socketThread;
        if (thread != null) {
            thread.send(buf);
        }
        AppMethodBeat.o(1878);
        return true;
    }
}
