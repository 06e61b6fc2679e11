/*
 * A private singleton function object; each invoke() builds and returns a new LifecycleDispatcher
 * rather than a shared one.
 */
package com.lorrenia.quasato.trend.base

import com.lorrenia.quasato.view.common.LifecycleDispatcher

private class CommonViewFactory private constructor() : () -> LifecycleDispatcher {
    override fun invoke(): LifecycleDispatcher {
        return LifecycleDispatcher()
    }

    companion object {
        val instance = CommonViewFactory()
    }
}
