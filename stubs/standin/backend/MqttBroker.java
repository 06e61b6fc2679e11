// Stands in for the app backend's IM servers: a small MQTT 3.1.1 broker (QoS 0 and 1) on localhost that the app's imsdk connects to.
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

/**
 * Accepts MQTT connections whose user name and password the login check accepts, keeps each
 * connection's subscriptions (topic filters with + and #) and hands every published message to the
 * connections subscribed to its topic. A message that reaches no connection goes to the
 * "undelivered" hook, so the backend can keep it for the receiver's offline list. Sessions are
 * clean: nothing is kept for a client between connections.
 */
final class MqttBroker {
    private final BiPredicate<String, String> login;
    private final BiConsumer<String, byte[]> undelivered;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    MqttBroker(BiPredicate<String, String> login, BiConsumer<String, byte[]> undelivered) {
        this.login = login;
        this.undelivered = undelivered;
    }

    /** Starts listening on 127.0.0.1 on a free port; returns the port. */
    synchronized int start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(this::acceptLoop, "standin-mqtt");
            accept.setDaemon(true);
            accept.start();
        }
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> new Client(socket).run(), "standin-mqtt-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Delivers a message to the subscribers of topic; false when nobody is subscribed. */
    boolean publish(String topic, byte[] payload) {
        boolean delivered = false;
        for (Client c : clients) {
            Integer qos = c.matching(topic);
            if (qos != null) {
                c.send(topic, payload, qos);
                delivered = true;
            }
        }
        return delivered;
    }

    static boolean matches(String filter, String topic) {
        String[] f = filter.split("/", -1);
        String[] t = topic.split("/", -1);
        for (int i = 0; i < f.length; i++) {
            if (f[i].equals("#")) return true;
            if (i >= t.length) return false;
            if (!f[i].equals("+") && !f[i].equals(t[i])) return false;
        }
        return f.length == t.length;
    }

    private final class Client {
        private final Socket socket;
        private final Map<String, Integer> subscriptions = new ConcurrentHashMap<>();
        private OutputStream out;
        private int nextId = 1;

        Client(Socket socket) {
            this.socket = socket;
        }

        Integer matching(String topic) {
            Integer best = null;
            for (Map.Entry<String, Integer> e : subscriptions.entrySet()) {
                if (matches(e.getKey(), topic) && (best == null || e.getValue() > best)) best = e.getValue();
            }
            return best;
        }

        void run() {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                out = s.getOutputStream();
                while (true) {
                    int header = in.read();
                    if (header < 0) break;
                    byte[] body = new byte[remainingLength(in)];
                    in.readFully(body);
                    if (!handle(header >> 4, header & 0x0f, body)) break;
                }
            } catch (IOException e) {
                // the connection closed
            } finally {
                clients.remove(this);
            }
        }

        /** Handles one packet; false closes the connection. */
        private boolean handle(int type, int flags, byte[] body) throws IOException {
            Reader r = new Reader(body);
            switch (type) {
                case 1: { // CONNECT
                    r.string(); // protocol name
                    r.u8(); // level
                    int connectFlags = r.u8();
                    r.u16(); // keep-alive
                    r.string(); // client id
                    if ((connectFlags & 0x04) != 0) { r.string(); r.bytes(); } // will
                    String user = (connectFlags & 0x80) != 0 ? r.string() : null;
                    String password = (connectFlags & 0x40) != 0 ? new String(r.bytes(), StandardCharsets.UTF_8) : null;
                    boolean ok = login.test(user, password);
                    write(0x20, new byte[]{0, (byte) (ok ? 0 : 4)});
                    if (!ok) return false;
                    clients.add(this);
                    return true;
                }
                case 3: { // PUBLISH
                    int qos = (flags >> 1) & 3;
                    String topic = r.string();
                    int id = qos > 0 ? r.u16() : 0;
                    byte[] payload = r.rest();
                    if (qos == 1) write(0x40, new byte[]{(byte) (id >> 8), (byte) id});
                    if (!publish(topic, payload)) undelivered.accept(topic, payload);
                    return true;
                }
                case 8: { // SUBSCRIBE
                    int id = r.u16();
                    ByteArrayOutputStream granted = new ByteArrayOutputStream();
                    granted.write(id >> 8);
                    granted.write(id);
                    while (r.left() > 0) {
                        String filter = r.string();
                        int qos = Math.min(1, r.u8());
                        subscriptions.put(filter, qos);
                        granted.write(qos);
                    }
                    write(0x90, granted.toByteArray());
                    return true;
                }
                case 10: { // UNSUBSCRIBE
                    int id = r.u16();
                    while (r.left() > 0) subscriptions.remove(r.string());
                    write(0xb0, new byte[]{(byte) (id >> 8), (byte) id});
                    return true;
                }
                case 12: // PINGREQ
                    write(0xd0, new byte[0]);
                    return true;
                case 14: // DISCONNECT
                    return false;
                default: // PUBACK and the rest: nothing to do
                    return true;
            }
        }

        void send(String topic, byte[] payload, int qos) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] name = topic.getBytes(StandardCharsets.UTF_8);
            body.write(name.length >> 8);
            body.write(name.length);
            body.write(name, 0, name.length);
            if (qos > 0) {
                int id;
                synchronized (this) {
                    id = nextId;
                    nextId = nextId == 0xffff ? 1 : nextId + 1;
                }
                body.write(id >> 8);
                body.write(id);
            }
            body.write(payload, 0, payload.length);
            try {
                write(0x30 | (qos << 1), body.toByteArray());
            } catch (IOException e) {
                clients.remove(this);
            }
        }

        private synchronized void write(int header, byte[] body) throws IOException {
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write(header);
            int len = body.length;
            do {
                int digit = len % 128;
                len /= 128;
                packet.write(len > 0 ? digit | 0x80 : digit);
            } while (len > 0);
            packet.write(body, 0, body.length);
            out.write(packet.toByteArray());
            out.flush();
        }
    }

    private static int remainingLength(InputStream in) throws IOException {
        int value = 0;
        int multiplier = 1;
        int b;
        do {
            b = in.read();
            if (b < 0) throw new IOException("closed");
            value += (b & 0x7f) * multiplier;
            multiplier *= 128;
        } while ((b & 0x80) != 0);
        return value;
    }

    private static final class Reader {
        private final byte[] data;
        private int pos;

        Reader(byte[] data) {
            this.data = data;
        }

        int left() {
            return data.length - pos;
        }

        int u8() {
            return data[pos++] & 0xff;
        }

        int u16() {
            return (u8() << 8) | u8();
        }

        byte[] bytes() {
            int n = u16();
            byte[] b = java.util.Arrays.copyOfRange(data, pos, pos + n);
            pos += n;
            return b;
        }

        String string() {
            return new String(bytes(), StandardCharsets.UTF_8);
        }

        byte[] rest() {
            byte[] b = java.util.Arrays.copyOfRange(data, pos, data.length);
            pos = data.length;
            return b;
        }
    }
}
