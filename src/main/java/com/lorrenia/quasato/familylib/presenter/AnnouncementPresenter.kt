/*
 * Loads a family's announcement over the network, caches each successful result under a key built
 * from the family id, and falls back to that cached copy when the request fails. setIntent must
 * run before loadAnnouncement, because the family id it reads is part of both the request and the
 * cache key. attachView also listens for FamilyLabelHolder events on the event bus, so text posted
 * elsewhere refreshes the view's announcement directly.
 */
package com.lorrenia.quasato.familylib.presenter

import android.content.Intent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.FamilyLabelHolder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTitleAnnouncementBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.AnnouncementView
import com.lorrenia.quasato.familylib.view2.AnnouncementPresenter as FamilyAnnouncementPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AnnouncementPresenter : FamilyAnnouncementPresenter() {

    /**
     * Read from the intent's "familyId" extra and null until setIntent runs; a null id makes the
     * cache key the prefix followed by "null".
     */
    private var familyId: String? = null

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        familyId = intent?.getStringExtra("familyId")
    }

    override fun attachView(view: AnnouncementView?) {
        super.attachView(view)
        // The event subscription is registered through addDisposable so it is released with the
        // presenter's requests, and events are moved to the main thread before touching the view.
        addDisposable(RxEventBus.getInstance().observe(FamilyLabelHolder::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    this@AnnouncementPresenter.view?.refreshAnnoucement(text = it.text)
                })
    }

    fun loadAnnouncement() {
        // Shown here and hidden again in onFinished.
        view?.onShowLoading()
        val sub = object : ApiSubscriber<FamilyTitleAnnouncementBean>() {
            override fun onData(bean: FamilyTitleAnnouncementBean?) {
                view?.onShowAnnouncement(bean)
                // A successful response is cached per family, so a later failed
                // request can still show it through loadAnnouncementCache.
                CacheManager.getInstance().put(KEY_ANNOUNCEMENT_CACHE + familyId, bean)
            }

            override fun onServerError(code: Int, message: String) {
                // Passes false, so if the cache is empty the view gets onApiError with the
                // server's message rather than onNetError.
                loadAnnouncementCache(message, false)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                // The network error is toasted and also forwarded with true, so an empty cache
                // ends in onNetError.
                loadAnnouncementCache(ResourceUtils.getString(R.string.network_error), true)
            }

            override fun onFinished() {
                view?.onHideLoading()
            }
        }
        FamilyJoinApi.apiService.getFamilyTitleAnnouncement(familyId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(sub)
        addDisposable(sub.disposable)
    }

    // Falls back to the cached announcement when the request fails.
    private fun loadAnnouncementCache(errorMessage: String, isNetError: Boolean) {
        CacheTransformers.loadFromCache<FamilyTitleAnnouncementBean>(KEY_ANNOUNCEMENT_CACHE + familyId, FamilyTitleAnnouncementBean::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : DisposableCacheObserver<FamilyTitleAnnouncementBean>() {
                    // Holds the value emitted by the cache read and is only shown in onComplete,
                    // so a stream with no value leaves it null.
                    private var cachedAnnouncement: FamilyTitleAnnouncementBean? = null

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Each cache read is registered so it is disposed with the presenter's
                        // other work.
                        if (d != null) {
                            addDisposable(d)
                        }
                    }

                    override fun onNext(result: FamilyTitleAnnouncementBean) {
                        cachedAnnouncement = result
                    }

                    override fun onError(e: Throwable) {
                        // A failed cache read reports the original request error, with isNetError
                        // choosing which view method to call.
                        if (isNetError) view?.onNetError() else view?.onApiError(errorMessage)
                    }

                    override fun onComplete() {
                        cachedAnnouncement?.let {
                            view?.onShowAnnouncement(bean = it)

                        } ?: run {
                            if (isNetError) view?.onNetError() else view?.onApiError(errorMessage)
                        }
                    }
                })

    }

    companion object {

        private const val KEY_ANNOUNCEMENT_CACHE = "key_family_announcement_cache"
    }
}
