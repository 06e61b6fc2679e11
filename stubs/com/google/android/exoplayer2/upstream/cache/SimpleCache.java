// Stand-in for ExoPlayer 2.9-2.11 (com.google.android.exoplayer2, not served by the Maven registries the
// build can use): only the API the app calls. Playback goes through android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * One file per cache key in the cache folder; the evictor keeps the folder within its size.
 */
public final class SimpleCache implements Cache {
    private final File dir;
    private final CacheEvictor evictor;
    private final Set<String> keys = new HashSet<>();

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.dir = cacheDir;
        this.evictor = evictor;
        dir.mkdirs();
    }

    @Override
    public File getFile(String key) {
        synchronized (keys) {
            keys.add(key);
        }
        return new File(dir, Integer.toHexString(key.hashCode()) + ".cache");
    }

    @Override
    public void removeResource(String key) {
        new File(dir, Integer.toHexString(key.hashCode()) + ".cache").delete();
        synchronized (keys) {
            keys.remove(key);
        }
    }

    /** The keys this cache has handed out a file for (the real cache reads them from its index). */
    public Set<String> getKeys() {
        synchronized (keys) {
            return new HashSet<>(keys);
        }
    }

    void evict() {
        evictor.evict(dir);
    }

    public void release() {
    }
}
