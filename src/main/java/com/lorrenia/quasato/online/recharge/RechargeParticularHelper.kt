/*
 * Drives a first-purchase recharge entry. requestRecharge fetches offer data for a module and
 * source id, the inner observer caches the data and binds it into the entry view, and tapping the
 * view logs the tap and opens DialogRechargeParticular. The cached data, dialog, module and source
 * id are shared by the fetch, the dialog and the host. clearState empties them after a successful
 * recharge, and release both clears them and disposes pending requests. Hosts forward
 * onActivityResult so the dialog can handle H5 recharge results.
 */
package com.lorrenia.quasato.online.recharge

import android.content.Intent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.online.bean.RechargeParticularData
import com.lorrenia.quasato.online.bean.RechargeParticularResponse
import com.lorrenia.quasato.online.dialog.DialogRechargeParticular
import com.lorrenia.quasato.online.network.OnlineApi
import com.lorrenia.quasato.online.view.RechargeParticularEnterView
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class RechargeParticularHelper(private val activity: androidx.fragment.app.FragmentActivity,
                               val enterView: RechargeParticularEnterView?
) {
    
    /**
     * Collects the subscription of each request. Once release has disposed it, RxJava's
     * CompositeDisposable disposes any disposable added later straight away, so requests made
     * after release are cancelled as soon as they subscribe.
     */
    private val disposables by lazy { CompositeDisposable() }
    private var rechargeData: RechargeParticularData? = null
    private var rechargeDialog: DialogRechargeParticular? = null
    private var module: String? = null
    private var sourceId: Long? = null
    private var isChannelOne: Boolean = false
    private var activityId: String? = null
    
    companion object {
        private const val TAG_DIALOG = "dialog_recharge_fragment_tag"
    }
    
    private fun addDisposable(disposable: Disposable) {
        AppMethodBeat.i(121292)
        disposables.add(disposable)
        AppMethodBeat.o(121292)
    }
    
    private fun disposeRequests() {
        AppMethodBeat.i(121311)
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        AppMethodBeat.o(121311)
    }
    
    private fun showDialog() {
        AppMethodBeat.i(121296)
        rechargeData?.let { data ->
            rechargeDialog = DialogRechargeParticular.newInstance(data, module, sourceId.toString())
            rechargeDialog?.let {
                it.mRechargeCallBack = object : DialogRechargeParticular.RechargeCallback {
                    // After a successful recharge, the entry view and the cached offer are reset
                    // so the same offer is not shown again.
                    override fun onRechargeSuccess() {
                        clearState()
                    }
                }
                it.show(activity.supportFragmentManager, TAG_DIALOG)
            }
        }
        AppMethodBeat.o(121296)
    }
    

    fun clearState() {
        AppMethodBeat.i(121308)
        enterView?.reset()
        rechargeData = null
        rechargeDialog = null
        module = null
        sourceId = null
        AppMethodBeat.o(121308)
    }
    

    fun dismissDialog() {
        AppMethodBeat.i(121286)
        rechargeDialog?.let {
            if (it.isShow()) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
                // host has saved its instance state.
                it.dismissAllowingStateLoss()
            }
        }
        AppMethodBeat.o(121286)
    }

    fun isDialogShowing(): Boolean {
        AppMethodBeat.i(121314)
        // False when no dialog has been created yet or when clearState has dropped it.
        val isDialogShowing = rechargeDialog?.isShow() ?: false
        AppMethodBeat.o(121314)
        return isDialogShowing
    }

    /**
     * Anonymous users trigger no request and leave the state untouched. Otherwise module and
     * sourceId are saved for showDialog before the request is sent.
     */
    fun requestRecharge(module: String, sourceId: Long) {
        AppMethodBeat.i(121290)
        if (UserManager2.isAnonymous) {
            AppMethodBeat.o(121290)
            return
        }
        this@RechargeParticularHelper.module = module
        this@RechargeParticularHelper.sourceId = sourceId
        OnlineApi.getParticularRechargeInfo2(module, sourceId).subscribe(RechargeResponseObserver(module, sourceId))
        AppMethodBeat.o(121290)
    }

    /**
     * Returns true only when a dialog exists and reports that it handled the result. Otherwise the
     * host should handle the result itself.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        AppMethodBeat.i(121298)
        var hasH5RechargeResult = false
        rechargeDialog?.let {
            hasH5RechargeResult = it.onActyResult(requestCode, resultCode, data)
        }
        AppMethodBeat.o(121298)
        return hasH5RechargeResult
    }

    fun release() {
        AppMethodBeat.i(121303)
        clearState()
        // Disposing after clearing also cancels any in-flight response, so it cannot rebind the
        // entry view that was just reset.
        disposeRequests()
        AppMethodBeat.o(121303)
    }

    private fun cleanup() {
    }

    /**
     * Keeps its own module and sourceId, so the log events use the values of the request that
     * produced this response even if the helper's fields change later.
     */
    inner class RechargeResponseObserver(private val module: String, private val sourceId: Long) : Observer<RechargeParticularResponse>{
        override fun onSubscribe(d: Disposable) {
            AppMethodBeat.i(121266)
            // Registering the Disposable is what lets release cancel this request.
            d?.let(this@RechargeParticularHelper::addDisposable)
            AppMethodBeat.o(121266)
        }

        override fun onNext(t: RechargeParticularResponse) {
            AppMethodBeat.i(121280)
            handleResponse(t)
            AppMethodBeat.o(121280)
        }

        override fun onError(e: Throwable) {
            
        }

        override fun onComplete() {
            
        }

        private fun handleResponse(data: RechargeParticularResponse?) {
            AppMethodBeat.i(121276)
            data ?: run {
                AppMethodBeat.o(121276)
                return
            }
            data.data?.let { rechargeData ->
                // 不满足首充用户条件，不显示入口
                if (rechargeData.isFirstCharge == 0) {
                    AppMethodBeat.o(121276)
                    return
                }
                
                // Only offers whose isFirstCharge is not 0 are cached. The channel flag and
                // activity id feed the entrance log events.
                this@RechargeParticularHelper.rechargeData = rechargeData
                this@RechargeParticularHelper.isChannelOne = rechargeData.channel == 1
                this@RechargeParticularHelper.activityId = rechargeData.activityId
                
                enterView?.let { view ->
                    val bound = view.bindData(rechargeData)
                    // bindData decides whether the view can show this offer. When it cannot, the
                    // view is reset and no click handler is attached.
                    if (bound) {
                        cleanup()
                        
                        RechargeLogger.logFirstPurchaseEntrance(module, sourceId.toString(), activityId, isChannelOne)
                        
                        val bannerType = rechargeData.banner
                        
                        // The handler reads isChannelOne and activityId at tap time, so the values
                        // come from the latest response that was handled.
                        view.setOnClickListener {
                            RechargeLogger.logFirstPurchaseEntranceClick(module, sourceId.toString(), activityId, isChannelOne)
                            showDialog()
                        }
                    } else {
                        view.reset()
                    }
                }
            }
            AppMethodBeat.o(121276)
        }
    }
}
