// Stands in for the app backend's IM servers: an embedded moquette MQTT broker on localhost that the app's imsdk connects to.
package standin.backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

/**
 * Glue for moquette: logins go to the login check (user name and password), and a published message
 * that no connection is subscribed to goes to the "undelivered" hook, so the backend can keep it for
 * the receiver's offline list; a group's missive (topic im/g/{group_id}) goes to that hook as well, so
 * the backend can hand it to the members who do not listen on the group's topic. Sessions are clean;
 * nothing is stored on disk.
 */
final class MqttBroker {
    private final BiPredicate<String, String> login;
    private final BiConsumer<String, byte[]> undelivered;
    /** Per connected client id: its topic filters. */
    private final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();
    /** Per connected client id: the user name it logged in with. */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private Server server;

    MqttBroker(BiPredicate<String, String> login, BiConsumer<String, byte[]> undelivered) {
        this.login = login;
        this.undelivered = undelivered;
    }

    private int port;

    /**
     * Starts listening on 127.0.0.1 on a free port; returns the port. The port is picked here: moquette
     * records the port it bound in a plain HashMap from its own thread, and reading it from here while
     * it is written (getPort puts 0 when absent) may lose the port for good.
     */
    synchronized int start() throws IOException {
        if (server == null) {
            int free;
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                free = probe.getLocalPort();
            }
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", Integer.toString(free));
            p.setProperty("websocket_port", "disabled");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            p.setProperty("allow_anonymous", "false");
            p.setProperty("netty.epoll", "false");
            p.setProperty("intercept.thread_pool.size", "1");
            Server s = new Server();
            try {
                // returns once the bind has finished; a failed bind throws here
                s.startServer(new MemoryConfig(p), Collections.singletonList(new Tracker()), null,
                        (clientId, user, password) -> login.test(user, password == null ? null : new String(password, StandardCharsets.UTF_8)),
                        null);
            } catch (RuntimeException e) {
                throw new IOException("the IM server did not bind", e);
            }
            server = s;
            port = free;
        }
        return port;
    }

    /** A message of the backend's own: to the topic's subscribers, or to the undelivered hook when there are none. */
    void publish(String topic, byte[] payload) {
        for (Set<String> filters : subscriptions.values()) {
            for (String f : filters) {
                if (matches(f, topic)) {
                    server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE)
                            .retained(false).payload(Unpooled.wrappedBuffer(payload)).build(), "standin-backend");
                    return;
                }
            }
        }
        undelivered.accept(topic, payload);
    }

    /** Whether a connection of this user (its login name) is subscribed to the topic. */
    boolean listens(String user, String topic) {
        for (Map.Entry<String, Set<String>> e : subscriptions.entrySet()) {
            if (!user.equals(users.get(e.getKey()))) continue;
            for (String f : e.getValue()) {
                if (matches(f, topic)) return true;
            }
        }
        return false;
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

    /** Follows who is subscribed to what; hands on what nobody heard. */
    private final class Tracker extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "standin-im";
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage msg) {
            if (msg.getUsername() != null) users.put(msg.getClientID(), msg.getUsername());
            subscriptions.computeIfAbsent(msg.getClientID(), k -> ConcurrentHashMap.newKeySet()).add(msg.getTopicFilter());
        }

        @Override
        public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
            Set<String> filters = subscriptions.get(msg.getClientID());
            if (filters != null) filters.remove(msg.getTopicFilter());
        }

        @Override
        public void onDisconnect(InterceptDisconnectMessage msg) {
            subscriptions.remove(msg.getClientID());
            users.remove(msg.getClientID());
        }

        @Override
        public void onConnectionLost(InterceptConnectionLostMessage msg) {
            subscriptions.remove(msg.getClientID());
            users.remove(msg.getClientID());
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            String topic = msg.getTopicName();
            for (Set<String> filters : subscriptions.values()) {
                for (String f : filters) {
                    if (matches(f, topic) && !topic.startsWith("im/g/")) return;
                }
            }
            byte[] payload = new byte[msg.getPayload().readableBytes()];
            msg.getPayload().getBytes(msg.getPayload().readerIndex(), payload);
            undelivered.accept(topic, payload);
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            StandinBackend.log("IM: " + error);
        }
    }
}
