package sm.gateway.socket;

import androidx.annotation.Nullable;

import java.util.concurrent.LinkedBlockingQueue;

import okio.BufferedSink;
import sm.gateway.protocol.RawPacket;

public class SocketWriteThread extends Thread {

    private BufferedSink output;
    @Nullable
    private SocketConnection.Listener listener;

    private final LinkedBlockingQueue<RawPacket> queue = new LinkedBlockingQueue<>();
    private volatile boolean running = false;

    SocketWriteThread(BufferedSink sink, @Nullable SocketConnection.Listener listener) {
        super("SMGatewaySocketWriteThread");
        this.output = sink;
        this.listener = listener;
    }

    /**
     * Made with the thread, so the connecting thread's login and the main thread's requests,
     * sent at once, go into the one queue that run takes from.
     */
    private LinkedBlockingQueue<RawPacket> getQueue() {
        return queue;
    }

    public void shutdown() throws Exception {
        running = false;
        getQueue().clear();
        output.close();
        interrupt();
    }

    public void enqueue(RawPacket packet) {
        // Packets offered before start or after shutdown are dropped.
        if (!running) {
            return;
        }
        LinkedBlockingQueue<RawPacket> queue = getQueue();
        synchronized (queue) {
            try {
                getQueue().put(packet);
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            while (true) {
                if (!running)
                    break;
                if (Thread.interrupted())
                    break;

                // Blocks until a packet arrives. An interrupt from shutdown ends the loop through
                // the catch, which reports to the listener only while still running.
                RawPacket packet = getQueue().take();
                if (packet == null) {
                    break;
                }

                // The header goes out as three ints in the order the reader expects: magic, method
                // id, length. packet.body must be non-null and hold length bytes.
                output.writeInt(packet.magic);
                // write and flush the packet header and body
                output.writeInt(packet.methodId);
                output.writeInt(packet.length);
                output.write(packet.body);
                output.flush();
            }
        } catch (Exception e) {
            SocketConnection.Listener listener = this.listener;
            if (listener != null && running) {
                listener.onError(-1, e);
            }
        }
    }

    @Override
    public synchronized void start() {
        running = true;
        super.start();
    }
}
