/*
 * Reusable RxJava pieces that combine a network Observable with CacheManager under a string key:
 * thread switching to io and back to the Android main thread, writing each emitted item to the
 * cache, and several ways of ordering a cached value against network results. Every cache read
 * except the one in cacheOrNetwork goes through loadFromCache, which turns errors into an empty
 * stream. Writes are started with NoOpObserver, so their results and failures never reach the
 * caller's stream. Except saveTransformer and cacheThenNetworkOnly, the transformers finish by
 * observing on the main thread.
 */
package com.lorrenia.framework.utils.rx;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ToastUtils;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

/**
 * 常用的转换器
 *
 */
public class CacheTransformers {
    /**
     * 转换后线程切换
     */
    private static final ObservableTransformer ioMainTransformer;

    /**
     * Used only by the silent path of fetchWithTimeout to limit its cache read, passed with
     * TimeUnit.MILLISECONDS, that is, 700 ms.
     */
    private static long timeoutMillis;

    static {
        AppMethodBeat.i(65160);
        timeoutMillis = 700;
        // One instance serves every element type; it only chooses threads: upstream is subscribed
        // on io and results are delivered on the main thread.
        ioMainTransformer = upstream -> {
            AppMethodBeat.i(65124);
            Observable result = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            AppMethodBeat.o(65124);
            return result;
        };
        AppMethodBeat.o(65160);
    }

