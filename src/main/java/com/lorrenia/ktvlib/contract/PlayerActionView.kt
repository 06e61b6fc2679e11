/*
 * Extends LifecyclePresenter with a single onFinish callback to implement.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.LifecyclePresenter

interface PlayerActionView : LifecyclePresenter {
    fun onFinish()
}
