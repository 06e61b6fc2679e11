/*
 * A dialog-fragment base that logs its lifecycle callbacks under the subclass's name when DEBUG is
 * set, and collects Rx subscriptions so they are disposed in onDestroy. Every logged callback
 * except onHiddenChanged is @CallSuper. onAttach does not log; it applies the configured locale to
 * the context and copies the SOURCE and PAGE argument strings into public fields. onDestroyView
 * reports the fragment to PerformanceMonitor2 after the superclass callback returns. Subclass
 * overrides of the @CallSuper callbacks must call through, or the disposal, locale and reporting
 * steps are skipped.
 */
package com.lorrenia.framework.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDialogFragment
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.performance.PerformanceMonitor2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseDialogFragment : AppCompatDialogFragment() {
    /**
     * Read from the runtime class, so log lines show the concrete subclass name rather than
     * BaseDialogFragment.
     */
    protected val TAG: String = javaClass.simpleName

    /**
     * False by default; a subclass sets it to turn on the lifecycle trace logging.
     */
    protected var DEBUG = false
    /**
     * Null until the first addDispose; after onDestroy it holds a disposed composite until a later
     * add replaces it.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Replaced in onAttach whenever arguments exist, becoming null if the bundle lacks SOURCE;
     * page follows the same rule with PAGE.
     */
    var source: String? = ""
    var page: String? = ""

    /**
     * Disposing the composite also disposes every subscription it holds; the isDisposed check
     * makes repeated calls harmless.
     */
    private fun dispose() {
        mCompositeDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
    }

    /**
     * The composite is created on the first add, and again once onDestroy has disposed it.
     */
    protected fun addDispose(disposable: Disposable) {
        (mCompositeDisposable?.takeUnless { it.isDisposed } ?: CompositeDisposable().also { mCompositeDisposable = it }).add(disposable)
    }

    /**
     * Extension for subclasses, used as subscribe(...).autoDispose(); a null receiver is ignored.
     */
    fun Disposable?.autoDispose() {
        if (this != null) {
            addDispose(this)
        }
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (DEBUG) {
            Logger.traceTagged(TAG, "onActivityCreated")
        }
    }


    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs right after attach, before onCreate, so the fragment's later resource lookups see
        // the configured locale.
        SystemUtils.applyConfiguredLocale(context)
        val arg = arguments
        if (arg != null) {
            source = arg.getString("SOURCE")
            page = arg.getString("PAGE")
            if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(page)) {
            }
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DEBUG) {
            Logger.traceTagged(TAG, "onCreate")
        }
    }


    @CallSuper
    override fun onDestroy() {
        if (DEBUG) {
            Logger.traceTagged(TAG, "onDestroy")
        }
        // Cancels collected subscriptions before the superclass completes destruction.
        dispose()
        super.onDestroy()
    }

    @CallSuper
    override fun onDestroyView() {
        if (DEBUG) {
            Logger.traceTagged(TAG, "onDestroyView")
        }
        super.onDestroyView()
        // The label passed here is fixed, so every subclass is reported under the same name.
        PerformanceMonitor2.getInstance().onViewDestroyed(this, "BaseDialogFragment")
    }

    @CallSuper
    override fun onDetach() {
        if (DEBUG) {
            Logger.traceTagged(TAG, "onDetach")
        }
        super.onDetach()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (DEBUG) {
            Logger.traceTagged(TAG, "onHiddenChanged $hidden")
        }
    }

    @CallSuper
    override fun onPause() {
        if (DEBUG) {
            Logger.traceTagged(TAG, "onPause")
        }
        super.onPause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        if (DEBUG) {
            Logger.traceTagged(TAG, "onResume")
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        if (DEBUG) {
            Logger.traceTagged(TAG, "onStart")
        }
    }

    @CallSuper
    override fun onStop() {
        if (DEBUG) {
            Logger.traceTagged(TAG, "onStop")
        }
        super.onStop()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (DEBUG) {
            Logger.traceTagged(TAG, "onViewCreated")
        }
    }
}
