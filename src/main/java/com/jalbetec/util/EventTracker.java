/*
 * Builds event-tracking URLs and sends them as HTTP GET requests from one background worker
 * thread. newTrack opens a track and closes any previous one; each trackEvent inside a track
 * appends a URL to the shared pendingRequests queue, and events outside a track are dropped. The
 * worker, started by the eagerly created singleton, sends the head of the queue with retries. It
 * removes that head only after success or timeout, so requests go out one at a time in queue
 * order. lock guards the queue and the action counter, which both threads touch.
 */
package com.jalbetec.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

public class EventTracker {
    /**
     * Once more than this many URLs are waiting, enqueue drops new ones.
     */
    private static final int PENDING_MAX_COUNT = 500;
    /**
     * Created in the static block when the class loads, which also starts the worker thread.
     */
    public static EventTracker instance;
    String appName;
    String appVersion;
    /**
     * Per-track event sequence number, sent as actionId; newTrack and endTrack reset it to 0.
     */
    long actionCounter;
    Context context;
    /**
     * Prefix of the query parameters added to every event; every path in this class resets it to
     * empty.
     */
    String extraParams;
    String fullVersion;
    OkHttpClient httpClient;
    /**
     * Last queued event URL, taken before device and timing fields are added; used to skip an
     * immediate repeat.
     */
    String lastTrackUrl;
    String language;
    /**
     * Guards pendingRequests and actionCounter, which are shared by trackEvent callers and the
     * worker thread.
     */
    final Object lock;
    List<String> pendingRequests;
    /**
     * Number of tracks opened by newTrack since the singleton was created, sent as trackId.
     */
    int trackCount;
    /**
     * Start time of the open track in ms; 0 means no track is open, and trackEvent then drops
     * events.
     */
    long trackStartMillis;
    String userId;
    String theme;

    private EventTracker() {
        AppMethodBeat.i(25836);
        this.lock = new Object();
        this.pendingRequests = new LinkedList<>();
        this.trackCount = 0;
        this.trackStartMillis = 0;
        this.actionCounter = 0;
        this.theme = "";
        // The worker runs processQueue forever, so this thread never ends.
        new Thread(new TrackerRunnable(this)).start();
        AppMethodBeat.o(25836);
    }

    /**
     * Does nothing; newTrack reads configuration from StreamConfig instead.
     */
    @Deprecated
    public void init(Application application, String productName, String appName, String appVer, String fullVersion, String language, String userId, String networkType) {
    }

    /**
     * Opens a new track under the given theme after refreshing app settings from StreamConfig.
     * StreamConfig.initContext must have run first, because getContext throws otherwise.
     */
    public void newTrack(String theme) {
        AppMethodBeat.i(25847);

        context = StreamConfig.getInstance().getContext();
        appName = StreamConfig.getInstance().getAppName();
        appVersion = StreamConfig.getInstance().getAppVersion();
        fullVersion = "" + DeviceInfo.getVersionCode();
        language = StreamConfig.getInstance().getLanguage();

        // Queues the previous track's trackend event before the fields below are reset. endTrack
        // also clears userId, which is why userId is read again after this call.
        endTrack();
        // Set after endTrack, so the closing event of the previous track keeps its own theme.
        this.theme = theme;
        trackStartMillis = System.currentTimeMillis();
        trackCount++;
        actionCounter = 0;
        lastTrackUrl = null;
        extraParams = "";

        userId = StreamConfig.getInstance().getUserId();

        StringBuilder debugInfo = new StringBuilder();
        debugInfo.append("newTrack");
        debugInfo.append(" userId:" + userId);

        AppMethodBeat.o(25847);
    }


    /**
     * Closes the open track. If the track recorded at least one event, it queues a trackend event
     * with the length in whole seconds; for example, 95,400 ms gives duration=95. trackStartMillis
     * is still set at that point, so the event is queued before the reset below.
     */
    public void endTrack() {
        AppMethodBeat.i(25843);
        if (actionCounter > 0) {
            long trackDuration = System.currentTimeMillis() - trackStartMillis;
            trackEvent("trackend", "endTrack", "duration=" + (trackDuration / 1000));
        }
        userId = "";
        trackStartMillis = 0;
        actionCounter = 0;
        extraParams = "";
        AppMethodBeat.o(25843);
    }

