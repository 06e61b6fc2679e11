/*
 * Fetches a per-user engine configuration by POSTing device and app details as JSON, caches the
 * raw response in SharedPreferences, and serves stream-specific video encoder overrides from the
 * cached copy. query opens the user's preferences, parses any cached body into
 * streamParameterEntry, starts the asynchronous request and returns the cached entry straight
 * away. A network result reaches callers in two ways: parsed, through the one-shot RequestCallback
 * posted to the handler thread, and raw, saved to the cache so that a later query picks it up. A
 * 5-second handler timeout completes the callback with null if nothing else completes it first.
 */
package com.jalbetec.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.jalbetec.config.VideoParameter;
import com.jalbetec.log.Spdlog;
import com.jalbetec.qos.DeviceMonitor;
import com.jalbetec.util.DeviceInfo;
import com.jalbetec.util.EventTracker;
import com.jalbetec.util.JsonUtil;

import com.jalbetec.util.StreamConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class ConfigManager {
    public interface RequestCallback {
        void onComplete(ConfigManagerQueryEntry entry);
    }

    /**
     * The constructor is private, so this is the only instance. The Handler field binds to the
     * looper of the thread that initialises this class, and callbacks and timeouts run on that
     * thread.
     */
    public static ConfigManager INSTANCE = new ConfigManager();

    private static final String TAG = "AMSConfigManager";
    /**
     * This single object is shared by every request. userId is overwritten before each send, and
     * the other fields are read once, when the class is initialised.
     */
    private static final RequestParameter requestParameter = new RequestParameter();

    private static final int TIME_OUT_MS = 5000;

    private static final String KEY_AMS_CONFIG_MANAGER = "KEY_AMS_CONFIG_MANAGER";

    private static final String QUERY_PATH = "sfu_lb/ams/v1";
    private final String url;

    private final Handler handler = new Handler();
    private SharedPreferences sharedPreferences;
    private OkHttpClient okHttpClient;
    private RequestCallback requestCallback;
    /**
     * Kept as one Runnable instance so that removeCallbacks can cancel exactly the pending
     * timeout.
     */
    private final Runnable timeoutRunnable = this::onRequestTimeout;
    /**
     * Set only from the cached body in query, never directly from a network response. While it is
     * null, loadVideoParameter returns its input unchanged.
     */
    private ConfigManagerQueryEntry streamParameterEntry;

    private ConfigManager() {
        url = getRequestUrl(QUERY_PATH);
    }

    private void onRequestTimeout() {
        postComplete(null);
    }

    /**
     * Cancelling the timeout and clearing requestCallback after the first call makes completion
     * one-shot. Whichever of timeout, failure or response is posted later finds no callback and
     * does nothing.
     */
    private void invokeCallback(ConfigManagerQueryEntry entry) {
        handler.removeCallbacks(timeoutRunnable);
        if (requestCallback != null) {
            requestCallback.onComplete(entry);
            requestCallback = null;
        }
    }

    /**
     * Joins https, a fixed subdomain prefix, the StreamConfig platform (or a fallback host when
     * that is empty), a slash and the path. It is called once in the constructor, so later
     * platform changes are not seen.
     */
    private static String getRequestUrl(String path) {
        String host = StreamConfig.getInstance().getPlatform();
        StringBuilder builder = new StringBuilder();
        builder.append("https://");
        builder.append("zorro-lb.");
        builder.append(TextUtils.isEmpty(host) ? "streamhost.example" : host);
        builder.append("/");
        builder.append(path);
        return builder.toString();
    }

    /**
     * Returns null before query has opened the preferences, and an empty string when nothing has
     * been cached yet.
     */
    private String loadConfig() {
        return (sharedPreferences != null) ? sharedPreferences.getString(KEY_AMS_CONFIG_MANAGER, "") : null;
    }

    /**
     * These OkHttp timeouts are longer than the 5-second handler timeout. A slow call can
     * therefore finish after the callback was already completed with null, and its body is then
     * only cached.
     */
    private OkHttpClient newClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);

        return builder.build();
    }

    /**
     * The callback is posted rather than called directly, so it runs on the handler thread even
     * when triggered from OkHttp's worker thread.
     */
    private void postComplete(final ConfigManagerQueryEntry entry) {
        handler.post(() -> invokeCallback(entry));
    }

    private void printLog(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * The callback is stored before the checks. With an empty url, userId or serialised body, the
     * method returns without sending and without arming the timeout.
     */
    private void request(String userId, RequestCallback callback) {
        requestCallback = callback;

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(userId)) {
            return;
        }

        ConfigManager.requestParameter.userId = userId;
        final String content = JsonUtil.toJson(ConfigManager.requestParameter);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Armed just before sending. Restarting it drops any timeout left over from a previous
        // request.
        restartTimeoutRunnable();

        // The client is created on the first send and reused afterwards.
        if (okHttpClient == null) {
            okHttpClient = newClient();
        }

        RequestBody body = RequestBody.create(MediaType.get("application/json"), content);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(builder.build()), new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                printLog("onFailure " + e.getMessage());
                postComplete(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success response posts nothing, so the timeout completes the pending
                // callback with null. An empty body is likewise neither parsed nor cached.
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    if (!TextUtils.isEmpty(body)) {
                        // If the timeout has already consumed the callback, parsing is skipped,
                        // but the body is still cached below.
                        if (requestCallback != null) {
                            // The callback is always completed, with null when parsing fails.
                            ConfigManagerQueryEntry entry = null;
                            try {
                                entry = JsonUtil.fromJson(body, ConfigManagerQueryEntry.class);
                            } catch (Exception e) {
                                printLog("onResponse " + e.getMessage());
                            } finally {
                                postComplete(entry);
                            }
                        }
                        // Stores the raw text even when parsing failed, so a later query will try
                        // to parse it again from the cache.
                        saveConfig(body);
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    private void restartTimeoutRunnable() {
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, TIME_OUT_MS);
    }

    private void saveConfig(String body) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(KEY_AMS_CONFIG_MANAGER, body).apply();
        }
    }

    /**
     * Returns the input unchanged when there is no cached entry, no protocol matching streamType,
     * or any lookup error. Otherwise only fields that differ from INVALID_VALUE are overridden.
     * Example: a cached zego entry with vidEncMode 2 and every other field at -99 changes only
     * encMode, to 2.
     */
    public VideoParameter loadVideoParameter(String streamType, VideoParameter videoParameter) {
        if (streamParameterEntry != null) {
            try {
                ConfigManagerQueryEntry.ProtocolParameter protocolParameter = streamParameterEntry.engineParameter.live.mainStreamer.protocol.getProtocolParameter(streamType);
                if (null != protocolParameter) {
                    // Fields are written to the object returned by copy(), not to the argument
                    // itself.
                    videoParameter = videoParameter.copy();
                    if (protocolParameter.vidEncBitrateMode != ConfigManagerQueryEntry.INVALID_VALUE) {
                        videoParameter.encBitrateMode = protocolParameter.vidEncBitrateMode;
                    }

                    if (protocolParameter.vidEncStrategy != ConfigManagerQueryEntry.INVALID_VALUE) {
                        videoParameter.encStrategy = protocolParameter.vidEncStrategy;
                    }

                    if (protocolParameter.vidEncMode != ConfigManagerQueryEntry.INVALID_VALUE) {
                        videoParameter.encMode = protocolParameter.vidEncMode;
                    }

                    // The int flag maps 1 to true and any other configured value, such as 0, to
                    // false.
                    if (protocolParameter.forceGenKeyFrame != ConfigManagerQueryEntry.INVALID_VALUE) {
                        videoParameter.forceGenKeyFrame = protocolParameter.forceGenKeyFrame == 1;
                    }
                }

                EventTracker.instance.trackEvent("publish", "loadVideoParameter_ConfigManager", "videoParameter=" + videoParameter, "streamType=" + streamType, "objIsEmpty=" + (protocolParameter == null));
                Spdlog.d(TAG, "loadVideoParameter videoParameter=" + videoParameter + ", streamType=" + streamType + ", objIsEmpty=" + (protocolParameter == null));
            } catch (Exception e) {
                EventTracker.instance.trackEvent("publish", "loadVideoParameter_exception_ConfigManager", "exception=" + e.getMessage());
                Spdlog.d(TAG, "loadVideoParameter_exception=" + e.getMessage());
            }
        }

        return videoParameter;
    }

    /**
     * Returns the entry parsed from the cache, or the previously held entry if the cache is empty.
     * The fresh result arrives later through callback.
     */
    public ConfigManagerQueryEntry query(String userId, RequestCallback callback) {
        try {
            // Only the first userId chooses the preferences file. Later calls with another user
            // keep reading and writing that first file.
            if (sharedPreferences == null) {
                sharedPreferences = DeviceInfo.getAppContext().getSharedPreferences(TAG + "_" + userId, Context.MODE_PRIVATE);
            }

            String cache = loadConfig();
            if (!TextUtils.isEmpty(cache)) {
                streamParameterEntry = JsonUtil.fromJson(cache, ConfigManagerQueryEntry.class);
            }

            // If parsing the cache throws, control jumps to the catch and no request is sent on
            // that call.
            request(userId, callback);

        } catch (Exception e) {
            printLog("query " + e.getMessage());
        }

        return streamParameterEntry;
    }

    static class RequestParameter {
        public String userId;
        public String version;
        public String appName;
        public String appVersion;
        public String os;
        public String osVersion;
        public String devModel;
        public String cpu;

        RequestParameter() {
            userId = "";
            version = "1.7.0-3";
            appName = StreamConfig.getInstance().getAppName();
            appVersion = DeviceInfo.getVersionName();
            os = "Android";
            osVersion = String.valueOf(Build.VERSION.SDK_INT);
            devModel = Build.MANUFACTURER + "/" + Build.MODEL;
            cpu = DeviceMonitor.getHardware() + (DeviceInfo.isX86() ? "_x86" : "");
        }
    }

}
