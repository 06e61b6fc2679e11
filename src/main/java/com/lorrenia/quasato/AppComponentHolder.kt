package com.lorrenia.quasato

import com.lorrenia.quasato.common.LocalModel

/**
 * Process-wide holder of the app's local session model.
 */
class AppComponentHolder private constructor() {
    private val localModel = LocalModel()

    fun getLocalModel(): LocalModel = localModel

    companion object {
        private val holder by lazy { AppComponentHolder() }

        @JvmStatic
        fun get(): AppComponentHolder = holder
    }
}
