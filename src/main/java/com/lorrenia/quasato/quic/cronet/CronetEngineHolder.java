/*
 * Lazily builds one process-wide CronetEngine and returns that same engine on every later call.
 * The first call tries to create a cronetcache folder under the app cache directory. If it exists
 * or can be made, the engine gets a 100 MB disk HTTP cache; otherwise the HTTP cache is disabled.
 * The engine is then given a QUIC hint for one host on port 443, with QUIC and HTTP/2 enabled.
 */
package com.lorrenia.quasato.quic.cronet;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.quic.util.FileUtils;

import java.io.File;

import org.chromium.net.CronetEngine;

public final class CronetEngineHolder {
    private static CronetEngine cronetEngine;

    /**
     * Synchronized on the class, so two threads making the first call at once still build only one
     * engine.
     */
    public synchronized static CronetEngine getEngine(Context context) {
        AppMethodBeat.i(62481);
        if (cronetEngine == null) {
            CronetEngine.Builder builder = new CronetEngine.Builder(context);
            File cacheDir = new File(context.getCacheDir(), "cronetcache");
            if (FileUtils.ensureDirectory(cacheDir)) {
                builder.setStoragePath(cacheDir.getAbsolutePath());
                builder.enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISK, 100 * 1024 * 1024); // 100MB
            } else {
                // Without a usable storage path the disk cache mode cannot be used, so caching is
                // turned off and the size argument has no effect.
                builder.enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISABLED, 100 * 1024 * 1024); // 100MB
            }
            // add quic host
            builder.addQuicHint("quic.example", 443, 443);
            builder.enableQuic(true);
            builder.enableHttp2(true);
            cronetEngine = builder.build();
        }
        CronetEngine engine = cronetEngine;
        AppMethodBeat.o(62481);
        return engine;
    }
}
