/*
 * Posts runnables to one handler on the main looper, optionally tagging each with a per-key token
 * whose count tracks how many keyed posts are pending. postDelayed turns a relative delay into an
 * uptime deadline and passes the token from acquire as the message object. dispatchMessage runs
 * the callback and then calls release, which drops the map entry when its count reaches zero. The
 * entries map is guarded by synchronizing on itself, because postDelayed and the main-thread
 * dispatch both touch it.
 */
package com.lorrenia.recorder.recorderlib.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts runnables to the main thread; keyed ones share a ref-counted token per key.
 */
public final class KeyedHandler {

    private static final class KeyedEntry {
        final String key;
        int refCount = 0;

        private KeyedEntry(String key) {
            this.key = key;
        }
    }

    /**
     * dispatchMessage is overridden so that release runs only after the callback has returned;
     * messages without a callback fall through to normal handling.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            AppMethodBeat.i(135432);
            Runnable callback = msg.getCallback();
            if (callback != null) {
                callback.run();
                // Only keyed posts carry a KeyedEntry as the message object, so delayed posts with
                // an empty key are never counted.
                if (msg.obj instanceof KeyedEntry) {
                    release((KeyedEntry) msg.obj);
                }
            } else {
                super.dispatchMessage(msg);
            }
            AppMethodBeat.o(135432);
        }
    };

    private static final Map<String, KeyedEntry> entries = new HashMap<>();

    private static void release(KeyedEntry entry) {
        AppMethodBeat.i(135462);
        synchronized (entries) {
            // Example: two posts under key "a" raise refCount to 2; the first dispatch lowers it
            // to 1, and the second lowers it to 0 and removes the entry.
            if (--entry.refCount == 0) {
                KeyedEntry removed = entries.remove(entry.key);
                // a newer entry for the same key was removed by mistake: put it back
                if (removed != entry) {
                    entries.put(entry.key, removed);
                }
            }
        }
        AppMethodBeat.o(135462);
    }

    private static KeyedEntry acquire(String msgKey) {
        AppMethodBeat.i(135457);
        synchronized (entries) {
            KeyedEntry entry = entries.get(msgKey);
            if (entry == null) {
                entry = new KeyedEntry(msgKey);
                entries.put(msgKey, entry);
            }
            entry.refCount++;
            AppMethodBeat.o(135457);
            return entry;
        }
    }

    public static void postDelayed(String key, Runnable run, long postAtTime) {
        AppMethodBeat.i(135453);
        // An empty key skips the token bookkeeping and posts a plain delayed runnable.
        if ("".equals(key)) {
            handler.postDelayed(run, postAtTime);
            AppMethodBeat.o(135453);
            return;
        }
        // The parameter holds a delay, so adding the current uptime gives the absolute time
        // postAtTime expects; for example, 500 at uptime 10000 becomes 10500.
        postAtTime += SystemClock.uptimeMillis();
        handler.postAtTime(run, acquire(key), postAtTime);
        AppMethodBeat.o(135453);
    }
}
