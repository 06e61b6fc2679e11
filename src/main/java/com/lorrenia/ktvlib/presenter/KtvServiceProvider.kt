/*
 * Function object that returns ApiServiceProvider, so it can serve as a lazy initializer.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.quasato.ktv.network.ApiServiceProvider

object KtvServiceProvider : () -> ApiServiceProvider {
    override fun invoke(): ApiServiceProvider = ApiServiceProvider
}
