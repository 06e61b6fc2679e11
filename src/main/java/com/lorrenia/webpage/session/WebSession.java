package com.lorrenia.webpage.session;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.lorrenia.webpage.WebPageEngine;
import com.lorrenia.webpage.common.log.WebPageLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads one page url ahead of the WebView: {@link #start()} fetches it on the session pool, and the
 * bound {@link SessionClient} hands the fetched document to the WebView once, instead of a second
 * network load. States: 0 new, 1 loading, 2 loaded (with or without a document), 3 closed.
 */
public class WebSession {
    private static final String TAG = "WebPage_Session";

    public static final int STATE_NONE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_CLOSED = 3;

    /** Told of every state change of a session. */
    public interface StateChangeListener {
        void onSessionStateChange(WebSession session, int from, int to);
    }

    private final String id;
    private final String url;
    private final AtomicInteger state = new AtomicInteger(STATE_NONE);
    private final List<StateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private final CountDownLatch loaded = new CountDownLatch(1);
    private volatile SessionListener listener;
    private volatile SessionClient client;
    private volatile long lastActiveTime = System.currentTimeMillis();

    private volatile byte[] body;
    private volatile String mimeType = "text/html";
    private volatile String encoding = "utf-8";
    private volatile int responseCode = -1;
    private volatile Map<String, String> responseHeaders = new HashMap<>();

    public WebSession(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state.get();
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void addStateListener(StateChangeListener stateListener) {
        if (stateListener != null) {
            stateListeners.add(stateListener);
        }
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    public void setSessionListener(SessionListener listener) {
        setListener(listener);
    }

    public void bindClient(SessionClient client) {
        this.client = client;
        client.bindSession(this);
    }

    public SessionClient getSessionClient() {
        return client;
    }

    /** Starts loading once; false when the session was started or closed before. */
    public boolean start() {
        if (!state.compareAndSet(STATE_NONE, STATE_RUNNING)) {
            return false;
        }
        notifyStateChange(STATE_NONE, STATE_RUNNING);
        lastActiveTime = System.currentTimeMillis();
        SessionThreadPool.INSTANCE.getExecutor().execute(this::load);
        return true;
    }

    private void load() {
        SessionConnection connection = new SessionConnection(this);
        try {
            if (connection.connect() == 0) {
                responseCode = connection.getResponseCode();
                Map<String, List<String>> headers = connection.getHeaderFields();
                readHeaders(headers);
                InputStream stream = connection.getInputStream();
                if (stream != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = stream.read(buffer)) != -1) {
                        if (state.get() == STATE_CLOSED) {
                            return;
                        }
                        out.write(buffer, 0, n);
                    }
                    body = out.toByteArray();
                }
            }
        } catch (Throwable e) {
            WebPageLogger.exception(TAG, "load error: " + id, e);
            body = null;
        } finally {
            connection.disconnect();
            loaded.countDown();
        }
        if (state.compareAndSet(STATE_RUNNING, STATE_READY)) {
            notifyStateChange(STATE_RUNNING, STATE_READY);
            SessionListener sessionListener = listener;
            if (sessionListener != null) {
                sessionListener.onOpen();
            }
        }
    }

    private void readHeaders(Map<String, List<String>> headers) {
        if (headers == null) {
            return;
        }
        Map<String, String> single = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String name = entry.getKey();
            List<String> values = entry.getValue();
            if (name == null || values == null || values.isEmpty()) {
                continue;
            }
            if ("set-cookie".equalsIgnoreCase(name)) {
                if (WebPageEngine.INSTANCE.getConfig().isCookieEnabled()) {
                    WebPageEngine.INSTANCE.getRunTime().setCookies(url, values);
                }
                continue;
            }
            single.put(name, TextUtils.join(",", values));
            if ("content-type".equalsIgnoreCase(name)) {
                parseContentType(values.get(0));
            }
        }
        responseHeaders = single;
    }

    // "text/html; charset=UTF-8" gives mime type text/html and encoding UTF-8
    private void parseContentType(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            return;
        }
        String[] parts = contentType.split(";");
        mimeType = parts[0].trim();
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.toLowerCase().startsWith("charset=")) {
                encoding = part.substring("charset=".length()).trim();
            }
        }
    }

    /**
     * The loaded document for the WebView, waiting up to waitMs while it still loads. It is handed
     * out once; later calls (a reload) get null and the WebView goes to the network.
     */
    public WebResourceResponse takeResponse(long waitMs) {
        lastActiveTime = System.currentTimeMillis();
        if (state.get() == STATE_RUNNING) {
            try {
                loaded.await(waitMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        byte[] data;
        synchronized (this) {
            data = body;
            body = null;
        }
        if (data == null || state.get() == STATE_CLOSED) {
            return null;
        }
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(data));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && responseCode >= 200 && responseCode < 300) {
            response.setStatusCodeAndReasonPhrase(responseCode, "OK");
            response.setResponseHeaders(responseHeaders);
        }
        return response;
    }

    public void close() {
        int from = state.getAndSet(STATE_CLOSED);
        if (from == STATE_CLOSED) {
            return;
        }
        body = null;
        loaded.countDown();
        notifyStateChange(from, STATE_CLOSED);
        SessionListener sessionListener = listener;
        if (sessionListener != null) {
            sessionListener.onClose();
        }
    }

    /** Closes the session and lets go of its client. */
    public void release() {
        close();
        SessionClient sessionClient = client;
        client = null;
        if (sessionClient != null) {
            sessionClient.unbind();
        }
        listener = null;
    }

    private void notifyStateChange(int from, int to) {
        for (StateChangeListener stateListener : stateListeners) {
            stateListener.onSessionStateChange(this, from, to);
        }
    }
}
