package com.lorrenia.framework.utils.rx

import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

/**
 * Helpers for requests answered as raw JSON: convert reads each answer as the given type, and
 * applySchedulers runs the request on the io scheduler and delivers on the main thread.
 */
object RequestHelper {
    private val gson = Gson()

    @JvmStatic
    fun <T> convert(source: Observable<JsonElement>, type: Type): Observable<T> {
        return source.map { gson.fromJson<T>(it, type) }
    }

    @JvmStatic
    fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
