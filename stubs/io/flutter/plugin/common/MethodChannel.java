/*
 * Stand-in for the Flutter embedding (io.flutter, the engine artifacts that Flutter ships from its
 * own storage, not from a Maven registry). No Dart VM runs on this build: messengers keep the
 * handlers set on them and deliver nothing, so method calls from Dart never arrive.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> reply.reply(null));
    }

    public MethodCallHandler getMethodCallHandler() {
        return handler;
    }

    /** There is no Dart side to call: a result, when given, hears notImplemented. */
    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, null);
        if (callback != null) {
            callback.notImplemented();
        }
    }
}
