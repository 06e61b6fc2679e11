/*
 * Loads, pages and edits the blocker list of one room for a BlockerListView. The start,
 * showLoadingView and hideLoadingView methods all go through loadBlockers. It either fetches the
 * first page, cache first and keyed by room id, or follows the stored callback cursor to the next
 * page, adding the results to blockers. showBlocker sends a removal request and, on success,
 * reloads from the first page. Every subscription goes into disposables, which stop clears, and
 * all requests share one loading flag that marks a failure until the next onFinished.
 */
package com.lorrenia.ktvlib.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network.model.ErrorMessageBean
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.BlockerListView
import com.lorrenia.ktvlib.contract.BlockerView
import com.lorrenia.quasato.ktv.bean.KTVBlockerBean
import com.lorrenia.quasato.ktv.bean.KTVBlockerList
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomDeleteBlockerBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

class KTVBlockerPresenter(private val view: BlockerListView, private val roomBean: RoomBean) :
    BlockerView {

    private val tag = KTVBlockerPresenter::class.java.simpleName

    /**
     * ApiServiceProvider is only referenced when service is first read.
     */
    private val serviceLazy = lazy { ApiServiceProvider }
    private val service: ApiServiceProvider
        get() = serviceLazy.value

    /**
     * Holds the cursor returned with the last page. A null or empty value means there is no
     * further page: hideLoadingView then requests nothing, and showLoadFinish receives false.
     */
    private var callback: String? = null
    private val disposables = CompositeDisposable()
    // set when a request failed, so that onFinished shows the error instead of the data
    private var loading = false

    /**
     * Holds the rows gathered across pages. It is passed directly to showChangedData, so the view
     * receives this same list instance.
     */
    private val blockers = ArrayList<KTVBlockerBean>()

    private fun loadBlockers(refresh: Boolean) {
        // This fallback code is reported for any failure of a list request, so list failures never
        // pass a server code to the view.
        val errorCode = -1000
        val observer = object : ApiSubscriber<KTVBlockerList>() {
            override fun onServerError(code: Int, message: String) {
                loading = true
                Logger.verboseTagged(tag, "onApiError $code, $message")
            }

            override fun onNetworkError(error: Throwable) {
                loading = true
                Logger.verboseTagged(tag, "onNetError")
            }

            override fun onData(list: KTVBlockerList) {
                // Clearing here, when new data arrives rather than before the request, keeps the
                // previous rows until the first page actually loads.
                if (refresh) blockers.clear()

                blockers.addAll(list.blockerList)
                callback = list.callback
            }

            override fun onFinished() {
                // isDelivered comes from ApiSubscriber. Rows are shown only when a result was
                // delivered and no error callback fired; otherwise the view gets
                // showLoadError(-1000).
                if (isDelivered && !loading) {
                    if (blockers.isEmpty()) {
                        view.showLoadEmpty()
                    } else {
                        view.showChangedData(blockers)
                    }
                    // The flag tells the view whether another page can be requested.
                    view.showLoadFinish(!callback.isNullOrEmpty())
                } else {
                    view.showLoadError(errorCode)
                }
                // Reset here so the next request starts without the error mark.
                loading = false

                Logger.verboseTagged(tag, "onFinish")
            }
        }
        // When refresh is false and there is no cursor, nothing is requested and the view receives
        // no callback at all.
        if (refresh || !callback.isNullOrEmpty()) {
            //load
            if (refresh)
                // The first page always asks for 1 and is cached under a room-specific key, so
                // each room keeps its own cached list.
                service.getService().getRoomBlocker(roomBean.id, 1)
                    .compose(CacheTransformers.defaultTransformer())
                    .compose(
                        CacheTransformers.cacheFirst(
                            "ktv_block_list_${roomBean.id}",
                            object : TypeToken<KTVBlockerList>() {}.type
                        )
                    )
                    .subscribe(observer)
            else
                service.getService().getRoomBlockerMore(callback)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(observer)

            disposables.add(observer.disposable)
        }
    }

    /**
     * Despite its name, this sends removeRoomBlocker for this room and bean.userID. A 200 reply
     * triggers a full reload from page one; any other result reports an error code.
     */
    override fun showBlocker(bean: KTVBlockerBean) {
        var success = false
        var errorCode = -1000
        val observer = object : ApiSubscriber<Response<Void>>() {
            override fun onFinished() {
                if (isDelivered && success && !loading) {
                    //查询
                    loadBlockers(true)
                } else {
                    view.showLoadError(errorCode)
                }
                loading = false
            }

            override fun onServerError(code: Int, message: String?) {
                loading = true
            }

            override fun onNetworkError(error: Throwable) {
                loading = true
            }

            override fun onData(response: Response<Void>?) {
                Logger.verboseTagged(tag, "onSuccess...")
                // Only HTTP 200 counts as success. For example, a 403 whose body parses with
                // error.code 42 leaves success false and errorCode 42, so onFinished calls
                // showLoadError(42). A body that parses to null keeps -1000.
                success = response!!.code() == 200
                if (!success) {
                    val responseBean =
                        Gson().fromJson(
                            response.errorBody()!!.string(),
                            ErrorMessageBean::class.java
                        )
                    if (responseBean != null) errorCode = responseBean.error.code
                }
            }
        }
        val blockerBean = RoomDeleteBlockerBean(roomBean.id, bean.userID)
        service.getService().removeRoomBlocker(blockerBean)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        disposables.add(observer.disposable)
    }

    /**
     * Reloads from the first page.
     */
    override fun showLoadingView() {
        loadBlockers(true)
    }

    /**
     * Requests the next page only if the cursor allows it.
     */
    override fun hideLoadingView() {
        loadBlockers(false)
    }

    override fun start() {
        view.showStartLoad()
        loadBlockers(true)
    }

    /**
     * clear disposes in-flight requests but leaves the container usable, so start can run again
     * later.
     */
    override fun stop() {
        disposables.clear()
    }
}