    /**
     * Queues one event URL for the open track. The path is the theme, a dash, then the step; the
     * query carries the user id, the action, extraParams and each well-formed extra, followed by
     * the device, app and timing fields. For example, theme live, step play, action start and
     * extra q=1 give path live-play and query appUid=<id>&act=start&q=1.
     */
    public void trackEvent(String step, String action, String... extraParam) {
        AppMethodBeat.i(25855);
        String themedStep = theme + "-" + step;
        // The id is taken before the open-track check, so dropped and skipped events still use up
        // action ids.
        long actionIndex = nextActionId();
        if (trackStartMillis <= 0) {
            StringBuilder debugInfo = new StringBuilder();
            debugInfo.append("call newTrack first");
            debugInfo.append(",action");
            debugInfo.append(",theme:" + themedStep);
            debugInfo.append(",aciton:" + action);
            AppMethodBeat.o(25855);
            return;
        }
        StringBuilder actionInfo = new StringBuilder();
        actionInfo.append("action");
        actionInfo.append(",theme:" + themedStep);
        actionInfo.append(",action:" + action);

        String url = "https://tracker.example/track/" + themedStep + "?appUid=" + userId + "&act=" + action;

        String trackParams = extraParams;
        // Malformed or empty extras come back empty and are left out, so no stray separator is
        // added.
        for (String extra : extraParam) {
            String formatted = formatExtraParam(extra);
            if (formatted != null && formatted.length() > 0) {
                if (trackParams.length() > 0) {
                    trackParams = trackParams + "&";
                }
                trackParams = trackParams + formatted;
            }
        }
        if (!trackParams.isEmpty()) {
            url = url + "&" + trackParams;
        }
        // skip an identical request sent right before
        if (lastTrackUrl != null && lastTrackUrl.compareTo(url) == 0) {
            StringBuilder skipInfo = new StringBuilder();
            skipInfo.append("action");
            skipInfo.append(",theme:" + themedStep);
            skipInfo.append(", action:" + action);
            skipInfo.append(", ignore ...");
            AppMethodBeat.o(25855);
            return;
        }
        // Stored before the per-call fields below are appended, so the repeat check compares only
        // event content, not ts or actionId.
        lastTrackUrl = url;
        String net = DeviceInfo.encodeUrl(NetworkTypeUtil.getNetworkType(context));
        String os = DeviceInfo.encodeUrl(Build.VERSION.RELEASE);
        String app = DeviceInfo.encodeUrl(appName);
        String ver = DeviceInfo.encodeUrl(appVersion);
        String verFull = "" + fullVersion;
        String device = DeviceInfo.encodeUrl(Build.MANUFACTURER + "/" + Build.MODEL);
        String lang = DeviceInfo.encodeUrl(language);
        long ts = System.currentTimeMillis() / 1000;
        // Id of the calling thread, sent as tid.
        long tid = Thread.currentThread().getId();
        url = url + "&net=" + net + "&os=" + os + "&app=" + app + "&ver=" + ver + "&verFull=" + verFull + "&dev=" + device + "&lang=" + lang + "&trackId=" + trackCount + "&actionId=" + actionIndex + "&ts=" + ts + "&tid=" + tid;
        enqueue(url);
        AppMethodBeat.o(25855);
    }

    // turns "name=value" into "name=<encoded value>", or "" when malformed or empty
    String formatExtraParam(String param) {
        AppMethodBeat.i(25869);
        // pos > 0 requires a non-empty name before the first separator. Only the value is
        // URL-encoded, so for q=a b the name q stays as is.
        int pos = param.indexOf(61);
        if (pos > 0) {
            String name = param.substring(0, pos);
            String value = param.substring(pos + 1);
            if (value.length() > 0) {
                String formatted = name + "=" + DeviceInfo.encodeUrl(value);
                AppMethodBeat.o(25869);
                return formatted;
            }
        }
        AppMethodBeat.o(25869);
        return "";
    }

    /**
     * Runs the queue loop on the calling thread and never returns.
     */
    private void startWorker() {
        AppMethodBeat.i(25880);
        processQueue();
    }

    /**
     * Sends queued URLs one at a time. After each send it polls again 1 s later; an empty queue is
     * polled every 5 s. Only sendWithRetry removes the head, so queue order is kept.
     */
    void processQueue() {
        AppMethodBeat.i(25872);
        while (true) {
            String requestUrl = peekPendingRequest();
            if (requestUrl != null) {
                sendWithRetry(requestUrl);
                sleepMillis(1000);
            } else {
                sleepMillis(5000);
            }
        }
    }

