/*
 * Keeps JSON objects in an in-memory LRU of up to 1000 entries in front of a persistent store. The
 * first getInstance call builds the single instance, which loads every stored entry into memory.
 * Reads check memory first and copy disk hits into memory. saveAll always writes to memory and
 * writes to disk only when asked.
 */
package com.mbridge.msdk.foundation.db.cache;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.PersistentJsonStore;
import com.mbridge.msdk.foundation.same.lru.JsonLruCache;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonCacheManager {

    private JsonLruCache memoryCache;
    private PersistentJsonStore diskCache;

    /**
     * Holder idiom: the JVM runs this static initializer once, on first access from getInstance,
     * so construction is lazy and not repeated under concurrent calls.
     */
    private static final class SingletonHolder {
        private static JsonCacheManager instance;

        static {
            AppMethodBeat.i(13920);
            instance = new JsonCacheManager();
            AppMethodBeat.o(13920);
        }
    }

    public static JsonCacheManager getInstance() {
        AppMethodBeat.i(13913);
        JsonCacheManager jsonCacheManager = SingletonHolder.instance;
        AppMethodBeat.o(13913);
        return jsonCacheManager;
    }

    private JsonCacheManager() {
        AppMethodBeat.i(13911);
        memoryCache = new JsonLruCache(1000);
        diskCache = PersistentJsonStore.getInstance(DatabaseHelper.getInstance(SdkController.getInstance().getContext()));
        // sync is false because these entries came from disk; if more than 1000 are stored, only
        // the last 1000 put remain in memory.
        saveAll(diskCache.getAll(), false);
        AppMethodBeat.o(13911);
    }


    public final JSONObject getJsonObject(String key) {
        AppMethodBeat.i(13918);
        JSONObject json = memoryCache.getJson(key);
        if (json != null) {
            AppMethodBeat.o(13918);
            return json;
        }
        // A memory miss falls through to disk, and a disk hit is copied into memory so the next
        // read is served there; that copy may evict the least recently used entry.
        json = diskCache.get(key);
        if (json != null) {
            memoryCache.putJson(key, json);
        }
        AppMethodBeat.o(13918);
        return json;
    }

    public final JSONArray keysArray() {
        AppMethodBeat.i(13923);
        // Lists only keys held in memory, so entries evicted from memory but still on disk are not
        // included.
        JSONArray jSONArray = new JSONArray(memoryCache.keys());
        AppMethodBeat.o(13923);
        return jSONArray;
    }


    public final void saveAll(JSONObject data, boolean sync) {
        AppMethodBeat.i(13922);
        if (data != null) {
            for (Iterator<String> iterator = data.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                // optJSONObject gives null for a value that is not a JSON object, and putJson then
                // throws NullPointerException, leaving earlier keys already saved.
                JSONObject value = data.optJSONObject(key);
                memoryCache.putJson(key, value);
                if (sync) {
                    diskCache.put(key, value);
                }
            }
        }
        AppMethodBeat.o(13922);
    }
}
