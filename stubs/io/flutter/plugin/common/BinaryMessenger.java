/*
 * Stand-in for the Flutter embedding (io.flutter, the engine artifacts that Flutter ships from its
 * own storage, not from a Maven registry). No Dart VM runs on this build: messengers keep the
 * handlers set on them and deliver nothing, so method calls from Dart never arrive.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
