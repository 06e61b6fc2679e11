/*
 * Dialog fragment base that ties a presenter from createPresenter to the view lifecycle. The
 * presenter is built lazily on first use and attached in onViewCreated. It is marked stopped or
 * started as the dialog is hidden or shown, and detached before the view is destroyed.
 */
package com.lorrenia.framework.base.mvp

import android.os.Bundle
import android.view.View
import com.lorrenia.framework.base.BaseDialogFragment

/**
 * Common MVP Dialog Fragment
 */
abstract class MVPDialogFragment<P : BasePresenter<V>, V : MvpView> : BaseDialogFragment() {

    private val mPresenter: P by lazy { createPresenter() }

    abstract fun createPresenter(): P

    fun presenter(): P {
        return mPresenter
    }

    /**
     * The fragment itself must implement the view interface, or attaching throws
     * IllegalStateException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this as? V)?.let { mPresenter.attachView(it) } ?: throw IllegalStateException("Viewer not implemented")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            mPresenter.markStopped()
        } else {
            mPresenter.markStarted()
        }
    }

    override fun onDestroyView() {
        mPresenter.detachView(false)
        super.onDestroyView()
    }
}