    /**
     * io线程执行完毕，主线程返回
     */
    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        // Unchecked cast; it holds because the shared transformer never touches the items.
        return (ObservableTransformer<T, T>) ioMainTransformer;
    }

    /** Same as {@link #defaultTransformer()} (io thread, results on the main thread). */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return defaultTransformer();
    }

    /** Same as {@link #defaultTransformer()}, for network requests. */
    public static <T> ObservableTransformer<T, T> applyNetworkSchedulers() {
        return defaultTransformer();
    }

    /** Same as {@link #defaultTransformer()}. */
    public static <T> ObservableTransformer<T, T> defaultSchedulers() {
        return defaultTransformer();
    }

    /**
     * 缓存转换器
     */
    public static <T> ObservableTransformer<T, T> saveTransformer(final String key) {
        AppMethodBeat.i(65098);
        ObservableTransformer<T, T> transformer = upstream -> {
            AppMethodBeat.i(65148);
            // Each item is written to the cache on its way through; an upstream error bypasses the
            // map and is not cached.
            Observable result = upstream.map(new CacheStoreFunction(key));
            AppMethodBeat.o(65148);
            return result;
        };
        AppMethodBeat.o(65098);
        return transformer;
    }

    /**
     * 从缓存中读取数据
     */
    public static <T> Observable<T> loadFromCache(final String key, final Type type) {
        AppMethodBeat.i(65102);
        final Maybe<T> loadCache = CacheManager.getInstance().loadCache(key, type);
        // Any memory, disk or parse error becomes a plain completion, so a cache failure looks the
        // same as a miss to callers.
        Observable<T> result = loadCache.toObservable().onErrorResumeNext(e -> {
            AppMethodBeat.i(65143);
            Observable<T> empty = Observable.empty();
            AppMethodBeat.o(65143);
            return empty;
        });
        AppMethodBeat.o(65102);
        return result;
    }

    /**
     * isSilence 为 true 时先读缓存再请求网络；否则提示 tag，只读缓存
     */
    public static <T> ObservableTransformer<T, T> fetchTransformer(final
                                               String key,
                                               final Type type,
                                               final boolean isSilence,
                                               final
                                               String tag) {
        AppMethodBeat.i(65115);
        ObservableTransformer<T, T> transformer = upstream -> {
            AppMethodBeat.i(65128);
            // fetchWithTimeout runs here, when the transformer is applied, so the non-silent toast
            // shows at that moment rather than on subscription.
            Observable<T> result = fetchWithTimeout(key, upstream, type, isSilence, tag)
                    .observeOn(AndroidSchedulers.mainThread());
            AppMethodBeat.o(65128);
            return result;
        };
        AppMethodBeat.o(65115);
        return transformer;
    }

    private static <T> Observable<T> cacheThenNetwork(String key, Observable<T> upstream, Type type) {
        AppMethodBeat.i(65080);
        // concat subscribes to the network stream only after the cache read completes, so a caller
        // sees the cached value first (if any) and then every network item, each of which is also
        // cached.
        Observable<T> result = Observable.concat(loadFromCache(key, type), cache(key, upstream));
        AppMethodBeat.o(65080);
        return result;
    }

    private static <T> Observable<T> cacheOrNetwork(String key,
                                           Observable<T> upstream,
                                           Type type,
                                           boolean forceRefresh) {
        AppMethodBeat.i(65087);
        // Unlike loadFromCache, this read's errors are not swallowed.
        final Maybe<T> cache = CacheManager.getInstance().loadCache(key, type);
        final Maybe noCache = Maybe.error(new Exception("NO DATA CACHE"));
        final Observable networkObs = upstream.map(new CacheUpdateFunction(key));
        if (forceRefresh) {
            AppMethodBeat.o(65087);
            return networkObs;
        }
        // A cached value ends the stream after one item; with no value, the second Maybe supplies
        // the NO DATA CACHE error, and upstream is never subscribed.
        Observable result = Maybe.concat(cache, noCache).firstElement().toObservable();
        AppMethodBeat.o(65087);
        return result;
    }


    private static <T> Observable<T> fetchWithTimeout(String key,
                                             Observable<T> upstream,
                                             Type type,
                                             boolean isSilence, String tag) {
        AppMethodBeat.i(65118);
        final Observable<T> cache = loadFromCache(key, type);
        final Observable<T> net = cache(key, upstream);
        // In silent mode, the cache read (given up after 700 ms) is followed by the network
        // stream, which has no such limit. Otherwise upstream is not used and the cache read is
        // paired with an IOException stream.
        if (isSilence) {
            // For example, a disk read taking 900 ms is replaced by an empty stream at 700 ms, so
            // no cached item is shown and the network stream starts without an error.
            Observable<T> result = Observable.concat(
                    cache.timeout(timeoutMillis, TimeUnit.MILLISECONDS, Observable.empty()), net);
            AppMethodBeat.o(65118);
            return result;
        }
        if (!TextUtils.isEmpty(tag)) {
            ToastUtils.showShort(tag);
        }
        // switchIfEmpty only fires when the cache completes with no item, including after a
        // swallowed read error.
        Observable<T> result = cache.switchIfEmpty(Observable.error(new IOException("net work error")));
        AppMethodBeat.o(65118);
        return result;
    }

    public static <T> Observable<T> loadCache(final String key, final Type type) {
        AppMethodBeat.i(65091);
        Observable<T> result = loadFromCache(key, type);
        AppMethodBeat.o(65091);
        return result;
    }

    private static <T> Observable<T> networkThenCache(String key, Observable<T> upstream, Type type) {
        AppMethodBeat.i(65083);
        // lastElement keeps only the final item: with a cached A and network items B then C, only
        // C is emitted; with no network items, A is emitted; with neither, the stream completes
        // empty. A network error is passed on.
        Observable<T> result = Observable.concat(loadFromCache(key, type), cache(key, upstream))
                .lastElement()
                .toObservable();
        AppMethodBeat.o(65083);
        return result;
    }

    /**
     * 每发出一个数据就写入内存和磁盘缓存
     */
    public static <T> Observable<T> cache(final String key, Observable<T> o) {
        AppMethodBeat.i(65106);
        // put writes memory on the thread that emits the item and hands the disk write to io; its
        // outcome is dropped by NoOpObserver, and the item continues unchanged.
        Observable<T> result = o.doOnNext(t -> {
            AppMethodBeat.i(65140);
            CacheManager.getInstance().put(key, t).subscribe(new NoOpObserver<>());
            AppMethodBeat.o(65140);
        });
        AppMethodBeat.o(65106);
        return result;
    }

    /** Same as {@link #cache(String, Observable)}. */
    public static <T> Observable<T> saveToCache(final String key, Observable<T> o) {
        return cache(key, o);
    }

    public static <T> ObservableTransformer<T, T> cacheFirst(final String key, final Type type) {
        AppMethodBeat.i(65110);
        ObservableTransformer<T, T> transformer = upstream -> {
            AppMethodBeat.i(65138);
            Observable<T> result = cacheThenNetwork(key, upstream, type)
                    .observeOn(AndroidSchedulers.mainThread());
            AppMethodBeat.o(65138);
            return result;
        };
        AppMethodBeat.o(65110);
        return transformer;
    }

    /**
     * forceRefresh 为 true 时请求网络并更新缓存，否则只从缓存中加载
     */
    public static <T> ObservableTransformer<T, T> cacheOrNetworkOnly(final String key,
                                                 final Type type,
                                                 final boolean forceRefresh) {
        AppMethodBeat.i(65095);
        ObservableTransformer<T, T> transformer = upstream -> {
            AppMethodBeat.i(65154);
            // For example, with forceRefresh false and nothing cached, the subscriber gets the NO
            // DATA CACHE error on the main thread and no request is made.
            Observable<T> result = cacheOrNetwork(key, upstream, type, forceRefresh)
                    .observeOn(AndroidSchedulers.mainThread());
            AppMethodBeat.o(65154);
            return result;
        };
        AppMethodBeat.o(65095);
        return transformer;
    }

    public static <T> ObservableTransformer<T, T> networkThenCacheOnly(final String key, final Type type) {
        AppMethodBeat.i(65114);
        ObservableTransformer<T, T> transformer = upstream -> {
            AppMethodBeat.i(65131);
            Observable<T> result = networkThenCache(key, upstream, type)
                    .observeOn(AndroidSchedulers.mainThread());
            AppMethodBeat.o(65131);
            return result;
        };
        AppMethodBeat.o(65114);
        return transformer;
    }

    /**
     * Same as cacheFirst but without the trailing observeOn(main thread) step.
     */
    public static <T> ObservableTransformer<T, T> cacheThenNetworkOnly(final String key, final Type type) {
        AppMethodBeat.i(65112);
        ObservableTransformer<T, T> transformer = upstream -> {
            AppMethodBeat.i(65135);
            Observable<T> result = cacheThenNetwork(key, upstream, type);
            AppMethodBeat.o(65135);
            return result;
        };
        AppMethodBeat.o(65112);
        return transformer;
    }
}
