/*
 * Turns user actions into tracking URLs and sends them as HTTP GETs from one background thread.
 * newTrack opens a session (user, theme, extra params, start time) and must come before track,
 * which drops events otherwise; track adds encoded app and device fields and enqueues the URL;
 * endTrack sends a closing event with the duration and clears the session. The worker started by
 * the constructor peeks the queue head, retries it in sendRequest, and removes it only on success
 * or after 20 minutes, so URLs go out one at a time in order. lock guards queue edits and
 * actionId; session fields are not locked.
 */
package com.lorrenia.common.device;

import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.SystemUtils;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TrackUploader {
    public static TrackUploader instance;

    static {
        // Created when the class loads, which also starts the worker thread.
        instance = new TrackUploader();
    }

    final Object lock = new Object();

    /**
     * Filled by track callers and drained by the worker; the head stays until sendRequest removes
     * it.
     */
    List<String> pendingQueue = new LinkedList<>();

    OkHttpClient httpClient;

    /**
     * trackId counts sessions and is bumped by newTrack; actionId numbers events within a session
     * and is reset to 0.
     */
    int trackId = 0;
    long startTime = 0, actionId = 0;
    String userId, theme = "";
    String extraParams;
    String lastTrackUrl;

    private TrackUploader() {

        new Thread(new TrackTask(this)).start();

    }

    private void startUploadLoop() {
        uploadLoop();
    }

    public void track(String actTheme, String act, String... params) {
        // With theme "home" and actTheme "btn" the event path ends in "home-btn".
        actTheme = theme + "-" + actTheme;

        String path = "https://track.example/track/" + actTheme;
        // The id is taken before the session check, so a dropped event still uses up a number.
        long localActionId = nextActionId();

        // startTime is 0 before newTrack and after endTrack, so events in that state are dropped.
        if (startTime <= 0) {
            String msg = "call newTrack first,action,theme:" + actTheme + ",aciton:" + act;
            return;
        }

        String msg = "action,theme:" + actTheme + ",action:" + act;

        path += "?appUid=" + userId + "&act=" + act;

        // Extra params from newTrack come first, then each encoded param, joined with "&"; params
        // that encode to empty are left out.
        String extra = extraParams;
        for (String one : params) {
            String param = encodeParam(one);
            if (param != null && param.length() > 0) {
                if (extra.length() > 0) {
                    extra += "&";
                }
                extra += param;
            }
        }
        if (!extra.isEmpty()) {
            path += "&" + extra;
        }

        // Compared before timestamps are added, so an event identical to the previous one is
        // dropped; newTrack clears lastTrackUrl.
        if (lastTrackUrl != null && lastTrackUrl.compareTo(path) == 0) {
            msg = "action,theme:" + actTheme + ", action:" + act + ", ignore ...";
            return;
        } else {
            lastTrackUrl = path;
        }

        String osName = Build.VERSION.RELEASE;
        osName = URLEncoder.encode(osName);

        String appName = AppConfig.getAppName();
        appName = URLEncoder.encode(appName);

        String appVer = DeviceInfoUtils.getChannel();
        appVer = URLEncoder.encode(appVer);

        String appVerFull = "" + DeviceInfoUtils.getAppVersionCode();

        String dev = Build.MANUFACTURER + "/" + Build.MODEL;
        dev = URLEncoder.encode(dev);

        String lang = SystemUtils.getLanguageTag();
        lang = URLEncoder.encode(lang);

        long timestamp = System.currentTimeMillis() / 1000;

        // ts is seconds since the epoch and tid is the id of the thread calling track.
        String querys = "os=" + osName + "&app=" + appName + "&ver=" + appVer + "&verFull=" + appVerFull + "&dev=" + dev +
                "&lang=" + lang + "&trackId=" + trackId + "&actionId=" + localActionId + "&ts=" + timestamp + "&tid=" + Thread.currentThread().getId();

        path += "&" + querys;

        enqueueUrl(path);

    }

    /**
     * Only "name=value" with a non-empty name and value survives, with the value URL-encoded: "k=a
     * b" gives "k=a+b", while "=x", "k=" and "k" give "".
     */
    String encodeParam(String param) {
        int idx = param.indexOf('=');
        String name, value;
        if (idx > 0) {
            name = param.substring(0, idx);
            value = param.substring(idx + 1);
            if (value.length() > 0) {
                value = URLEncoder.encode(value);
                return name + "=" + value;
            }
        }
        return "";
    }

    public void endTrack() {
        // The closing event is sent only if the session issued an action id, before startTime is
        // cleared so track accepts it; 125400 ms gives duration=125.
        if (actionId > 0) {
            track("trackend", "endTrack", "duration=" + (System.currentTimeMillis() - startTime) / 1000);
        }

        userId = "";
        extraParams = "";
        startTime = 0;
        actionId = 0;
    }

    /**
     * Retries the same URL until a success status or 20 minutes have passed, waiting 5 s after
     * each failure; retry URLs add the attempt count, elapsed ms and encoded last error.
     */
    void sendRequest(String urlString) {
        long startTime = System.currentTimeMillis();

        // The size includes this URL, which is still at the head, so a lone URL reports 1.
        String basePath = urlString + "&_r_job_count_=" + pendingQueue.size();
        String path = basePath;

        String errMsg = "";
        int retryCount = 0;

        while (true) {
            try {
                if (httpClient == null) {
                    httpClient = buildHttpClient();
                }

                Request.Builder builder = new Request.Builder();
                builder.url(path);
                Request request = builder.build();

                Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
                // Only the status code is used, so the response is closed at once.
                response.close();

                if (response.isSuccessful()) {
                    // Only this worker removes entries, so the head is the URL just sent.
                    removePendingUrl();
                    break;
                } else {
                    errMsg = "http_" + response.code();
                    String msg = "http code error:" + response.code();
                    sleepQuietly(5000);
                }

            } catch (Exception e) {
                String msg = "run http exception:" + e;
                errMsg = "exception_" + e.getMessage();
                sleepQuietly(5000);
            }

            retryCount++;

            // give up on this url after 20 minutes of retries
            if (System.currentTimeMillis() - startTime > 20 * 60000) {
                removePendingUrl();
                break;
            }
            path = basePath + "&_r_retry_=" + retryCount + "&_r_duration_=" + (System.currentTimeMillis() - startTime);

            path += "&_r_err_=" + URLEncoder.encode(errMsg);
        }
    }

    /**
     * Never returns: pauses 1 s after each URL and polls every 5 s while the queue is empty.
     */
    void uploadLoop() {
        while (true) {
            String url = peekPendingUrl();
            if (url != null) {
                sendRequest(url);
                sleepQuietly(1000);
            } else {
                sleepQuietly(5000);
            }
        }
    }

    void sleepQuietly(int ms) {
        try {
            Thread.sleep(ms);

        } catch (Exception e) {
        }
    }

    String peekPendingUrl() {
        // The unlocked size check is a fast path; it is repeated under the lock before reading.
        if (pendingQueue.size() > 0) {
            synchronized (lock) {
                if (pendingQueue.size() > 0) {
                    return pendingQueue.get(0);
                }
            }
        }
        return null;
    }

    void removePendingUrl() {
        if (pendingQueue.size() > 0) {
            synchronized (lock) {
                if (pendingQueue.size() > 0) {
                    pendingQueue.remove(0);
                }
            }
        }
    }

    void enqueueUrl(String url) {
        // Checked outside the lock; once the queue holds more than 500 entries new URLs are
        // discarded and older ones kept.
        if (pendingQueue.size() > 500) {
            return;
        }
        synchronized (lock) {
            pendingQueue.add(url);
        }
    }

    // runs the upload loop on the calling thread and never returns
    public void runUploadLoop() {
        startUploadLoop();
    }

    /**
     * Built lazily on the first send and reused, with 10 s connect, read and write timeouts.
     */
    OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);

        return builder.build();

    }

    long nextActionId() {
        synchronized (lock) {
            actionId++;
            return actionId;
        }
    }

    public void newTrack(String userId, String actTheme, String extraParams) {
        // The theme is set before endTrack, so the previous session's closing event already
        // carries the new theme prefix.
        this.theme = actTheme;
        endTrack();

        this.userId = userId;
        this.actionId = 0;
        this.trackId++;
        this.extraParams = extraParams;
        this.startTime = System.currentTimeMillis();
        this.lastTrackUrl = null;
        String msg = "newTrack userId:" + userId;
    }
}
