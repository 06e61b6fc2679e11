package sm.gateway.socket;

import org.junit.Test;

import java.util.concurrent.CyclicBarrier;

import okio.Buffer;
import sm.gateway.protocol.RawPacket;

import static org.junit.Assert.assertEquals;

/** The gateway's writer sends every packet: a room request from the main thread and the login from the connecting thread often come at once. */
public class SocketWriteThreadTest {

    @Test
    public void packetsSentAtOnceFromTwoThreadsAllGoOut() throws Exception {
        for (int round = 0; round < 300; round++) {
            Buffer sink = new Buffer();
            SocketWriteThread writer = new SocketWriteThread(sink, null);
            CyclicBarrier together = new CyclicBarrier(3);
            Thread[] senders = new Thread[2];
            for (int i = 0; i < 2; i++) {
                RawPacket packet = RawPacket.create();
                packet.methodId = i;
                packet.body = new byte[0];
                senders[i] = new Thread(() -> {
                    try {
                        together.await();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    writer.enqueue(packet);
                });
                senders[i].start();
            }
            writer.start();
            together.await();
            for (Thread sender : senders) {
                sender.join();
            }
            for (int wait = 0; wait < 100 && sink.size() < 24; wait++) {
                Thread.sleep(5);
            }
            assertEquals("packets written in round " + round, 24, sink.size());
            writer.shutdown();
        }
    }
}
