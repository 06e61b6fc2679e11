// Stand-in for ExoPlayer 2.9-2.11 (com.google.android.exoplayer2, not served by the Maven registries the
// build can use): only the API the app calls. Playback goes through android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheUtil {

    public static final class CachingCounters {
        public volatile long newlyCachedBytes;
    }

    private CacheUtil() {
    }

    public static String generateKey(Uri uri) {
        return uri.toString();
    }

    /** Downloads the spec's range into the cache file of its key. */
    public static void cache(DataSpec dataSpec, Cache cache, DataSource upstream, CachingCounters counters)
            throws IOException, InterruptedException {
        String key = dataSpec.key != null ? dataSpec.key : generateKey(dataSpec.uri);
        File file = cache.getFile(key);
        byte[] buffer = new byte[64 * 1024];
        try (FileOutputStream out = new FileOutputStream(file)) {
            upstream.open(dataSpec);
            int read;
            while ((read = upstream.read(buffer, 0, buffer.length)) != -1) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                out.write(buffer, 0, read);
                if (counters != null) {
                    counters.newlyCachedBytes += read;
                }
            }
        } finally {
            upstream.close();
        }
        if (cache instanceof SimpleCache) {
            ((SimpleCache) cache).evict();
        }
    }

    public static void remove(Cache cache, String key) {
        cache.removeResource(key);
    }
}
