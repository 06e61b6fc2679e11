/*
 * Extends LifecyclePresenter with one performAction call for implementers to define.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.LifecyclePresenter

interface ActionView : LifecyclePresenter {
    fun performAction()
}
