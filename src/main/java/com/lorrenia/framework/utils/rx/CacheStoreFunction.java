/*
 * Mapping step that starts a cache write of each item under its key, ignoring the write's result
 * and errors, and returns the item unchanged.
 */
package com.lorrenia.framework.utils.rx;

import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.functions.Function;

public final class CacheStoreFunction implements Function<Object, Object> {

    public final String key;

    public CacheStoreFunction(String key) {
        this.key = key;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        AppMethodBeat.i(65151);
        CacheManager.getInstance().put(this.key, obj).subscribe(new NoOpObserver<String>());
        AppMethodBeat.o(65151);
        return obj;
    }
}
