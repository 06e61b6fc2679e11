package sdk.stari.net;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide stream settings: the server of each mode, the timeout, the client info and the
 * cached stream hosts. Client info and hosts are handed on to the native library.
 */
public class StreamConfig {

    public enum StreamMode {
        LIVE, KTV
    }

    private static final Map<StreamMode, Uri> SERVERS = new HashMap<>();
    private static final Map<String, String> CONFIG = new HashMap<>();
    private static int timeoutMs = 15000;

    private StreamConfig() {
    }

    public static synchronized void setServerUri(StreamMode mode, Uri uri) {
        SERVERS.put(mode, uri);
    }

    /**
     * The host of the server set for the mode, or null when none is set.
     */
    public static synchronized String getHost(StreamMode mode) {
        Uri uri = SERVERS.get(mode);
        return uri == null ? null : uri.getHost();
    }

    public static synchronized void setTimeout(int timeout) {
        timeoutMs = timeout;
    }

    public static synchronized int getTimeout() {
        return timeoutMs;
    }

    public static void setClientInfo(ClientInfo info) {
        JNIStream.setClientInfo(bytes(info.clientVersion), bytes(info.appId), bytes(info.osVersion),
                bytes(info.networkType), bytes(info.carrier), bytes(info.clientVersion),
                bytes(info.deviceModel + "/" + info.language), bytes(info.token));
    }

    public static synchronized void putConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    public static synchronized String getConfig(String key) {
        return CONFIG.get(key);
    }

    /**
     * Hands the hosts (id to url) cached for a stream to the native library.
     */
    public static void putHosts(String streamKey, String domain, Map<String, String> hosts) {
        JNIStream.JNIHostInfo info = new JNIStream.JNIHostInfo();
        info.uid = streamKey;
        info.token = domain;
        info.hostids = hosts.keySet().toArray(new String[0]);
        info.hosturls = new String[info.hostids.length];
        for (int i = 0; i < info.hostids.length; i++) {
            info.hosturls[i] = hosts.get(info.hostids[i]);
        }
        JNIStream.setHosts(info);
    }

    /**
     * Fills hosts with the native library's current hosts and returns the stream they belong to.
     */
    public static String getStreamKey(Map<String, String> hosts) {
        JNIStream.JNIHostInfo info = new JNIStream.JNIHostInfo();
        if (JNIStream.getHosts(info) != 0 || info.hostids == null || info.hosturls == null) {
            return null;
        }
        for (int i = 0; i < info.hostids.length && i < info.hosturls.length; i++) {
            hosts.put(info.hostids[i], info.hosturls[i]);
        }
        return info.uid;
    }

    private static byte[] bytes(String value) {
        return value == null ? new byte[0] : value.getBytes();
    }
}
