/*
 * Loads, caches and saves gift-challenge settings for a KTV room view. seekPosition pulls the
 * room's config from the server and shows it. It stores the config item in challengeConfig and the
 * whole bean in CacheManager. On network or server errors, loadCachedConfig shows the last stored
 * bean, or the error view if none is stored. updateProgress pushes edited settings and reports the
 * outcome by toast. tryStartPlayback and isReady read challengeConfig, so their answers depend on
 * whether a pull has succeeded, and every subscription is registered through addDisposable.
 */
package com.lorrenia.ktvlib.presenter

import android.text.TextUtils
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.GiftChallengeView
import com.lorrenia.ktvlib.contract.PlayerControlPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.GiftChallengeConfigBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.GiftChallengeConfigReqBean
import io.reactivex.disposables.Disposable

class GiftChallengeConfigPresenter : PlayerControlPresenter() {

    companion object {
        private const val CACHE_KEY = "key_giftchalleng_config_cache"
    }

    /**
     * Config item from the last successful pull. It stays null until then, and loading from the
     * cache never sets it.
     */
    private var challengeConfig: GiftChallengeConfigBean.ConfigItem? = null

    override fun getViewClass() = GiftChallengeView::class.java

    /**
     * True only when the room state has a singer who is currently singing. A missing singer gives
     * false.
     */
    override fun isPlaying(): Boolean = KtvRoomManager.roomState.getSinger()?.isSinging() == true

    override fun tryStartPlayback(
        challengeScore: Int,
        challengeTime: Long,
        openAutoLeave: Boolean,
        openRepeat: Boolean
    ): Boolean {
        // Returns true when no config has been pulled yet or when any of the four values differs.
        // For example, a stored score of 80 and a passed score of 90 gives true, while all four
        // values equal gives false.
        challengeConfig?.let { bean ->
            val diff = challengeScore != bean.challengeScore ||
                    challengeTime != bean.challengeTime ||
                    openAutoLeave != bean.isOpenAutoLeave() ||
                    openRepeat != bean.isOpenRepeat()
            return diff
        }

        return true
    }

    override fun isReady(): Boolean {
        // True while no config item has been pulled from the server.
        return challengeConfig == null
    }

    override fun seekPosition(roomId: Long) {
        view?.showGlobalLoading()
        // Both error callbacks fall back to the locally cached bean. onFinished hides the global
        // loading either way.
        ApiServiceProvider.getService()
            .pullChallengeConfig(roomId, 0)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : ApiSubscriber<BaseResponseBean<GiftChallengeConfigBean>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d?.let { addDisposable(it) }
                }

                override fun onNetworkError(e: Throwable) {
                    loadCachedConfig()
                }

                override fun onServerError(code: Int, message: String?) {
                    loadCachedConfig()
                }

                override fun onFinished() {
                    view?.hideGlobalLoading()
                }

                override fun onData(bean: BaseResponseBean<GiftChallengeConfigBean>?) {
                    handleConfig(bean)
                }

                fun handleConfig(bean: BaseResponseBean<GiftChallengeConfigBean>?) {
                    // A response with null data changes nothing. Otherwise the view, the in-memory
                    // item and the cache are all updated from the same bean.
                    bean?.data?.let {
                        view?.showData(it)
                        view?.hideErrorView()
                        challengeConfig = it.config
                        CacheManager.getInstance().put(CACHE_KEY, it)
                    }
                }
            })
    }

    private fun loadCachedConfig() {
        // Reads the bean that a previous successful pull stored under CACHE_KEY.
        CacheTransformers.loadFromCache<GiftChallengeConfigBean>(CACHE_KEY, GiftChallengeConfigBean::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : DisposableCacheObserver<GiftChallengeConfigBean>() {
                override fun onNext(t: GiftChallengeConfigBean) {
                    cacheConfig(t)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d?.let { addDisposable(it) }
                }

                fun cacheConfig(config: GiftChallengeConfigBean?) {
                    // Keeps the latest emitted bean so that onComplete can choose between showing
                    // data and showing the error view.
                    this.config = config
                }

                private var config: GiftChallengeConfigBean? = null

                override fun onError(e: Throwable) {
                    e?.message.toString()
                }

                override fun onComplete() {
                    // No emission before completion means nothing was cached, so the error view is
                    // shown instead.
                    if (config == null) {
                        view?.showErrorView()
                        return
                    }
                    config?.let {
                        view?.showData(it)
                        view?.hideErrorView()
                    }
                }
            })
    }

    override fun updateProgress(
        targetScore: Long,
        leaveSeconds: Long,
        repeatCount: Int,
        autoLeave: Boolean,
        autoRepeat: Boolean,
        mode: Int
    ) {
        // Mode 2 runs without the global loading overlay. Other modes show it, and onFinished
        // hides it.
        if (mode != 2) {
            view?.showGlobalLoading()
        }
        // The request bean takes both switches as 1 or 0. For example, autoRepeat true and
        // autoLeave false give repeat 1 and auto 0.
        val repeat = autoRepeat.toInt()
        val auto = autoLeave.toInt()
        val bean = GiftChallengeConfigReqBean(
            targetScore,
            mode,
            leaveSeconds,
            repeat,
            auto,
            repeatCount
        )

        ApiServiceProvider.getService()
            .pushChallengeConfig(bean)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : ApiSubscriber<BaseResponseBean<EmptyResponse>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d?.let { addDisposable(it) }
                }

                override fun onNetworkError(e: Throwable) {
                    ToastUtils.showShort(errorTip())
                }

                override fun onServerError(code: Int, message: String?) {
                    ToastUtils.showShort(errorTip())
                }

                override fun onFinished() {
                    view?.hideGlobalLoading()
                }

                override fun onData(response: BaseResponseBean<EmptyResponse>?) {
                    handlePushResult(response)
                }

                fun handlePushResult(response: BaseResponseBean<EmptyResponse>?) {
                    if (response != null) {
                        // dmError 0 is treated as success. Modes 0 and 1 each get their own
                        // success toast, and other modes get none. A nonzero code shows the
                        // server's errorMsg, or the mode-based fallback text when errorMsg is
                        // empty.
                        if (response.dmError == 0) {
                            if (mode == 0) {
                                ToastUtils.showShortRes(R.string.ktv_X0)
                            } else if (mode == 1) {
                                ToastUtils.showShortRes(R.string.ktv_N0)
                            }
                        } else {
                            ToastUtils.showShort(
                                if (TextUtils.isEmpty(response.errorMsg)) {
                                    errorTip()
                                } else response.errorMsg
                            )
                        }
                    }
                    // Called for every delivered response, including a null one or one with a
                    // nonzero dmError.
                    view?.onPushConfigSuccess()
                }

                private fun errorTip(): String {
                    // Mode 0 has its own failure text, and every other mode shares the second one.
                    return if (mode == 0) {
                        ResourceUtils.getString(R.string.ktv_a1)
                    } else {
                        ResourceUtils.getString(R.string.ktv_Z0)
                    }
                }
            })
    }

    /**
     * Maps true to 1 and false to 0 for the request fields.
     */
    private fun Boolean.toInt(): Int {
        return if (this) 1 else 0
    }
}
