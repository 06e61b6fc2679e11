/*
 * Reads packets from the socket in a loop until stopped. Each packet is a magic word, a method
 * word, a length and a body; words that do not match the magic are logged and skipped one at a
 * time. The method word's low 16 bits give the method id and bits 16–23 give a compress type,
 * where 1 means gunzip the body. Any read error ends the loop and goes to the listener unless
 * shutdown has already cleared it.
 */
package sm.gateway.socket;

import com.lorrenia.gateway.util.GzipUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okio.BufferedSource;
import app.gateway.Gateway;
import sm.gateway.protocol.RawPacket;

public class SocketReadThread extends Thread {

    private BufferedSource input;
    private boolean running = false;
    private SocketConnection.Listener listener;

    public SocketReadThread(BufferedSource source, SocketConnection.Listener listener) {
        super("SMSocketReadThread");
        this.input = source;
        this.listener = listener;
    }

    /**
     * Clearing the listener first keeps the error raised by closing the input from being reported;
     * closing unblocks a pending readInt.
     */
    public void shutdown() throws Exception {
        running = false;
        listener = null;
        input.close();
        interrupt();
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

                int magicNumber = input.readInt();
                if (!(1470577171 == magicNumber)) {
                    Gateway.log("receivePacket magicNumber is error: " + magicNumber);
                    continue;
                }

                Gateway.log("--------- read packet start ---------");
                RawPacket packet = RawPacket.create();

                int methodWord = input.readInt();
                // E.g. 0x00010005 gives method id 5 and compress type 1.
                packet.methodId = methodWord & 0xFFFF;

                // length
                int length = input.readInt();
                if (length < 0) {
                    throw new IOException("invalid packet length: " + length);
                }
                // Keeps the length read from the wire, even when the body is later decompressed to
                // another size.
                packet.length = length;
                byte[] body = readBody(length);
                // 根据cmd高位的标志判断是否需要解压
                int compressType = 0x00FF & (methodWord >> 16);
                if(compressType==1)
                {
                    body = GzipUtil.gunzip(body);
                    length = body == null ? 0 : body.length;
                }
                packet.body = body;

                SocketConnection.Listener listener = this.listener;
                if (listener != null) {
                    listener.onPacket(packet);
                }
            }
        } catch (Exception e) {
            SocketConnection.Listener listener = this.listener;
            if (listener != null) {
                listener.onError(-1, e);
            }
        }
    }

    /**
     * Reads in chunks of at most 8192 bytes, so a large length isn't allocated at once before data
     * arrives: 20000 bytes go as 8192, 8192 and 3616. A length of 0 returns an empty array.
     */
    private byte[] readBody(int length) throws Exception {
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int count = Math.min(remaining, chunk.length);
            if (count != chunk.length) {
                chunk = new byte[count];
            }
            input.readFully(chunk);
            out.write(chunk, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

    @Override
    public synchronized void start() {
        running = true;
        super.start();
    }
}
