/*
 * Loads the tab data through RecorderApiRepository, passing it through
 * CacheTransformers.cacheFirst with a fixed key and then the default transformer. The subscriber
 * sends data to onDataChanged and sends both network and server failures to onNetError. Its
 * disposable goes to addDisposable.
 */
package com.lorrenia.recorder.recorderlib.pickmvp.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository
import com.lorrenia.recorder.recorderlib.picksong.contract.PickSongMainPresenter
import com.lorrenia.recorder.recorderlib.picksong.bean.PickSongMainRes

class PickSongMainPresenterImpl : PickSongMainPresenter() {
    private val cacheKey = "pick_song_main_tabs"

    override fun loadMainTabs() {

        val callback = object : ApiSubscriber<PickSongMainRes>() {

            override fun onNetworkError(tr: Throwable) {
                view?.onNetError()
            }

            // The server code and message are dropped, so the view cannot tell this case apart
            // from a network failure.
            override fun onServerError(code: Int, message: String?) {
                view?.onNetError()
            }

            override fun onFinished() {

            }

            override fun onData(model: PickSongMainRes) {
                handleResult(model)
            }

            fun handleResult(res: PickSongMainRes) {
                view?.onDataChanged(res)
            }
        }

        RecorderApiRepository.apiService.pickSongMainData()
                .compose(CacheTransformers.cacheFirst(cacheKey, PickSongMainRes::class.java))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(callback)
        addDisposable(callback.disposable)

    }

}
