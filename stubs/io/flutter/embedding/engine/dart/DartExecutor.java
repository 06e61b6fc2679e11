/*
 * Stand-in for the Flutter embedding (io.flutter, the engine artifacts that Flutter ships from its
 * own storage, not from a Maven registry). No Dart VM runs on this build: messengers keep the
 * handlers set on them and deliver nothing, so method calls from Dart never arrive.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The handler set for a channel, or null. */
    public synchronized BinaryMessageHandler getMessageHandler(String channel) {
        return handlers.get(channel);
    }
}