    // retries every 5 seconds until the request succeeds or 20 minutes have passed
    void sendWithRetry(String requestUrl) {
        AppMethodBeat.i(25876);
        long beginTime = System.currentTimeMillis();
        // _r_job_count_ records the queue length at the first attempt, counting this request,
        // which is still queued.
        String baseUrl = requestUrl + "&_r_job_count_=" + pendingRequests.size();
        int errorCount = 0;
        String url = baseUrl;
        while (true) {
            String errorDetail;
            try {
                // Created lazily on the worker thread and reused for every later request.
                if (httpClient == null) {
                    httpClient = createHttpClient();
                }
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(requestBuilder.build()));
                if (response.isSuccessful()) {
                    response.close();
                    // The request leaves the queue only here or on timeout, so a failing request
                    // holds back those behind it.
                    removePendingRequest();
                    break;
                }
                errorDetail = "http_" + response.code();
                StringBuilder debugInfo = new StringBuilder();
                debugInfo.append("http code error:");
                debugInfo.append(response.code());
                String httpErrorText = debugInfo.toString();
                response.close();
                sleepMillis(5000);
            } catch (Exception e) {
                StringBuilder exceptionInfo = new StringBuilder();
                exceptionInfo.append("run http exception:");
                exceptionInfo.append(e);
                String exceptionText = exceptionInfo.toString();
                errorDetail = "exception_" + e.getMessage();
                sleepMillis(5000);
            }
            errorCount++;
            // After 1,200,000 ms the request is dropped and the worker moves on to the next one.
            if (System.currentTimeMillis() - beginTime > 1200000) {
                removePendingRequest();
                AppMethodBeat.o(25876);
                return;
            }
            // Each retry carries its attempt count, elapsed ms and last error. For example, a
            // second failure with HTTP 503 about 10 s in adds _r_retry_=2, _r_duration_ near 10000
            // and the encoded http_503.
            url = baseUrl + "&_r_retry_=" + errorCount + "&_r_duration_=" + (System.currentTimeMillis() - beginTime) + "&_r_err_=" + DeviceInfo.encodeUrl(errorDetail);
        }
        AppMethodBeat.o(25876);
    }

    void sleepMillis(int interval) {
        AppMethodBeat.i(25879);
        try {
            // An interrupt is ignored; the sleep just ends early and the caller's loop continues.
            Thread.sleep((long) interval);
        } catch (Exception e) {
        }
        AppMethodBeat.o(25879);
    }

    /**
     * Builds a client with 10-second connect, read and write timeouts; on Lollipop and above,
     * SslUtil installs the platform's default trust manager.
     */
    OkHttpClient createHttpClient() {
        AppMethodBeat.i(25878);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        if (DeviceInfo.isLollipopOrAbove()) {
            SslUtil.applyTrustManager(builder);
        }
        OkHttpClient client = builder.build();
        AppMethodBeat.o(25878);
        return client;
    }

    /**
     * Increments and returns the per-track counter under lock, so the first event of a track gets
     * id 1.
     */
    long nextActionId() {
        long actionId;
        synchronized (this.lock) {
            this.actionCounter++;
            actionId = this.actionCounter;
        }
        return actionId;
    }

    /**
     * Drops the URL instead of queueing it once more than PENDING_MAX_COUNT are waiting.
     */
    void enqueue(String url) {
        AppMethodBeat.i(25859);
        if (this.pendingRequests.size() > PENDING_MAX_COUNT) {
            AppMethodBeat.o(25859);
            return;
        }
        synchronized (this.lock) {
            this.pendingRequests.add(url);
        }
        AppMethodBeat.o(25859);
    }

    /**
     * Removes the head, which is the entry peekPendingRequest returned; the size is checked again
     * inside the lock.
     */
    void removePendingRequest() {
        AppMethodBeat.i(25863);
        if (this.pendingRequests.size() > 0) {
            synchronized (this.lock) {
                if (this.pendingRequests.size() > 0) {
                    this.pendingRequests.remove(0);
                }
            }
        }
        AppMethodBeat.o(25863);
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    String peekPendingRequest() {
        AppMethodBeat.i(25866);
        if (this.pendingRequests.size() > 0) {
            synchronized (this.lock) {
                if (this.pendingRequests.size() > 0) {
                    String request = this.pendingRequests.get(0);
                    AppMethodBeat.o(25866);
                    return request;
                }
            }
        }
        AppMethodBeat.o(25866);
        return null;
    }

    static {
        AppMethodBeat.i(25882);
        instance = new EventTracker();
        AppMethodBeat.o(25882);
    }

    /**
     * Entry point for TrackerRunnable; blocks forever in the queue loop.
     */
    public void runWorker() {
        startWorker();
    }
}
