/*
 * Sends window focus, pause and resume events to LifecycleListener objects kept in a WeakList.
 * Each dispatch method walks the list with the same loop, calling one callback per listener the
 * iterator returns. addListener and removeListener change which listeners later dispatches reach.
 */
package com.lorrenia.quasato.view.common

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.WeakList

/**
 * 生命周期分发
 */
open class LifecycleDispatcher {

    interface LifecycleListener {
        fun onWindowFocusChanged(hasFocus: Boolean)
        fun onPause()
        fun onResume()
    }

    /**
     * Created in init, so it exists before any add, remove or dispatch call.
     */
    private val listeners: WeakList<LifecycleListener>

    init {
        AppMethodBeat.i(47443)
        listeners = WeakList()
        AppMethodBeat.o(47443)
    }

    fun addListener(listener: LifecycleListener) {
        AppMethodBeat.i(47432)
        listeners.add(listener)
        AppMethodBeat.o(47432)
    }

    fun dispatchWindowFocusChanged(hasFocus: Boolean) {
        AppMethodBeat.i(47442)
        // the iterator hands out live listeners until it returns null
        val iterator = listeners.iterator()
        // When the first next() already returns null, no listener is called.
        var listener = iterator.next()
        while (listener != null) {
            listener.onWindowFocusChanged(hasFocus)
            listener = iterator.next()
        }
        AppMethodBeat.o(47442)
    }

    fun dispatchPause() {
        AppMethodBeat.i(47439)
        val iterator = listeners.iterator()
        // Same null-terminated walk as dispatchWindowFocusChanged, calling onPause instead.
        var listener = iterator.next()
        while (listener != null) {
            listener.onPause()
            listener = iterator.next()
        }
        AppMethodBeat.o(47439)
    }

    fun dispatchResume() {
        AppMethodBeat.i(47436)
        val iterator = listeners.iterator()
        // Same walk again, calling onResume.
        var listener = iterator.next()
        while (listener != null) {
            listener.onResume()
            listener = iterator.next()
        }
        AppMethodBeat.o(47436)
    }

    fun removeListener(listener: LifecycleListener) {
        AppMethodBeat.i(47434)
        listeners.remove(listener)
        AppMethodBeat.o(47434)
    }
}
