/*
 * Starts a web-page payment for one sku through a tagged RxWebPagePayFragment and hands back the
 * result as an Observable of Boolean. The fragment is found or added on the first requestPay, on
 * the given context when it is a FragmentActivity, otherwise on the top activity from
 * StateManager. Every subscription, emission, error, completion and disposal of the returned
 * stream is logged under the "webpay" tag.
 */
package com.lorrenia.quasato.pay

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.pay.fragment.RxWebPagePayFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class WebPayHelper(private val context: Context?, private val sku: String) {

    /**
     * Lazy resolves once per helper and also caches a null result, so later requestPay calls on
     * the same helper never retry attaching the fragment.
     */
    private val fragment = lazy { getOrAddFragment(getContext()) }

    fun getContext(): Context? = context

    fun requestPay(): Observable<Boolean> {
        val subject = PublishSubject.create<Boolean>()
        // The subject goes to the fragment before the caller subscribes, and a PublishSubject does
        // not replay, so anything pushed before subscription is lost; with no fragment, nothing is
        // requested and the stream stays silent.
        fragment.value?.request(subject, sku)
        return subject
            .doOnSubscribe(LogSubscribe)
            .doOnNext(LogNext)
            .doOnError(LogError)
            .doOnComplete(LogComplete)
            .doOnDispose(LogDispose)
    }

    private object LogSubscribe : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            logSubscribe(t)
        }

        private fun logSubscribe(it: Disposable) {
            Logger.vt("webpay", "doOnSubscribe: $it")
        }
    }

    private object LogNext : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            logNext(t)
        }

        private fun logNext(it: Boolean) {
            Logger.vt("webpay", "doOnNext: $it")
        }
    }

    private object LogError : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(it: Throwable) {
            Logger.vt("webpay", "doOnError: $it")
        }
    }

    private object LogComplete : Action {
        override fun run() {
            Logger.vt("webpay", "doOnComplete")
        }
    }

    private object LogDispose : Action {
        override fun run() {
            Logger.vt("webpay", "doOnDispose")
        }
    }

    private fun findFragment(activity: FragmentActivity): RxWebPagePayFragment? {
        return activity.supportFragmentManager.findFragmentByTag("RxWebPagePay")
                as? RxWebPagePayFragment
    }

    private fun getOrAddFragment(context: Context?): RxWebPagePayFragment? {
        try {
            val activity = context as? FragmentActivity
                    ?: StateManager.getInstance().getTopActivity() as? FragmentActivity
                    ?: return null
            var fragment = findFragment(activity)
            // Reusing the fragment found by tag keeps one RxWebPagePay fragment per activity.
            if (fragment == null) {
                fragment = RxWebPagePayFragment.newInstance()
                val fm = activity.supportFragmentManager
                fm
                        .beginTransaction()
                        .add(fragment, "RxWebPagePay")
                        .commitNowAllowingStateLoss()
            }
            return fragment
        } catch (e: Exception) {
            // Any exception from lookup or the transaction is reported and yields null.
            AppRouter.reportException(e)
            return null
        }
    }
}
