/*
 * Stores and reads LiveDataBean.LiveData for each category through CacheManager and RxUtils. Each
 * category id maps to its own key, and saving does not wait for the write to finish.
 */
package com.lorrenia.livelib.hall

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.RxUtils
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.livelib.bean.LiveDataBean
import io.reactivex.Observable

/**
 * 缓存 Key:
 *
 * "live_category_cache" + categoryId
 */
object LiveCategoryCache {

    /**
     * The id is appended with no separator; for example, "12" gives "live_category_cache12".
     */
    private fun cacheKey(categoryId: String): String {
        AppMethodBeat.i(132693)
        val key = "live_category_cache$categoryId"
        AppMethodBeat.o(132693)
        return key
    }

    /**
     * subscribeQuietly starts the put straight away, and the caller gets no result or completion
     * signal.
     */
    fun saveCategory(categoryId: String, data: LiveDataBean.LiveData) {
        AppMethodBeat.i(132688)
        CacheManager.getInstance()
            .put(cacheKey(categoryId), data)
            .subscribeQuietly()
        AppMethodBeat.o(132688)
    }

    /**
     * LiveDataTypeToken passes the generic LiveData type so the cached value can be turned back
     * into the right class.
     */
    fun loadCategory(categoryId: String): Observable<LiveDataBean.LiveData> {
        AppMethodBeat.i(132691)
        val data = RxUtils.loadCache<LiveDataBean.LiveData>(
            cacheKey(categoryId),
            LiveDataTypeToken().type
        )
            .compose(RxUtils.defaultTransformer())
        AppMethodBeat.o(132691)
        return data
    }
}
