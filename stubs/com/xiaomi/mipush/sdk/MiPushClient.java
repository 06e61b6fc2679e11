// Stand-in for com.xiaomi.mipush.sdk.MiPushClient (Xiaomi push SDK, not served by a Maven
// registry). There is no Mi push service here, so reports are dropped.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

    private static final java.util.Set<String> topics =
            java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());
    private static volatile String appId;

    /** Keeps the app's id and key; with no Mi push service here, no register result follows. */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
    }

    /** Keeps the topic this device subscribes to. */
    public static void subscribe(Context context, String topic, String category) {
        if (topic != null) topics.add(topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
    }

    public static java.util.List<String> getAllTopic(Context context) {
        return new java.util.ArrayList<>(topics);
    }

    public static void reportMessageClicked(Context context, String msgId) {
    }
}
