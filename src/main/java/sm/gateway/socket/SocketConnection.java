/*
 * Manages one TCP connection on its own threads. connect starts a ConnectThread that opens the
 * socket, marks the connection live, starts a read thread and a write thread that share the
 * listener, and reports onConnected. A main-thread handler runs checkTimeout ten seconds after the
 * attempt starts and tears the connection down if it is still not connected. disconnect clears the
 * connected flag and timeout at once, shuts the threads down on a separate thread, and drops the
 * listener.
 */
package sm.gateway.socket;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import app.gateway.Gateway;
import sm.gateway.protocol.RawPacket;

public class SocketConnection {

    private SocketReadThread readThread;
    private SocketWriteThread writeThread;
    private ConnectThread connectThread;

    private final String host;
    private final int port;
    @Nullable
    private Listener listener;

    // 是否连接成功
    private boolean connected = false;
    private Handler handler;
    /**
     * Zero until a connect attempt starts, which keeps checkTimeout idle before then.
     */
    private long connectStartTime;

    private Runnable timeoutTask;

    /**
     * Runs on the main looper. The listener is captured before disconnect because disconnect nulls
     * the field; the error is then reported with code -1 and no throwable.
     */
    private void checkTimeout() {

        if (!connected && connectStartTime != 0) {
            long timeout = 10 * 1000;
            long now = System.currentTimeMillis();
            if (now - connectStartTime > timeout) {
                Gateway.log("connect time out");
                Listener listener = this.listener;
                disconnect();
                if (listener != null) {
                    listener.onError(-1, null);
                }
            }
        }
    }

    public SocketConnection(String host, int port, @Nullable Listener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                checkTimeout();
            }
        };
    }

    /**
     * Interrupts any earlier connect thread before starting a new one; failure to create the
     * thread is reported through onError.
     */
    public void connect() {
        if (connectThread != null) {
            connectThread.interrupt();
        }
        try {
            connectThread = new ConnectThread();
            connectThread.start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Gateway.log("connect create thread:" + e.getMessage());

            if (listener != null) {
                listener.onError(-1, e);
            }
        }
    }

    /**
     * Returns at once: shutting streams can block, so it runs on a new thread. The listener is
     * cleared here, so the timeout check and connect thread stop reporting; the read thread drops
     * its own copy in shutdown.
     */
    public void disconnect() {
        // 立即返回，关闭操作在子线程中执行
        connected = false;
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (readThread != null) {
                            readThread.shutdown();
                        }
                        if (writeThread != null) {
                            writeThread.shutdown();
                        }
                        if (connectThread != null) {
                            connectThread.interrupt();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Gateway.log("disconnect create thread:" + e.getMessage());
        }
        listener = null;
    }

    /**
     * Silently drops packets before the connection is live or before the write thread exists.
     */
    public void send(RawPacket packet) {
        if (!connected) {
            return;
        }
        if (writeThread != null) {
            writeThread.enqueue(packet);
        }
    }

    private class ConnectThread extends Thread {

        @Override
        public void run() {
            // Restarts the ten-second timeout, so a reconnect gets a full window.
            super.run();
            try {
                connectStartTime = System.currentTimeMillis();
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, 10 * 1000);

                Socket socket = new Socket(SocketConnection.this.host, SocketConnection.this.port);
                BufferedSink sink = Okio.buffer(Okio.sink(socket));
                BufferedSource source = Okio.buffer(Okio.source(socket));
                // Set before the I/O threads exist, so send can still find writeThread null for a
                // moment and drop the packet.
                connected = true;
                readThread = new SocketReadThread(source, listener);
                readThread.start();
                writeThread = new SocketWriteThread(sink, listener);
                writeThread.start();
                if (listener != null) {
                    listener.onConnected();
                }
            } catch (Exception e) {
                Gateway.log("connectService:" + e.getMessage());
                if (listener != null) {
                    listener.onError(-1, null);
                }
            } catch (OutOfMemoryError e) {
                Gateway.log("connectService:" + e.getMessage());
                if (listener != null) {
                    listener.onError(-1, null);
                }
            }
        }
    }

    /**
     * Callbacks come from worker threads, not the main thread; every error in the shown code uses
     * code -1.
     */
    public interface Listener {
        void onConnected();

        void onPacket(RawPacket packet);

        void onError(int code, Throwable throwable);
    }
}
