/*
 * Mapping step, used by cacheOrNetwork on a forced refresh, that starts a cache write of each
 * network item under its key, ignores its outcome and passes the item on unchanged.
 */
package com.lorrenia.framework.utils.rx;

import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.functions.Function;

/**
 * 更新内存和磁盘缓存
 */
public final class CacheUpdateFunction implements Function<Object, Object> {

    public final String key;

    public CacheUpdateFunction(String key) {
        this.key = key;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        AppMethodBeat.i(65156);
        CacheManager.getInstance().put(this.key, obj).subscribe(new NoOpObserver<Object>());
        AppMethodBeat.o(65156);
        return obj;
    }
}
