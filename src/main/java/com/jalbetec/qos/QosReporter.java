/*
 * Queues QoS report uploads and sends them from one background worker thread over OkHttp, one
 * record at a time and retrying failures. ReportBucket gathers ParamBuilder lines into a text
 * buffer and hands the buffer to the shared instance's report when it passes 7 KB, when a
 * one-minute timer fires, when its extra changes, or when it is closed. The timer runs on a
 * Handler created with the singleton. A time-sync request learns the offset that getServerTime
 * adds to stamp each appended line.
 */
package com.jalbetec.qos;

import android.os.Handler;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.jalbetec.log.Spdlog;
import com.jalbetec.util.GzipUtil;
import com.jalbetec.util.StreamConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class QosReporter {
    /**
     * The no-argument Handler below binds to the Looper of whichever thread first loads this
     * class, so that thread must already have a Looper.
     */
    public static QosReporter instance = new QosReporter ();

    final String tag = QosReporter.class.getSimpleName ();

    private Object lock = new Object ();

    private List<ReportRecord> queue = new LinkedList<ReportRecord> ();
    private OkHttpClient httpClient;
    private Thread worker;
    private long timeOffset = 0;
    /**
     * Set to 1 after any successful time-sync response. Until then getServerTime ignores
     * timeOffset.
     */
    private int syncState = -1;

    private Handler handler = new Handler ();


    /**
     * A record with both url and body null is treated by uploadRecord as a time-sync request
     * rather than a report. env travels as the "env" header, and gzip selects compression and the
     * "gzip" header value.
     */
    private class ReportRecord {
        String body;
        String url;
        String env;

        boolean gzip = false;
        ReportRecord (String url, String body, String env) {
            this.body = body;
            this.url = url;
            this.env = env;
        }
    }

    public QosReporter () {
    }

    private void enqueue (ReportRecord record) {
        synchronized (lock) {
            // When more than 500 records are waiting, the oldest is dropped, so the queue holds at
            // most 501 records.
            if (queue.size () > 500) {
                queue.remove (0);
            }
            queue.add (record);
            // The worker is created once on the first enqueue and loops forever, so later enqueues
            // only add to the list.
            if (worker == null) {
                worker = new Thread (this::run);
                worker.setName ("LiveStatisticsReporter");
                worker.start ();
            }
        }
    }

    /**
     * Accumulates report lines for one URL and one extra value. All buffer and timer changes
     * happen under the bucket's own lock.
     */
    public static class ReportBucket {
        final String tag = ReportBucket.class.getSimpleName ();
        private String url;
        private String extra;
        private Object lock = new Object ();
        private StringBuilder buffer;
        private long sequence = 0;

        public ReportBucket (String url, String extra) {
            this.url = url;
            this.extra = extra;

            this.buffer = new StringBuilder (8 * 1024);
            try {
                Spdlog.debug (tag, "createBucket," + URLDecoder.decode (extra, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace ();
            }
            Spdlog.debug (tag, "url," + url);
        }

        private boolean flushBuffer () {
            if (buffer == null || buffer.length () <= 0) {
                return false;
            }
            String body = buffer.toString ();

            // The buffer is replaced after the hand-off, so the queued body is a separate string
            // that later appends cannot change.
            QosReporter.instance.report (url, body, extra);

            buffer = new StringBuilder (8 * 1024);
            Spdlog.debug (tag, "flush,bytes:" + body.length ());
            return true;
        }

        /**
         * Re-arms itself only when it actually flushed data, so an idle bucket's timer stops and
         * the next append restarts it.
         */
        private Runnable autoFlushTask = new Runnable (){
            @Override
            public void run () {
                synchronized (lock) {
                    flushScheduled = false;
                    if (url == null) {
                        return;
                    }
                    if (flushBuffer ()) {
                        // Continue auto flushing if data was flushed.
                        flushScheduled = true;
                        instance.postDelayed (autoFlushTask, 60 * 1000);
                    }
                }
            }
        };

        private boolean flushScheduled = false;

        public void append (ParamBuilder params) {
            if (buffer == null || params == null) {
                return;
            }
            synchronized (lock) {
                if (buffer == null || params == null) {
                    return;
                }
                // Mutates the caller's builder: each line gets a sequence number starting at 1 and
                // a server-adjusted timestamp.
                params.putLong ("idx", ++sequence);
                params.putLong ("timestamp", QosReporter.instance.getServerTime ());
                buffer.append (params + "\n");
                // A flush happens once the text passes 7 KB. Otherwise a single pending one-minute
                // flush is armed, so lines wait at most about a minute.
                if (buffer.length () > 7 * 1024) {
                    flushBuffer ();
                } else if (!flushScheduled) {
                    Spdlog.debug (tag, "auto flush start ...");
                    flushScheduled = true;
                    instance.postDelayed (autoFlushTask, 60 * 1000);
                }
            }
        }

        public void setExtra (String newExtra) {
            // A change of extra flushes first, so lines already buffered are sent with the env
            // value they were built under.
            if (newExtra != null && this.extra != null) {
                // If old extra value differs from the new one, flush buffered data before update the extra value.
                if (newExtra.compareTo (extra) != 0) {
                    synchronized (lock) {
                        flushBuffer ();
                    }
                }
            }
            extra = newExtra;
            Spdlog.debug (tag, "resetExtra," + newExtra);
        }

        /**
         * A null url makes any already-posted autoFlushTask return without flushing.
         */
        public void close () {
            synchronized (lock) {
                flushBuffer ();
                url = null;
                extra = null;
                flushScheduled = false;
                instance.cancel (autoFlushTask);
            }
        }
    }
    public static ReportBucket newBucket (String path, String extra) {
        return new ReportBucket (buildUrl (path), extra);
    }

    private static String buildUrl (String path) {
        String platform = StreamConfig.getInstance ().getPlatform ();
        String url = "https://streaming-media-qos." + (TextUtils.isEmpty (platform) ? "streamhost.example" : platform) + "/" + path;
        return url;
    }

    private void run () {
        drainQueue ();
    }

    /**
     * Polls without the lock and sleeps ten seconds when the queue is empty. The removal itself is
     * locked, and each upload is followed by a one-second pause.
     */
    private void drainQueue () {
        while (true) {
            if (queue.size () <= 0) {
                sleepMs (10 * 1000);
                continue;
            }
            ReportRecord record = null;
            synchronized (lock) {
                if (queue.size () > 0) {
                    record = queue.remove (0);
                }
            }
            uploadRecord (record);
            sleepMs (1000);
        }
    }

    private OkHttpClient createHttpClient () {
        OkHttpClient.Builder builder = new OkHttpClient.Builder ();
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        return builder.build();
    }

    private void uploadRecord (ReportRecord record) {
        if (record == null) {
            return;
        }
        String url = record.url;
        String body = null;

        // A record with no URL and no body becomes a GET to the qos/time path.
        boolean forTimeSyn = (url == null && record.body == null);
        if (forTimeSyn) {
            url = buildUrl ("qos/time");
        } else {
            body = record.body;
            if (record.gzip) {
                body = GzipUtil.compress (record.body);
            }
        }
        int tryCnt = 0;
        while (true) {
            Response resp = null;
            try {
                if (httpClient == null) {
                    httpClient = createHttpClient ();
                }
                Request request;
                if (forTimeSyn) {
                    // Time sync gives up once six unsuccessful responses have been counted.
                    // Exceptions do not raise tryCnt, and report posts have no limit, so those
                    // retry every five seconds until they succeed.
                    if (tryCnt > 5) {
                        break;
                    }
                    Request.Builder builder = new Request.Builder ();
                    request = builder.url(url).build();
                } else {
                    MediaType mediaType = MediaType.get ("text/plain; charset=utf-8");
                    RequestBody requestBody = RequestBody.create (mediaType, body != null ? body : "");
                    Request.Builder builder = new Request.Builder ();

                    builder.addHeader ("env", record.env == null ? "" : record.env)
                            .addHeader ("gzip", record.gzip ? "1" : "0")
                            .url(url).post (requestBody);
                    request = builder.build();
                }
                resp = FirebasePerfOkHttpClient.execute (httpClient.newCall(request));
                if (!resp.isSuccessful()) {
                    tryCnt++;
                    Spdlog.debug (tag, "report failed,url:" + record.url + ",err:" + resp.message());
                    sleepMs (5 * 1000);
                } else if (forTimeSyn) {
                    String responseBody = resp.body().string();
                    try {
                        // The response is seconds as a decimal number. For example, "100.25" gives
                        // remoteMs 100250, and the offset is that minus the local clock.
                        float secs = Float.parseFloat (responseBody);
                        long remoteMs = (long) (secs * 1000);
                        long localMs = System.currentTimeMillis ();
                        timeOffset = remoteMs - localMs;
                        syncState = 1;
                        Spdlog.debug (tag, "syn-time,local:" + localMs + ",remote:" + remoteMs + ",diff:" + timeOffset);
                    } catch (Exception e) {
                        // A response that does not parse still marks the sync as done, leaving
                        // timeOffset at its previous value.
                        syncState = 1;
                        Spdlog.debug (tag, "syn-time,exception," + e);
                    }
                    break;
                } else {
                    break;
                }
            } catch (Exception e) {
                sleepMs (5 * 1000);
                // Dropping the client forces a fresh one on the next attempt after a
                // connection-level failure.
                httpClient = null;
            } finally {
                if (resp != null) {
                    resp.close ();
                }
            }
        } // while
    }

    private void sleepMs (int ms) {
        try {
            Thread.sleep (ms);
        } catch (Exception e) {
        }
    }

    public void report (String url, String body, String env) {
        enqueue (new ReportRecord (url, body, env));
    }

    public void post (Runnable action) {
        handler.post (action);
    }

    public void postDelayed (Runnable action, long delay) {
        // Removing first keeps at most one pending instance of the same runnable, so re-posting
        // replaces the earlier schedule.
        handler.removeCallbacks (action);
        handler.postDelayed (action, delay);
    }

    public void cancel (Runnable action) {
        handler.removeCallbacks (action);
    }

    public void cancelAll () {
        handler.removeCallbacksAndMessages (null);
    }

    public long getServerTime () {
        long syncedTime = System.currentTimeMillis () + (syncState == 1 ? timeOffset : 0);
        return syncedTime;
    }
}
