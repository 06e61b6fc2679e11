/*
 * Loads the header of a family title screen for one family: a pendant and button strip, plus the
 * title info with its users and items. setIntent must run first, because it stores the familyId
 * used by every request and by the cache key. A successful, non-empty title response is written to
 * a cache keyed by familyId. When the title request fails with a network or server error,
 * loadTitleCache shows that cached copy instead, and falls back to an error view only when nothing
 * is cached.
 */
package com.lorrenia.quasato.familylib.presenter

import android.content.Intent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTitleButtonBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleInfoBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilyTitleInfoPresenter

class FamilyTitlePresenter : FamilyTitleInfoPresenter() {
    /**
     * Null until setIntent runs. A null id is still sent to the API, and the cache key then ends
     * in the text null.
     */
    private var familyId: String? = null

    companion object {
        private const val KEY_FAMILY_TITLE_CACHE = "key_family_title_cache"
    }

    override fun setIntent(intent: Intent?) {
        AppMethodBeat.i(145947)
        super.setIntent(intent)
        // Read from the familyId extra. A missing intent or extra leaves it null.
        familyId = intent?.getStringExtra("familyId")
        AppMethodBeat.o(145947)
    }

    fun loadPendants() {
        AppMethodBeat.i(145940)

        // Pendant errors are ignored and no loading state is shown. The view changes only when
        // data arrives.
        val disposable = FamilyJoinApi.apiService.getFamilyTitleButton(familyId)
            .compose(CacheTransformers.defaultTransformer<FamilyTitleButtonBean>())
            .subscribeWith(object : ApiSubscriber<FamilyTitleButtonBean>() {
                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(145941)
                    AppMethodBeat.o(145941)
                }

                override fun onServerError(code: Int, msg: String) {
                    AppMethodBeat.i(145936)
                    AppMethodBeat.o(145936)
                }

                override fun onFinished() {
                }

                override fun onData(bean: FamilyTitleButtonBean?) {
                    AppMethodBeat.i(145924)
                    view?.apply {
                        showPendants(bean)
                    }
                    AppMethodBeat.o(145924)
                }
            })
        addDisposable(disposable.disposable)
        AppMethodBeat.o(145940)
    }

    fun loadTitleInfo() {
        AppMethodBeat.i(145950)
        // Paired with the onHideLoading call in onFinished.
        view?.onShowLoading()
        val disposable = FamilyJoinApi.apiService.getFamilyTitleInfo(familyId)
            .compose(CacheTransformers.defaultTransformer<FamilyTitleInfoBean>())
            .subscribeWith(object : ApiSubscriber<FamilyTitleInfoBean>() {
                override fun onFinished() {
                    AppMethodBeat.i(145935)
                    view?.onHideLoading()
                    AppMethodBeat.o(145935)
                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(145944)
                    // A network error shows a toast and then tries the cache, passing the same
                    // text along as the message.
                    ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                    loadTitleCache(ResourceUtils.getString(R.string.network_error), true)
                    AppMethodBeat.o(145944)
                }

                override fun onServerError(code: Int, msg: String) {
                    AppMethodBeat.i(145942)
                    loadTitleCache(msg, false)
                    AppMethodBeat.o(145942)
                }

                override fun onData(bean: FamilyTitleInfoBean?) {
                    AppMethodBeat.i(145927)
                    // A null bean, or one with neither users nor items, counts as empty. It is not
                    // cached, so the cache keeps the last non-empty result.
                    if (bean == null || (bean.users.isNullOrEmpty() && bean.items.isNullOrEmpty())) {
                        view?.onShowEmpty()
                    } else {
                        view?.onDataChanged(bean)
                        // Cached per family so that a later failing request can fall back to it.
                        CacheManager.getInstance().put(KEY_FAMILY_TITLE_CACHE + familyId, bean)
                    }
                    AppMethodBeat.o(145927)
                }
            })
        addDisposable(disposable.disposable)
        AppMethodBeat.o(145950)
    }

    private fun loadTitleCache(message: String, networkError: Boolean) {
        AppMethodBeat.i(145955)
        // Reads the cached title info for this familyId and reports through the view. The kind of
        // the original error is kept in networkError.
        CacheTransformers.loadFromCache<FamilyTitleInfoBean>(KEY_FAMILY_TITLE_CACHE + familyId, FamilyTitleInfoBean::class.java)
            .compose(CacheTransformers.defaultTransformer<FamilyTitleInfoBean?>())
            .subscribe(object : DisposableCacheObserver<FamilyTitleInfoBean>() {
                // Holds the last emitted value. onComplete uses it to decide whether to show
                // cached data or the error.
                private var cachedTitleInfo: FamilyTitleInfoBean? = null
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    AppMethodBeat.i(145932)
                    super.onSubscribe(d)
                    // Tracked together with the presenter's other disposables.
                    d?.let { addDisposable(it) }
                    AppMethodBeat.o(145932)
                }

                override fun onNext(data: FamilyTitleInfoBean) {
                    AppMethodBeat.i(145946)
                    cachedTitleInfo = data
                    AppMethodBeat.o(145946)
                }

                override fun onError(e: Throwable) {
                    AppMethodBeat.i(145948)
                    // A failed cache read reports the original request error, not the cache
                    // failure.
                    if (networkError) view?.onNetError() else view?.onApiError(message)
                    AppMethodBeat.o(145948)
                }

                override fun onComplete() {
                    AppMethodBeat.i(145938)
                    val cached = cachedTitleInfo
                    // Nothing is cached for this family, so the original error is shown: the
                    // network error, or the server's message.
                    if (cached == null) {
                        if (networkError) {
                            view?.apply {
                                onNetError()
                            }
                        } else {
                            view?.apply {
                                onApiError(message)
                            }
                        }
                    } else {
                        view?.apply {
                            onDataChanged(cached)
                        }
                    }
                    AppMethodBeat.o(145938)
                }
            })
        AppMethodBeat.o(145955)
    }
}
