/*
 * Fragment base that binds a lazily created presenter to the fragment's lifecycle. The presenter
 * is attached in onViewCreated and detached in onDestroyView. It receives markResumed, markPaused,
 * markStarted and markStopped as the fragment resumes, pauses, or is shown or hidden.
 */
package com.lorrenia.framework.base.mvp

import android.os.Bundle
import android.view.View
import com.lorrenia.framework.base.BaseFragment

/**
 * Common MVP Fragment
 */
abstract class MVPFragment<P : BasePresenter<V>, V : MvpView> : BaseFragment() {

    private val mPresenter: P by lazy { createPresenter() }

    abstract fun createPresenter(): P

    open fun presenter(): P {
        return mPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this as? V)?.let { mPresenter.attachView(it) } ?: throw IllegalStateException("Viewer not implemented")
    }

    override fun onDestroyView() {
        mPresenter.detachView(false)
        super.onDestroyView()
    }

    /**
     * The presenter is marked paused before the base class handles onPause, and marked resumed
     * only after the base onResume finishes.
     */
    override fun onPause() {
        mPresenter.markPaused()
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            mPresenter.markStopped()
        } else {
            mPresenter.markStarted()
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.markResumed()
    }

}
