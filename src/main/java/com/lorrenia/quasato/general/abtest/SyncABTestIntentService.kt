/*
 * Syncs A/B test configs on the IntentService worker thread. The stored list of started test ids
 * is intersected with the ids the app supports, and one config request per remaining id runs in
 * parallel on the IO scheduler. Each request counts down a shared latch on error or on completion,
 * while zero-code responses raise a shared counter and are cached and persisted. The handler waits
 * up to 60 seconds and saves a sync time only when the counter equals the number of ids.
 * Subscriptions are held in a composite that is disposed when the service is destroyed.
 */
package com.lorrenia.quasato.general.abtest

import android.app.IntentService
import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.LogUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.network.HttpClient
import com.lorrenia.quasato.user.UserManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class SyncABTestIntentService : IntentService(SyncABTestIntentService::class.java.simpleName) {
    /**
     * Created on first use, which is the first added request or onDestroy.
     */
    private val disposables by lazy {
        io.reactivex.disposables.CompositeDisposable()
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null parse result becomes an empty list.
        val startedTestList = Gsons
                .getInstance()
                .fromJson<List<String>>(ABTestStore.getStartedTestIdsJson(), object : TypeToken<List<String>>() {}.type)
                ?: emptyList<String>()
        // Ids that are stored but missing from abtest_support_ids are dropped; if none remain, the
        // latch starts at zero and await returns at once.
        val efficaciousTestIds = startedTestList
                .intersect(ResourceUtils.getStringArray(R.array.abtest_support_ids).asIterable())
                .toList()
        LogUtils.info("efficaciousTestIds: $efficaciousTestIds")

        // Waiting for sync finishing with counting down
        val success = Ref.IntRef()
        val countDownLatch = CountDownLatch(efficaciousTestIds.size)
        efficaciousTestIds.forEach { testId ->
            // Add new sync task
            val addDisposable = HttpClient
                    .api
                    .getABTestConfig(UserManager.getUserId(), testId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map { response -> response }
                    .subscribe(ABTestConfigConsumer(testId, this, success, countDownLatch),
                            Consumer<Throwable> { error ->
                                LogUtils.exception("getABTestConfig error, testId: $testId", error)
                                // An error ends the stream without completion, so counting down
                                // here as well gives exactly one count-down per request.
                                countDownLatch.countDown()
                            },
                            Action { countDownLatch.countDown() })

            addDisposable(addDisposable)
        }
        try {
            // await returns false on timeout without throwing, so the check below also runs after
            // a timeout, when unfinished requests normally keep the count short.
            countDownLatch.await(60, TimeUnit.SECONDS)
            // Update the sync time of ABTest
            if (success.element > 0 && success.element == efficaciousTestIds.size) {
                ABTestStore.setLastSyncTime(System.currentTimeMillis())
            }
        } catch (e: InterruptedException) {
            LogUtils.exception("SyncABTestConfig timeout", e)
        }
    }

    override fun onDestroy() {
        clearDisposables()
        super.onDestroy()
    }

    private class ABTestConfigConsumer<T>(
        private val testId: String,
        private val service: SyncABTestIntentService,
        private val counter: Ref.IntRef,
        private val latch: CountDownLatch) : Consumer<T> {

        override fun accept(t: T) {
            onConfigLoaded(t as ABTestConfigResponse)
        }

        fun onConfigLoaded(testConfigModel: ABTestConfigResponse) {
            if (testConfigModel.code == 0) {
                // Counts only responses with a zero code.
                synchronized(counter) { counter.element++ }
                LogUtils.info("abTestConfigInfo:" + testConfigModel.message + "<--->" + testConfigModel.data)
                // The config is cached by its key and stored by test id only when data and key are
                // both non-null, although the success count has already risen by then.
                testConfigModel.data?.let {
                    it.key?.let { configKey ->
                        ABTestConfigCache.configMap[configKey] = testConfigModel
                        ABTestStore.saveConfig(testId, testConfigModel)
                    }
                }
            } else {
                LogUtils.error("getABTestConfig failed, error code " + testConfigModel.code)
            }
        }
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun clearDisposables() {
        // Skips disposal when the composite is already disposed; onDestroy is the only caller.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }

    }
}
