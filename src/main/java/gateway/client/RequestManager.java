package gateway.client;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.gateway.Gateway;
import app.gateway.listener.DataListener;
import app.gateway.listener.PendingRequest;
import app.gateway.listener.RequestCallback;
import sm.gateway.protocol.GatewayFrame;

/**
 * 请求管理: numbers each request, keeps its callback until the response with the same sequence
 * arrives or its timeout fires, and hands server pushes (commands) to the data listener.
 */
public class RequestManager {

    private final SocketManager socketManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, PendingRequest> pending = new ConcurrentHashMap<>();
    private final Map<Integer, Runnable> timeouts = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(0);
    private volatile DataListener dataListener;
    private volatile boolean running = false;

    public RequestManager(SocketManager socketManager) {
        this.socketManager = socketManager;
    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    /**
     * Sends payload as method cmdId. The callback gets the response body with the method id of
     * the response, or an error: -1 when there is no connection, -3 on timeout, the server's
     * return code otherwise.
     */
    public void request(byte[] payload, int cmdId, RequestCallback callback) {
        GatewayFrame frame = GatewayFrame.empty();
        frame.body = payload != null ? payload : new byte[0];
        frame.length = frame.body.length;
        frame.methodId = cmdId;
        final int seq = sequence.incrementAndGet();
        frame.sequence = seq;
        if (callback != null) {
            final PendingRequest request = new PendingRequest(seq, callback);
            pending.put(seq, request);
            final MsgTimeoutTask task = new MsgTimeoutTask(this, request);
            Runnable timeout = new Runnable() {
                @Override
                public void run() {
                    timeouts.remove(seq);
                    if (pending.remove(seq) != null) {
                        task.run();
                    }
                }
            };
            timeouts.put(seq, timeout);
            handler.postDelayed(timeout, callback.timeout);
        }
        if (!socketManager.send(frame)) {
            PendingRequest request = take(seq);
            if (request != null) {
                request.callback.onError(-1, "socket not connected");
            }
        }
    }

    /**
     * Called with each decoded frame; null frames (unknown type or bad checksum) are dropped.
     * outerMethodId is the packet type (2 response, 3 command); methodId, retCode and sequence
     * come from the inner protocol.
     */
    public void dispatch(GatewayFrame frame) {
        if (frame == null || !running) {
            return;
        }
        if (frame.outerMethodId == 2) {
            PendingRequest request = take(frame.sequence);
            if (request == null) {
                Gateway.log("response without request, sequence: %s", frame.sequence);
                return;
            }
            if (frame.retCode != 0) {
                request.callback.onError(frame.retCode, "ret code: " + frame.retCode);
            } else {
                request.callback.onData(frame.body, frame.methodId);
            }
        } else if (frame.outerMethodId == 3) {
            DataListener listener = dataListener;
            if (listener != null) {
                listener.onData(frame.body, frame.methodId);
            }
        }
    }

    /**
     * The socket is gone: every request still waiting fails with -1.
     */
    public void onDisconnected() {
        failAll(-1, "socket disconnect");
    }

    /**
     * Drops the requests in flight; the connection itself is handled by the caller.
     */
    public void close() {
        failAll(-1, "session closed");
    }

    public void stop() {
        running = false;
        failAll(-1, "gateway stopped");
        dataListener = null;
    }

    public void restart() {
        failAll(-1, "gateway restarted");
        running = true;
    }

    private PendingRequest take(int seq) {
        Runnable timeout = timeouts.remove(seq);
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
        return pending.remove(seq);
    }

    private void failAll(int code, String msg) {
        for (Integer seq : pending.keySet()) {
            PendingRequest request = take(seq);
            if (request != null) {
                request.callback.onError(code, msg);
            }
        }
    }
}
